/*
 * Maps Midas payment outcomes onto PayResult values and hands each one to the game's ValueCallback
 * that PaymentBridge.pay received.
 */
package com.tencent.mgame.domain.bussiness.h5game.pay;

import android.webkit.ValueCallback;

import com.tencent.h5game.sdk.PayResult;
import com.tencent.midas.api.APMidasResponse;
import com.tencent.midas.api.IAPMidasPayCallBack;

class MidasPayCallback implements IAPMidasPayCallBack {

    final PaymentBridge owner;

    final ValueCallback callback;

    MidasPayCallback(PaymentBridge owner, ValueCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void MidasPayCallBack(APMidasResponse startupResp) {
        // A null response reports error code 0, the same code pay uses for its own early failures.
        if (startupResp == null) {
            PayResult payResult = PayResult.ofErrorCode(0);
            callback.onReceiveValue(payResult);
            return;
        }
        // Result code 2 is reported as pending. Code 0 is a success carrying realSaveNum, so 60
        // becomes ofAmount(60). Any other code passes on resultInerCode as the error.
        if (startupResp.resultCode == 2) {
            PayResult payResult = PayResult.ofPending();
            callback.onReceiveValue(payResult);
        } else if (startupResp.resultCode == 0) {
            PayResult payResult = PayResult.ofAmount(startupResp.realSaveNum);
            callback.onReceiveValue(payResult);
        } else {
            PayResult payResult = PayResult.ofErrorCode(startupResp.resultInerCode);
            callback.onReceiveValue(payResult);
        }
    }

    @Override
    public void MidasPayNeedLogin() {
        // A Midas request for login is reported to the game as a cancel, not as an error.
        PayResult payResult = PayResult.ofCanceled();
        callback.onReceiveValue(payResult);
    }

}
