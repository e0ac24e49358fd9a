/*
 * Receives the outcome of the qbId WUP request made by requestQbId. The four WupCallback methods
 * cast their arguments and forward to typed handlers for transport failure, WUP error, a business
 * error code, and success. Success stores the qbId and goes on to loginGameCenter. A first 401 or
 * 402 starts a token refresh, and every other case records -7643130 and reports FAIL. Each path
 * sends a statistics event with the time since login start, using code 303 on all but success.
 */
package com.tencent.mtt.game.internal.login;

import com.tencent.mtt.game.stat.PlayerStatistics;
import com.tencent.mtt.game.api.util.model.ResultCode;
import com.tencent.mtt.game.api.util.model.StatEvent;
import com.tencent.mtt.game.base.net.WupCallback;
import com.tencent.mtt.log.access.Logs;
import com.tencent.mtt.game.base.wup.QbIdRequest;
import com.tencent.mtt.game.base.wup.QbIdResponse;

class QbIdTaskCallback implements WupCallback {

	/**
	 * Also read by QbIdTokenRefreshCallback to reach the controller.
	 */
	final LoginController controller;

	QbIdTaskCallback(LoginController controller) {
		this.controller = controller;
	}

	public void onQbIdServiceUnavailable(QbIdRequest request) {
		Logs.d("GameLoginController", "doGetQBId.onWUPTaskFail");
		controller.onError(controller.accountInfo.uin, -7643130, null);
		controller.reportLoginResult(
				ResultCode.FAIL,
				"serv not available", -7643130);

		long timeCost = System.currentTimeMillis() - controller.loginStartTime;
		StatEvent e = StatEvent.create(2, 303,
				-7643130, "serv not available"
						+ " uin:" + controller.accountInfo.uin, 1,
				timeCost);
		e.channelType = controller.loginRequestData.loginType.equals("wx") ? 1 : 0;
		PlayerStatistics.getInstance().report(e);
	}

	/**
	 * The WUP error's icode and msg are not passed on; the report carries the fixed code -7643130.
	 */
	public void onQbIdWupFailed(QbIdRequest request, int icode, String msg) {
		Logs.d("GameLoginController", "doGetQBId.onWUPTaskFail");
		controller.onError(controller.accountInfo.uin, -7643130, null);
		controller.reportLoginResult(
				ResultCode.FAIL, "wup failed",
				-7643130);

		long timeCost = System.currentTimeMillis() - controller.loginStartTime;
		StatEvent e = StatEvent.create(2, 303,
				-7643130, "wup fail "
						+ " uin:" + controller.accountInfo.uin, 1,
				timeCost);
		e.channelType = controller.loginRequestData.loginType.equals("wx") ? 1 : 0;
		PlayerStatistics.getInstance().report(e);
	}

	public void onQbIdResponseError(QbIdRequest request, int icode, String msg) {

		// Only 401 or 402 on the first attempt trigger a refresh. For example, a 403, or a 401
		// once retried is set, fails at once.
		if ((icode == 402 || icode == 401) && !controller.retried) {
			// 发起重试
			controller.retried = true;
			// QbIdTokenRefreshCallback then decides whether to repeat the lookup, relogin or fail.
			controller.serviceClient
					.postAsync(controller.accountInfo.getPlatform(),
							controller.accountInfo.uin,
							new QbIdTokenRefreshCallback(this));
		} else {
			controller.onError(controller.accountInfo.uin, -7643130, null);
			controller.reportLoginResult(
					ResultCode.FAIL,
					"wup resp not succ:" + icode, -7643130);
		}

		// This 303 event is sent even when a refresh was started, so a retried lookup that fails
		// again yields two events.
		long timeCost = System.currentTimeMillis() - controller.loginStartTime;
		StatEvent e = StatEvent.create(2, 303,
				-7643130, "wup resp icode:" + icode + " uin:"
						+ controller.accountInfo.uin, 1, timeCost);
		e.channelType = controller.loginRequestData.loginType.equals("wx") ? 1 : 0;
		PlayerStatistics.getInstance().report(e);
	}

	public void onQbIdResponse(QbIdRequest request, QbIdResponse response) {
		// A null response counts as a failure rather than an empty qbId.
		if (response == null) {
			controller.onError(controller.accountInfo.uin, -7643130, null);
			controller.reportLoginResult(
					ResultCode.FAIL, "wup resp is null",
					-7643130);

			long timeCost = System.currentTimeMillis()
					- controller.loginStartTime;
			StatEvent e = StatEvent.create(2, 303,
					-7643130, "wup resp is null" + " uin:"
							+ controller.accountInfo.uin, 1, timeCost);
			e.channelType = controller.loginRequestData.loginType.equals("wx") ? 1 : 0;
			PlayerStatistics.getInstance().report(e);
		} else {
			Logs.d("GameLoginController",
					"doGetQBId.onWUPTaskSuccess qbid:" + response.qbId);
			// The qbId is used as returned; an empty one is not requested again.
			controller.accountInfo.qbId = response.qbId;

			long timeCost = System.currentTimeMillis()
					- controller.loginStartTime;
			StatEvent e = StatEvent.create(2
					, "uin:" + controller.accountInfo.uin, 1, timeCost);
			e.channelType = controller.loginRequestData.loginType.equals("wx") ? 1 : 0;
			PlayerStatistics.getInstance().report(e);

			controller.loginGameCenter();
		}
	}

	@Override
	public void onWupFailed(Object request) {
		onQbIdServiceUnavailable((QbIdRequest) request);
	}

	@Override
	public void onWupError(Object request, int icode, String message) {
		onQbIdWupFailed((QbIdRequest) request, icode, message);
	}

	@Override
	public void onWupSucceeded(Object request, Object response) {
		onQbIdResponse((QbIdRequest) request, (QbIdResponse) response);
	}

	@Override
	public void onWupBusinessError(Object request, int icode, String message) {
		onQbIdResponseError((QbIdRequest) request, icode, message);
	}
}
