/*
 * Main-thread task that gives the share request, with the "from_where" value the proxy added, to
 * the player's event helper and sends the JSON reply back to the engine.
 */
package com.tencent.mtt.game.internal.gameplayer;

import android.webkit.ValueCallback;

import org.json.JSONObject;

class ShareTask implements Runnable {
    final GamePlayerRuntimeProxy proxy;
    final ValueCallback callback;
    final JSONObject params;

    ShareTask(GamePlayerRuntimeProxy proxy, JSONObject params, ValueCallback callback) {
        this.proxy = proxy;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void run() {
        proxy.gamePlayer.getEventHelper().share(params, new JsValueCallback(callback, "share"));
    }
}
