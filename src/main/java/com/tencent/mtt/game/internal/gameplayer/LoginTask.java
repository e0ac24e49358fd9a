/*
 * Main-thread task for the engine's login request; it uses LoginCallback rather than a plain
 * JsValueCallback, so the returned open id is recorded after the reply is sent.
 */
package com.tencent.mtt.game.internal.gameplayer;

import android.webkit.ValueCallback;

import org.json.JSONObject;

class LoginTask implements Runnable {
    final GamePlayerRuntimeProxy proxy;
    final ValueCallback callback;
    final JSONObject params;

    LoginTask(GamePlayerRuntimeProxy proxy, JSONObject params, ValueCallback callback) {
        this.proxy = proxy;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void run() {
        proxy.gamePlayer.getDownloadHelper().login(params, new LoginCallback(this, callback, "login"));
    }
}
