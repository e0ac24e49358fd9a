/*
 * Receives the JSON outcome of a token refresh for RechargeRequest and either resends the
 * authorised request with the new token or ends the flow. It resends via
 * manager.sendRequestWithAuth when result is 0. A null reply or need_relogin set to true leads to
 * onLoginRequired. Anything else is reported as error 23.
 */
package com.tencent.mtt.game.internal.recharge;

import android.app.Activity;
import android.webkit.ValueCallback;

import com.tencent.mtt.log.access.Logs;

import org.json.JSONObject;

class TokenRefreshCallback implements ValueCallback {
	final RechargeRequest manager;
	final PayCallback callback;
	final Activity activity;
	
	TokenRefreshCallback(RechargeRequest manager, PayCallback callback, Activity activity) {
		this.manager = manager;
		this.callback = callback;
		this.activity = activity;
	}//end TokenRefreshCallback

	public void onTokenRefreshed(JSONObject result) {
		Logs.d(RechargeRequest.TAG, "refreshTokenAndRetry-refreshToken-onReceiveValue");
		// A null reply is treated as a lost login, not as an error.
		if (result == null) {
			callback.onLoginRequired(activity);
		} else if (result.optInt("result",-2) == 0) {
			// A missing "token" becomes an empty string, and the request is still resent with it.
			String newToken = result.optString("token","");
			manager.sendRequestWithAuth(activity, callback, newToken);
		} else if (result.optBoolean("need_relogin", false)) {
			callback.onLoginRequired(activity);
		} else {
			// The error carries no numeric detail, only the full reply text for diagnosis.
			callback.onError(activity, 23, 0, result.toString());
		}//end if
	}

	@Override
	public void onReceiveValue(Object paramT) {
		onTokenRefreshed((JSONObject)paramT);
	}
	
}
