/*
 * Routes the game center login result. Success saves the account under its uin. A first
 * NEED_RELOGIN restarts the quick login with relogin forced. Anything else, including a second
 * NEED_RELOGIN, records -7643122 and reports FAIL with the result's message.
 */
package com.tencent.mtt.game.internal.login;

import com.tencent.mtt.game.api.util.model.ResultCode;
import com.tencent.mtt.log.access.Logs;

class LoginGameCenterCallback implements LoginListener {

	final LoginController controller;

	LoginGameCenterCallback(LoginController controller) {
		this.controller = controller;
	}

	@Override
	public void onLoginFinished(LoginResult result) {
		Logs.d("GameLoginController", "loginGameCenter.onLoginFinish: "
				+ result);
		if (result.code == 0) {
			controller.saveAccountInfo(controller.accountInfo.uin, result);
		} else if (result.code == ResultCode.NEED_RELOGIN
				&& !controller.retried) {
			controller.shouldForceRelogin = true;
			controller.retried = true;
			controller.runQuickLogin();
		} else {
			controller.onError(controller.accountInfo.uin, -7643122, null);
			controller.reportLoginResult(
					ResultCode.FAIL, result.msg, -1);
		}
	}
}
