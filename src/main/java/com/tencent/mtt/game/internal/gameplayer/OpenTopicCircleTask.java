/*
 * Main-thread task that resets the player, if there is one, and then reports success at once as
 * {"result":0,"msg":"OK"}; no helper is called.
 */
package com.tencent.mtt.game.internal.gameplayer;

import android.webkit.ValueCallback;

import org.json.JSONException;
import org.json.JSONObject;

class OpenTopicCircleTask implements Runnable {
    final GamePlayerRuntimeProxy proxy;
    final ValueCallback callback;

    OpenTopicCircleTask(GamePlayerRuntimeProxy proxy, ValueCallback callback) {
        this.proxy = proxy;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (proxy.gamePlayer != null) {
            proxy.gamePlayer.reset();
        }
        JSONObject object = new JSONObject();
        try {
            // The reply is sent only when a callback was given; a JSON error just skips it.
            object.put("result", 0);
            object.put("msg", "OK");
            if (callback != null) {
                callback.onReceiveValue(object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
