/*
 * A small image button for the game-player menu that can draw a red dot in its top-right corner
 * and dims while pressed. setShowBadge may be called from any thread because it stores a volatile
 * flag and asks for a redraw through postInvalidate. onDraw reads that flag on the next pass.
 */
package com.tencent.mtt.game.internal.gameplayer.menu;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.x5gamesdk.tbs.common.database.DeviceUtils;

public class BadgeImageView extends ImageView {
    /**
     * Only stored and returned by getLabel; drawing never reads it.
     */
    private String label;
    private int badgeWidth;
    private int badgeHeight;
    private Paint badgePaint;
    /**
     * Volatile so a value written off the UI thread is seen by onDraw on the UI thread.
     */
    private volatile boolean showBadge;
    final GamePlayersMenuView menu;

    public BadgeImageView(GamePlayersMenuView menuView, Activity activity) {
        super(activity);
        this.label = null;
        this.badgeWidth = 0;
        this.badgeHeight = 0;
        this.badgePaint = new Paint();
        this.menu = menuView;
        // Makes sure onDraw runs, since the badge is painted there.
        setWillNotDraw(false);
    }

    public String getLabel() {
        return this.label;
    }

    public void setBadgeSize(int width, int height) {
        this.badgeWidth = width;
        this.badgeHeight = height;
        // The layout params are FrameLayout ones, so this assumes the view sits in a FrameLayout.
        setLayoutParams(new FrameLayout.LayoutParams(this.badgeWidth, this.badgeHeight));
    }

    public void setLabel(String newLabel) {
        this.label = newLabel;
    }

    public void setShowBadge(boolean newShowBadge) {
        this.showBadge = newShowBadge;
        postInvalidate();
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.showBadge) {
            // The dot has a radius of 3dp and its center is r in from the top and right edges.
            // With a width of 60 px and r of 9 px the center is (51, 9), so the circle just
            // touches both edges.
            int r = DeviceUtils.dp2px(3);
            float cx = (float) (getWidth() - r);
            // -65536 is 0xFFFF0000, which is opaque red in ARGB.
            this.badgePaint.setColor(-65536);
            this.badgePaint.setAntiAlias(true);
            canvas.drawCircle(cx, (float) r, (float) r,
                    this.badgePaint);
        }
    }

    public void setPressed(boolean pressed) {
        if (pressed) {
            // Image alpha 0x80 (128 of 255) draws the icon at about half opacity while it is held
            // down; 0xff restores it.
            setAlpha(0x80);
        } else {
            setAlpha(0xff);
        }
        super.setPressed(pressed);
    }
}
