/*
 * Handles the bridge's JSON login response. On success it fills the controller's account from the
 * response fields, then requests a qbId or goes on to the game center login. On cancel or failure
 * it records the error, reports the result, and sends a statistics event with the elapsed time. It
 * first shows the dialog again, since doLogin hid it before the bridge login.
 */
package com.tencent.mtt.game.internal.login;

import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.tencent.mtt.game.stat.PlayerStatistics;
import com.tencent.mtt.game.util.GameUtils;
import com.tencent.mtt.game.api.util.model.ResultCode;
import com.tencent.mtt.game.api.util.model.StatEvent;
import com.tencent.mtt.log.access.Logs;

import org.json.JSONObject;

class LoginResponseCallback implements ValueCallback {

	final LoginController controller;

	LoginResponseCallback(LoginController controller) {
		this.controller = controller;
	}

	public void onLoginResponse(org.json.JSONObject value) {

		controller.showDialog();

		Logs.d("GameLoginController", "doLogin.onReceiveValue result: "
				+ value.optInt("result", ResultCode.FAIL));

		// A missing result field counts as FAIL.
		int result = value.optInt("result", ResultCode.FAIL);

		if (result == ResultCode.SUCCESS) {

			// accountType wins; only a missing or negative value falls back to loginType, which
			// defaults to 0. Example: accountType -1 and loginType 2 give 2.
			controller.accountInfo.loginType = value.optInt("accountType", -1);
			if (controller.accountInfo.loginType < 0)
				controller.accountInfo.loginType = value.optInt("loginType", 0);

			controller.accountInfo.uin = value.optString("uin");
			controller.accountInfo.token = value.optString("token");

			// 头像数据
			controller.accountInfo.avatarUrl = value.optString("avatar");
			controller.accountInfo.nickName = GameUtils.normalizeString(value
					.optString("nickName"));
			// A missing qbid becomes empty, which sends the flow to requestQbId.
			controller.accountInfo.qbId = value.optString("qbid", "");

			if (TextUtils.isEmpty(controller.accountInfo.qbId))
				controller.requestQbId();
			else {

				long timeCost = System.currentTimeMillis()
						- controller.loginStartTime;
				StatEvent e = StatEvent.create(2,
						"uin:" + controller.accountInfo.uin, 1,
						timeCost);
				e.channelType = controller.loginRequestData.loginType.equals("wx") ? 1
						: 0;
				PlayerStatistics.getInstance().report(e);

				controller.loginGameCenter();
			}

		} else if (result == ResultCode.CANCEL) {

			// 用户取消
			controller.onError(controller.accountInfo.uin, -7643123, null);
			// A user cancel reaches the callback as CANCEL, with the same code that was passed to
			// onError.
			controller.reportLoginResult(
					ResultCode.CANCEL,
					"cancel",
					-7643123);

			long timeCost = System.currentTimeMillis()
					- controller.loginStartTime;
			// Statistics code 0 marks a cancel, while the failure branch uses 300; the uin here
			// comes from the response, not from the account.
			StatEvent e = StatEvent.create(2, 0,
					-7643123, "Canceled"
							+ " uin:" + value.optString("uin"), 1,
					timeCost);
			e.channelType = controller.loginRequestData.loginType.equals("wx") ? 1 : 0;
			PlayerStatistics.getInstance().report(e);

		} else {

			// A missing errorCode defaults to -7643122, the same generic failure code
			// LoginGameCenterCallback uses.
			int icode = value.optInt("errorCode",
					-7643122);
			controller.onError(controller.accountInfo.uin, icode, null);
			controller.reportLoginResult(
					ResultCode.FAIL,
					value.optString("msg", ""), icode);

			long timeCost = System.currentTimeMillis()
					- controller.loginStartTime;
			StatEvent e = StatEvent.create(2, 300,
					icode, value.optString("msg") + " uin:"
							+ value.optString("uin"), 1,
					timeCost);
			e.channelType = controller.loginRequestData.loginType.equals("wx") ? 1 : 0;
			PlayerStatistics.getInstance().report(e);
		}
	}

	@Override
	public void onReceiveValue(Object value) {
		onLoginResponse((JSONObject) value);
	}
}
