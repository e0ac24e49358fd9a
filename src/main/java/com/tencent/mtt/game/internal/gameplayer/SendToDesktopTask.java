/*
 * Main-thread task that asks the player's event helper to add the game to the desktop, passing the
 * game name, the icon bitmap and the request JSON as a string.
 */
package com.tencent.mtt.game.internal.gameplayer;

import android.graphics.Bitmap;
import android.webkit.ValueCallback;

import org.json.JSONObject;

/**
 * params are sent as a string and gameInfo must be non-null.
 */
class SendToDesktopTask implements Runnable {
    final GamePlayerRuntimeProxy proxy;
    final ValueCallback callback;
    final JSONObject params;
    final Bitmap bitmap;

    SendToDesktopTask(GamePlayerRuntimeProxy proxy, JSONObject params, Bitmap bitmap, ValueCallback callback) {
        this.proxy = proxy;
        this.params = params;
        this.bitmap = bitmap;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The game name is read from gameInfo when the task runs, not when it was posted.
        proxy.gamePlayer.getEventHelper().sendToDesktop(proxy.gamePlayer.gameInfo.gameName, params.toString(), bitmap, new JsValueCallback(callback, "send_to_desktop"));
    }
}
