/*
 * Adapts the share bridge's result for a local ValueCallback. LoginManager.share wraps the
 * caller's callback in one and passes it to shareProxy.share. The wrapped callback gets the
 * converted JSON or, if building it throws JSONException, LoginManager.errorJson's -2 with the
 * exception message.
 */
package com.tencent.h5game.sdk.priv;

import android.webkit.ValueCallback;

import com.tencent.h5game.sdk.AppJumpResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Converts the share result, an AppJumpResult, through toJson. Null becomes -2, "result is empty".
 */
class PayResultCallback implements ValueCallback {
    final ValueCallback valueCallback;
    final LoginManager owner;

    PayResultCallback(LoginManager argOuter, ValueCallback callback) {
        owner = argOuter;
        valueCallback = callback;
    }

    public void handleResult(AppJumpResult payResultInfo) {
        JSONObject json = new JSONObject();
        try {
            if (payResultInfo == null) {
                json.put("result", -2);
                json.put("msg", "result is empty");
            } else {
                json = payResultInfo.toJson();
            }
            valueCallback.onReceiveValue(json);
        } catch (JSONException e) {
            valueCallback.onReceiveValue(LoginManager.errorJson(e));
        }
    }

    @Override
    public void onReceiveValue(Object value) {
        // The share bridge must deliver an AppJumpResult or null; another type throws
        // ClassCastException here, before a reply is sent.
        handleResult((AppJumpResult) value);
    }
}
