/*
 * Translates the JSON result of startPayment into PayCallback calls, using the activity and
 * callback held by the AuthRequestCallback that started the payment.
 */
package com.tencent.mtt.game.internal.recharge;

import android.webkit.ValueCallback;

import org.json.JSONObject;

class PayResultCallback implements ValueCallback {

	final AuthRequestCallback owner;
	PayResultCallback(AuthRequestCallback owner) {
		this.owner = owner;
	}
	
	public void onPayResult(JSONObject result) {
		if (result != null) {
			// A missing "result" key defaults to -2, which falls to the error branch. So 0 means
			// success, -1 cancel, and anything else is reported as code 31 with the value and the
			// full JSON.
			int iResult = result.optInt("result",-2);
			if (iResult == 0) {
				// 支付成功
				owner.callback.onPaySuccess(owner.activity);
			} else if (iResult == -1) {
				// 用户取消支付
				owner.callback.onPayCancel(owner.activity);
			} else {
				owner.callback.onError(owner.activity, 31,
						iResult, result.toString());
			}
		} else {
			owner.callback.onError(owner.activity, 32, 0, "");
		}//end if
	}

	@Override
	public void onReceiveValue(Object paramT) {
		onPayResult((JSONObject)paramT);
	}

}
