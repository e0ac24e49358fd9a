/*
 * Turns the host payment result into the bridge activity's result. A JSON object is sent as a
 * string extra on an ACTION_PAY intent with RESULT_OK (-1), and null becomes code -10. Both
 * branches set the result first and then schedule the activity's finish.
 */
package com.tencent.h5game.sdk.ipc;

import android.content.Intent;
import android.webkit.ValueCallback;

import org.json.JSONObject;

class PayCallback implements ValueCallback<JSONObject> {
    final TBSGameHostBridgeActivity activity;

    PayCallback(TBSGameHostBridgeActivity activity) {
        this.activity = activity;
    }

    public void handlePayResult(JSONObject result) {
        if(result == null) {
            this.activity.setResult(-10);
            this.activity.scheduleFinish();
        } else {
            Intent data = new Intent("com.tencent.tbs.gamesdk.ACTION_PAY");
            data.putExtra("com.tencent.tbs.gamesdk.EXTRA_PAY_RESULT", result.toString());
            this.activity.setResult(-1, data);
            this.activity.scheduleFinish();
        }

    }

    @Override
    public void onReceiveValue(JSONObject result) {
        this.handlePayResult(result);
    }
}
