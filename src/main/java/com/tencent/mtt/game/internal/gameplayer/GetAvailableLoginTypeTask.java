/*
 * Runnable that the runtime proxy posts to the main thread; when it runs, it asks the player's
 * download helper for the available login types and returns the answer through a JsValueCallback
 * logged as "getAvailableLoginType".
 */
package com.tencent.mtt.game.internal.gameplayer;

import android.webkit.ValueCallback;

import org.json.JSONObject;

class GetAvailableLoginTypeTask implements Runnable {
    final GamePlayerRuntimeProxy proxy;
    final ValueCallback callback;
    final JSONObject params;

    GetAvailableLoginTypeTask(GamePlayerRuntimeProxy proxy, JSONObject params, ValueCallback callback) {
        this.proxy = proxy;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void run() {
        proxy.gamePlayer.getDownloadHelper().getAvailableLoginType(params, new JsValueCallback(callback, "getAvailableLoginType"));
    }
}
