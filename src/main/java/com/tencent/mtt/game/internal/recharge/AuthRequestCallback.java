/*
 * Handles the server reply to an authorised recharge request and decides the next step of the
 * payment flow. A reply with iResult 0 that carries both a pay URL and an MDS app id triggers
 * onPayStart and then manager.listener.startPayment, whose result comes back through
 * PayResultCallback. A reply with iResult 0x77 or 11 triggers one token refresh through the
 * manager, or asks for login when a refresh is already under way. Every other outcome reports
 * PayCallback.onError with a distinct code: 14 transport failure, 15 missing request or response,
 * 16 no "rsp" value, 17 JSON parse error, 18 other server result, 19 no pay URL, 20 no app id.
 */
package com.tencent.mtt.game.internal.recharge;

import android.app.Activity;
import android.text.TextUtils;

import com.tencent.mtt.game.base.net.GameHttpsCallback;
import com.tencent.mtt.game.base.net.GameHttpsRequest;
import com.tencent.mtt.game.base.net.GameHttpsResponse;
import com.tencent.mtt.log.access.Logs;
import com.tencent.mtt.game.internal.player.https.ErrorPrompter;

import org.json.JSONException;
import org.json.JSONObject;

class AuthRequestCallback implements GameHttpsCallback {
	
	final RechargeRequest manager;
	final PayCallback callback;
	final Activity activity;
	final String openId;
	
	AuthRequestCallback(RechargeRequest manager, PayCallback callback, Activity activity, String openId) {
		this.manager = manager;
		this.callback = callback;
		this.activity = activity;
		this.openId = openId;
	}
	

	@Override
	public void onRequestFailed(GameHttpsRequest request) {
		callback.onError(activity, 14,
				request.getErrorCode(), request.getErrorMessage());
	}

	@Override
	public void onRequestSucceeded(GameHttpsRequest request, GameHttpsResponse response) {
		Logs.d(RechargeRequest.TAG, "sendRequestWithAuth-send-onHttpsTaskSuccess");
		// Checked before response is dereferenced. A null here reports code 15 with no detail.
		if (request == null || response == null) {
			callback.onError(activity, 15, 0, "");
			return;
		}
		Object rspObj = response.getValue("rsp");
		if (rspObj == null) {
			callback.onError(activity, 16, 0, "");
			return;
		}
		try {
			JSONObject json = new JSONObject(rspObj.toString());
			// getInt throws when "iResult" is missing or not numeric, which lands in the catch and
			// reports code 17.
			int retval = json.getInt("iResult");
			if (retval == 0) {
				String sMdsPayUrl = json.optString("sMdsPayUrl","");
				String sMdsAppId = "";
				if (json.optJSONObject("stMdsInfo") != null) {
					sMdsAppId = json.optJSONObject("stMdsInfo").optString("sMdsAppId","");
				}//end if
				
				if (TextUtils.isEmpty(sMdsPayUrl)) {
					callback.onError(activity, 19, 0, "");
				} else if(TextUtils.isEmpty(sMdsAppId)) {
					callback.onError(activity, 20, 0, "");
				} else {
					// onPayStart is reported before the payment call. Cancellation or failure
					// afterwards arrives through the PayResultCallback given here. The app id is
					// passed in the buyNumber position of startPayment.
					callback.onPayStart(activity);
					manager.listener.startPayment(activity, sMdsAppId, sMdsPayUrl, new PayResultCallback(this));
				}//end if
			} else if(retval == 0x77 || retval == 11) {
				// 需要刷新登录态后重试
				if (manager.refreshing) {
					// manager.refreshing marks that a refresh was already attempted. A second auth
					// failure asks for login instead of retrying, which keeps the flow from
					// looping.
					callback.onLoginRequired(activity);
				} else {
					// The retry goes through the manager, which reissues the request after
					// refreshing the token. See TokenRefreshCallback.
					manager.retryWithRefresh(activity, callback);
				}//end if
			} else {
				callback.onError(activity, 18,
						retval, json.optString("sErrMsg", ""));
			}//end if
		} catch (JSONException e) {
			e.printStackTrace();
			callback.onError(activity, 17, 0, e.getMessage());
		}//end try
		
	}

	@Override
	public void onRequestError(GameHttpsRequest request) {
		// An error only shows a prompt. The PayCallback is not notified on this path.
		ErrorPrompter.showError(activity, request, ErrorPrompter.createCallback());
	}

}
