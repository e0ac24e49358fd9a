/*
 * Turns the host share result into the bridge activity's result. A JSON object is sent as a string
 * extra on an ACTION_SHARE intent with RESULT_OK (-1), and null becomes code -5. Both branches set
 * the result first and then schedule the activity's finish.
 */
package com.tencent.h5game.sdk.ipc;

import android.content.Intent;
import android.webkit.ValueCallback;

import org.json.JSONObject;

class ShareCallback implements ValueCallback<JSONObject> {
    final TBSGameHostBridgeActivity activity;

    ShareCallback(TBSGameHostBridgeActivity activity) {
        this.activity = activity;
    }

    public void handleShareResult(JSONObject result) {
        if(result == null) {
            this.activity.setResult(-5);
            this.activity.scheduleFinish();
        } else {
            Intent data = new Intent("com.tencent.tbs.gamesdk.ACTION_SHARE");
            data.putExtra("com.tencent.tbs.gamesdk.EXTRA_SHARE_RESULT", result.toString());
            this.activity.setResult(-1, data);
            this.activity.scheduleFinish();
        }
    }

    @Override
    public void onReceiveValue(JSONObject result) {
        this.handleShareResult(result);
    }
}
