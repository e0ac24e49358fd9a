/*
 * Runnable holding what a desktop-shortcut request needs; when run it shows a confirm dialog whose
 * buttons go to ConfirmClickListener or CancelClickListener. Both listeners read this object's
 * fields directly, so they share its bridge, game data and callback. ShareUtils posts it to the
 * main thread, where the dialog is built.
 */
package com.tencent.mtt.game.internal.player.share;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.ValueCallback;

import com.tencent.mtt.game.api.config.GameBridge;

final class ShortcutDialog implements Runnable {
    final Context context;
    final GameBridge bridge;
    final String gameId;
    final Bitmap icon;
    final String gameName;
    final ValueCallback callback;

    ShortcutDialog(Context context, GameBridge bridge, String gameId, Bitmap icon, 
            String name, ValueCallback callback) {
        this.context = context;
        this.bridge = bridge;
        this.gameId = gameId;
        this.icon = icon;
        this.gameName = name;
        this.callback = callback;
    }
    
    @Override
    public void run() {
        new AlertDialog.Builder(context).setTitle("发送桌面").setMessage("您确定要发送快捷方式到桌面？")
                .setPositiveButton("确定", new ConfirmClickListener(this))
                .setNegativeButton("取消", new CancelClickListener(this)).show();
    }
}
