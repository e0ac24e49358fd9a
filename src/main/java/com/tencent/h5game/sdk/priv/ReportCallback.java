/*
 * Adapts a payment result for a local ValueCallback. LoginManager.pay wraps the caller's callback
 * in one and hands it to payProxy.pay. The wrapped callback receives the converted JSON or, if
 * conversion throws JSONException, LoginManager.errorJson's -2 with the exception message.
 */
package com.tencent.h5game.sdk.priv;

import android.webkit.ValueCallback;

import com.tencent.h5game.sdk.PayResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps the pay result, a PayResult, into a JSONObject. Null becomes -2, "result is
 * empty".
 */
class ReportCallback implements ValueCallback {
    final ValueCallback valueCallback;
    final LoginManager owner;

    ReportCallback(LoginManager argOuter, ValueCallback callback) {
        owner = argOuter;
        valueCallback = callback;
    }

    public void handleReportResult(PayResult payResult) {
        JSONObject json = new JSONObject();
        try {
            if (payResult == null) {
                json.put("result", -2);
                json.put("msg", "result is empty");
            } else {
                json = payResult.toJson();
            }
            valueCallback.onReceiveValue(json);
        } catch (JSONException e) {
            valueCallback.onReceiveValue(LoginManager.errorJson(e));
        }
    }

    @Override
    public void onReceiveValue(Object value) {
        // Any value other than a PayResult or null throws ClassCastException here, before a reply
        // is sent.
        handleReportResult((PayResult) value);
    }
}
