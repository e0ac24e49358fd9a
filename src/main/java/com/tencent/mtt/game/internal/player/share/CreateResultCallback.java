/*
 * Receives the saveImage result as a JSONObject and forwards a ResultResponse to the dialog's
 * callback through the listener that created it. A "result" of 0, or a missing key, becomes code 0
 * ("创建成功"); any other value becomes -2.
 */
package com.tencent.mtt.game.internal.player.share;

import android.webkit.ValueCallback;

import com.tencent.mtt.game.api.ResultResponse;

import org.json.JSONObject;

class CreateResultCallback implements ValueCallback {
    
    final ConfirmClickListener parent;
    
    CreateResultCallback(ConfirmClickListener parent) {
        this.parent = parent;
    }

    public void onCreateResult(JSONObject json) {
        int state = json.optInt("result", 0);
        if (state == 0) {
            ResultResponse response = new ResultResponse(0, "创建成功");
            parent.dialog.callback.onReceiveValue(response);
        } else {
            ResultResponse response = new ResultResponse(-2, "创建失败");
            parent.dialog.callback.onReceiveValue(response);
        }
    }
    
    @Override
    public void onReceiveValue(Object result) {
        onCreateResult((JSONObject) result);
    }

}
