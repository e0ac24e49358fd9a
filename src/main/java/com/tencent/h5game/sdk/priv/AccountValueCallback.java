/*
 * Adapts a LoginResult from the login provider into a JSONObject for a local ValueCallback;
 * LoginManager.login wraps the caller's callback in one. A null account becomes result -2 with
 * "account is empty". A JSONException is passed on as LoginManager.errorJson's -2 with the
 * exception message, so the wrapped callback is reached on both paths.
 */
package com.tencent.h5game.sdk.priv;

import android.webkit.ValueCallback;

import com.tencent.h5game.sdk.LoginResult;

import org.json.JSONException;
import org.json.JSONObject;

class AccountValueCallback implements ValueCallback {
    final ValueCallback valueCallback;
    final LoginManager owner;

    AccountValueCallback(LoginManager argOuter, ValueCallback callback) {
        owner = argOuter;
        valueCallback = callback;
    }

    public void handleAccount(LoginResult account) {
        JSONObject json = new JSONObject();
        try {
            if (account == null) {
                json.put("result", -2);
                json.put("msg", "account is empty");
            } else {
                json = account.toJson();
            }
            valueCallback.onReceiveValue(json);
        } catch (JSONException e) {
            valueCallback.onReceiveValue(LoginManager.errorJson(e));
        }
    }

    @Override
    public void onReceiveValue(Object value) {
        handleAccount((LoginResult) value);
    }
}
