/*
 * Receives the sign token requested in RechargeRequest.sendRequest and forwards it to
 * sendRequestWithAuth with the same PayCallback and activity.
 */
package com.tencent.mtt.game.internal.recharge;

import android.app.Activity;
import android.webkit.ValueCallback;

import com.tencent.mtt.log.access.Logs;

import org.json.JSONObject;

class TokenCallback implements ValueCallback<JSONObject> {
    final RechargeRequest requestManager;
    final PayCallback listener;
    final Activity activity;
    TokenCallback(RechargeRequest requestManager, PayCallback listener, Activity activity) {
        this.requestManager = requestManager;
        this.listener = listener;
        this.activity = activity;
    }
    @Override
    public void onReceiveValue(JSONObject value) {
        Logs.d(RechargeRequest.TAG, "sendRequest-getToken-onReceiveValue");
        // A null value, which RechargeManager sends when it has no bridge, ends the flow as error
        // 21.
        if(value == null) {
            listener.onError(activity, 21, 0, "");
            return;
        }
        // A missing token key yields an empty string, which sendRequestWithAuth turns into
        // onLoginRequired.
        String mToken = value.optString("token", "");
        requestManager.sendRequestWithAuth(activity, listener, mToken);
    }
}
