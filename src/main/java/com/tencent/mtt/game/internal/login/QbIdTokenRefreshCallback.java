/*
 * Handles the token refresh started after a 401 or 402 qbId response. Result 0 stores the new
 * token and repeats requestQbId. A failure carrying need_relogin restarts runQuickLogin with
 * relogin forced. Any other outcome records -7643131 and reports FAIL.
 */
package com.tencent.mtt.game.internal.login;

import android.webkit.ValueCallback;

import com.tencent.mtt.game.api.util.model.ResultCode;
import com.tencent.mtt.log.access.Logs;

import org.json.JSONObject;

class QbIdTokenRefreshCallback implements ValueCallback {

	final QbIdTaskCallback qbIdCallback;

	QbIdTokenRefreshCallback(QbIdTaskCallback qbIdCallback) {
		this.qbIdCallback = qbIdCallback;
	}

	public void onRefreshTokenResponse(org.json.JSONObject value) {

		// A null result is reported to the LoginCallback as a failed refresh.
		if (value == null) {
			qbIdCallback.controller.onError(
					qbIdCallback.controller.accountInfo.uin,
					-7643131, null);
			qbIdCallback.controller.reportLoginResult(
					ResultCode.FAIL, "token refresh not succ: null result",
					-7643131);
			return;
		}

		Logs.d("GameLoginController", "refreshToken result"
				+ value.optInt("result", -2));

		// A missing result reads as -2, so it never counts as success.
		if (value.optInt("result", -2) == 0) {
			qbIdCallback.controller.accountInfo.token = value.optString("token");
			qbIdCallback.controller.requestQbId();
		} else {
			boolean needRelogin = value.optBoolean("need_relogin", false);
			if (needRelogin) {
				qbIdCallback.controller.shouldForceRelogin = true;
				qbIdCallback.controller.runQuickLogin();
			} else {
				qbIdCallback.controller.onError(
						qbIdCallback.controller.accountInfo.uin,
						-7643131, null);
				// A missing errorCode reads as 0 in the message.
				qbIdCallback.controller.reportLoginResult(
						ResultCode.FAIL, "token refresh not succ:"
								+ value.optInt("errorCode"),
						-7643131);
			}
		}

	}

	@Override
	public void onReceiveValue(Object value) {
		onRefreshTokenResponse((JSONObject) value);
	}
}
