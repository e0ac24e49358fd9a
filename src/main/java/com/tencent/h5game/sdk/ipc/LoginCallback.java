/*
 * Turns the host login result into the bridge activity's result. A JSON object is sent as a string
 * extra on an ACTION_LOGIN intent with RESULT_OK, and null becomes code -3. In both branches
 * setResult comes before the finish is scheduled, so the code is in place when the activity
 * closes.
 */
package com.tencent.h5game.sdk.ipc;

import android.content.Intent;
import android.webkit.ValueCallback;

import org.json.JSONObject;

class LoginCallback implements ValueCallback<JSONObject> {
    final TBSGameHostBridgeActivity activity;

    LoginCallback(TBSGameHostBridgeActivity activity) {
        this.activity = activity;
    }

    public void handleLoginResult(JSONObject result) {
        if(result == null) {
            // -3, not -1: -1 is RESULT_OK.
            this.activity.setResult(-3);
            this.activity.scheduleFinish();
        } else {
            Intent data = new Intent("com.tencent.tbs.gamesdk.ACTION_LOGIN");
            data.putExtra("com.tencent.tbs.gamesdk.EXTRA_ACCOUNT_INFO", result.toString());
            this.activity.setResult(-1, data);
            this.activity.scheduleFinish();
        }

    }

    @Override
    public void onReceiveValue(JSONObject result) {
        this.handleLoginResult(result);
    }
}
