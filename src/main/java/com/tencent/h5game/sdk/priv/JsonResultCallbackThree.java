/*
 * A binder result callback: onResult parses the reply string into a JSONObject for the stored
 * ValueCallback. On malformed text, the JSONException becomes an error JSON sent to that callback.
 */
package com.tencent.h5game.sdk.priv;

import android.webkit.ValueCallback;

import org.json.JSONException;
import org.json.JSONObject;

class JsonResultCallbackThree extends JsonValueCallbackStub {

    final GameServiceClient client;

    final ValueCallback callback;

    JsonResultCallbackThree(GameServiceClient client, ValueCallback callback) {
        super();
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onResult(String value) {

        try {
            this.callback.onReceiveValue(new JSONObject(value));
        } catch (JSONException e) {
            this.callback.onReceiveValue(LoginManager.errorJson(e));
        }

    }
}
