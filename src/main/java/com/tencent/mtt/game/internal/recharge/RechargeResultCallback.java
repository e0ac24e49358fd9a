/*
 * Adapts pay-controller events into the JSON results expected by the ValueCallback passed to
 * startPayment. onProgress sends SUCCESS with the saved coin count, onShow sends NEED_LOGIN,
 * onError sends FAILED with the message and code, and onHide sends CANCEL. onClose only dismisses
 * the manager's loading dialog, onRetry does nothing, and isActive exposes the manager's cancelled
 * flag.
 */
package com.tencent.mtt.game.internal.recharge;

import android.app.Activity;
import android.webkit.ValueCallback;

import com.tencent.mtt.game.api.util.model.ResultCode;
import com.tencent.mtt.game.internal.pay.controller.PayViewControl;

import org.json.JSONException;
import org.json.JSONObject;

class RechargeResultCallback implements PayViewControl {
    final RechargeManager manager;
    final Activity activity;
    final ValueCallback callback;

    RechargeResultCallback(RechargeManager manager, Activity activity, ValueCallback callback) {
        this.manager = manager;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onProgress(int coins) {
        JSONObject object = new JSONObject();
        try {
            object.put("result", ResultCode.SUCCESS);
            // Example: onProgress(60) delivers {"result": SUCCESS, "realSaveNum": 60}.
            object.put("realSaveNum", coins);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A JSONException is only printed, so the callback still receives whatever fields were put
        // before it.
        callback.onReceiveValue(object);
    }

    @Override
    public void onShow() {
        JSONObject object = new JSONObject();
        try {
            object.put("result", ResultCode.NEED_LOGIN);
            object.put("msg", "need relogin");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callback.onReceiveValue(object);
    }


    @Override
    public void onError(int errorCode, String msg) {
        JSONObject object = new JSONObject();
        try {
            object.put("result", ResultCode.FAILED);
            object.put("msg", msg);
            object.put("errorCode", errorCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callback.onReceiveValue(object);
    }

    @Override
    public void onHide() {
        JSONObject object = new JSONObject();
        try {
            object.put("result", ResultCode.CANCEL);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callback.onReceiveValue(object);
    }

    @Override
    public void onRetry() {}


    @Override
    public void onClose() {
        manager.postDismissLoading(activity);
    }

    @Override
    public boolean isActive() {
        return manager.cancelled;
    }
}
