/*
 * Main-thread task that sends the payment request, which already carries the game name and URL, to
 * the player's report helper and returns the JSON reply to the engine.
 */
package com.tencent.mtt.game.internal.gameplayer;

import android.webkit.ValueCallback;

import org.json.JSONObject;

class PayTask implements Runnable {
    final GamePlayerRuntimeProxy proxy;
    final ValueCallback callback;
    final JSONObject params;

    PayTask(GamePlayerRuntimeProxy proxy, JSONObject params, ValueCallback callback) {
        this.proxy = proxy;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void run() {
        proxy.gamePlayer.getReportHelper().pay(params, new JsValueCallback(callback, "pay"));
    }
}
