package com.tencent.mtt.game.internal.gameplayer.loading.menu;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.tencent.mtt.game.base.impl.ResourceHelper;
import com.tencent.mtt.game.internal.gameplayer.loading.ViewListener;
import com.tencent.mtt.game.internal.gameplayer.menu.GameFloatMenu;
import com.tencent.mtt.log.access.Logs;

/**
 * The small window over other apps that stands for a minimised game: the menu's ball picture at
 * the right edge. A tap on it brings the game back (the listener decides); showing it suspends
 * the game's float menu and removing it restores the menu.
 */
public class FloatWindow extends ImageView implements View.OnClickListener {
    private final WindowManager windowManager;
    private final DisplayMetrics metrics;
    private final ViewListener listener;
    private boolean shown;

    public FloatWindow(Context context, DisplayMetrics metrics, ViewListener listener, GameFloatMenu menu) {
        super(context.getApplicationContext());
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.metrics = metrics;
        this.listener = listener;
        setImageBitmap(ResourceHelper.getInstance().getBitmap("game_player_hover"));
        setOnClickListener(this);
    }

    public void show() {
        if (shown) {
            return;
        }
        int size = (int) (48 * metrics.density);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(size, size,
                Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.x = metrics.widthPixels - size;
        params.y = metrics.heightPixels / 3;
        try {
            windowManager.addView(this, params);
            shown = true;
            listener.onSuspend();
        } catch (RuntimeException e) {
            // no overlay permission: the game just stays paused in the background
            Logs.d("GamePlayerFloatWindow", "show failed: " + e);
        }
    }

    public void hide() {
        if (shown) {
            windowManager.removeView(this);
            shown = false;
            listener.onRestore();
        }
    }

    @Override
    public void onClick(View v) {
        listener.onViewClick(this);
    }
}
