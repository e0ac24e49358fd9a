/*
 * Converts the controller's result JSON into a SaveNumResponse for the caller's callback. A
 * missing result becomes -2 and a missing realSaveNum becomes 0. Every value passed in is cast to
 * JSONObject.
 */
package com.tencent.mtt.game.internal.pay.controller;

import android.webkit.ValueCallback;

import com.tencent.mtt.game.api.SaveNumResponse;

import org.json.JSONObject;

class OrderResultCallback implements ValueCallback{

	final ValueCallback callback;
	final GamePayController controller;


	OrderResultCallback(GamePayController controller,ValueCallback callback){
		this.callback = callback;
		this.controller = controller;
	}


	public void handleResult(JSONObject result) {
		// Results from onPayResult have no realSaveNum key, so the caller gets 0 for them.
		callback.onReceiveValue(new SaveNumResponse(result.optInt("result",-2), result.optString("msg")
				, result.optInt("realSaveNum")));

	}

	@Override
	public void onReceiveValue(Object value) {
		handleResult((JSONObject)value);
	}
}
