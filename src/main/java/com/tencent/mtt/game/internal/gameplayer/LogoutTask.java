/*
 * Main-thread task that passes the engine's logout request to the player's download helper and
 * returns the JSON reply through a JsValueCallback named "logout".
 */
package com.tencent.mtt.game.internal.gameplayer;

import android.webkit.ValueCallback;

import org.json.JSONObject;

class LogoutTask implements Runnable {
    final GamePlayerRuntimeProxy proxy;
    final ValueCallback callback;
    final JSONObject params;

    LogoutTask(GamePlayerRuntimeProxy proxy, JSONObject params, ValueCallback callback) {
        this.proxy = proxy;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void run() {
        proxy.gamePlayer.getDownloadHelper().logout(params, new JsValueCallback(callback, "logout"));
    }
}
