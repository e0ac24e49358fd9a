package com.tencent.h5game.sdk.priv;

import android.webkit.ValueCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers a binder call with its result text, which becomes a JSONObject; text that fails to
 * parse is delivered as an error JSON.
 */
class JsonResultCallback extends JsonValueCallbackStub {

    final GameServiceClient client;

    final ValueCallback callback;

    JsonResultCallback(GameServiceClient client, ValueCallback callback) {
        super();
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onResult(String value) {

        try {
            callback.onReceiveValue(new JSONObject(value));
        } catch (JSONException e) {
            callback.onReceiveValue(LoginManager.errorJson(e));
        }

    }
}
