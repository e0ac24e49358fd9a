/*
 * A binder-side callback that parses the service's reply text into a JSONObject for the wrapped
 * ValueCallback. Text that does not parse reaches that callback as LoginManager's error JSON
 * instead.
 */
package com.tencent.h5game.sdk.priv;

import android.webkit.ValueCallback;

import org.json.JSONException;
import org.json.JSONObject;

class JsonResultCallbackFive extends JsonValueCallbackStub {

    final GameServiceClient client;

    final ValueCallback callback;

    JsonResultCallbackFive(GameServiceClient client, ValueCallback callback) {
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
