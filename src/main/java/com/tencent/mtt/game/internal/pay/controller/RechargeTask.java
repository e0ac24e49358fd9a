/*
 * Turns an order into a hub request and then into a payment. start finds the paying account from
 * the sQBOpenid, builds the body with MidasOrderBuilder and sends it through HttpsSender with this
 * object as the callback. On success, onRequestSucceeded packs the returned pay URL and pay app id
 * into a new ChannelInfo and passes it to a new MidasPayController, which reports to the same
 * PayViewControl. start must run before any callback, since it sets the account and sandbox fields
 * that the success path reads.
 */
package com.tencent.mtt.game.internal.pay.controller;

import android.app.Activity;
import android.text.TextUtils;

import com.tencent.mtt.game.api.StartParams;
import com.tencent.mtt.game.api.config.GameBridge;
import com.tencent.mtt.game.api.util.model.ChannelInfo;
import com.tencent.mtt.game.base.net.GameHttpsCallback;
import com.tencent.mtt.game.base.net.GameHttpsRequest;
import com.tencent.mtt.game.base.net.GameHttpsResponse;
import com.tencent.mtt.game.base.utils.HttpsSender;
import com.tencent.mtt.game.internal.login.AccountManager;
import com.tencent.mtt.game.internal.player.https.ErrorPrompter;
import com.tencent.mtt.game.util.GameUtils;
import com.tencent.mtt.log.access.Logs;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pays an order that the player's coins do not cover: asks the game hub for a pay order of the
 * order (createMidasOrder, request type 10), then pays it with MidasPayController. Every outcome
 * goes to the controller as PayViewControl: need login (onShow) on 0x77 or 11, errors with the
 * server's code.
 */
class RechargeTask implements GameHttpsCallback {
	private static final String TAG = "GamePayController";

	private final PayViewControl controller;
	private final Activity activity;
	private final GameBridge bridge;
	private final StartParams startParams;
	/**
	 * Set by start and read on success; it may be null, and then neither login type nor uin is
	 * copied to the payer.
	 */
	private ChannelInfo account;
	private boolean sandbox;

	RechargeTask(PayViewControl controller, Activity activity, GameBridge bridge, StartParams startParams) {
		this.controller = controller;
		this.activity = activity;
		this.bridge = bridge;
		this.startParams = startParams;
	}

	/**
	 * userInfo is the order's stUserInfo (its sQBOpenid names the account); qbId is null for a
	 * player who is not logged in.
	 */
	void start(OrderResponse order, JSONObject userInfo, PaymentCoupon coupon, String qbId, boolean sandbox) {
		this.sandbox = sandbox;
		// A null userInfo or a missing sQBOpenid gives an empty id, which the request then sends
		// as "nologin".
		String qbOpenId = userInfo == null ? "" : userInfo.optString("sQBOpenid", "");
		account = AccountManager.getInstance().getAccountByQbOpenId(qbOpenId);
		try {
			JSONObject body = MidasOrderBuilder.buildMidasOrder(order, account, coupon, userInfo, startParams, bridge);
			GameHttpsRequest request = new GameHttpsRequest();
			request.setObj(GameUtils.getIconTypeName(startParams));
			request.setFunc("createMidasOrder");
			request.setData(body);
			request.setType((byte) 10);
			request.setOpenId(TextUtils.isEmpty(qbOpenId) ? "nologin" : qbOpenId);
			request.setQbId(qbId == null ? "" : qbId);
			request.setCallback(this);
			HttpsSender.send(request);
		} catch (JSONException e) {
			e.printStackTrace();
			controller.onError(0, "json parse error");
		}
	}

	@Override
	public void onRequestError(GameHttpsRequest request) {
		// Calls no controller method; the request goes to ErrorPrompter with a callback made by
		// ErrorPrompter.
		ErrorPrompter.showError(activity, request, ErrorPrompter.createCallback());
	}

	@Override
	public void onRequestFailed(GameHttpsRequest request) {
		controller.onError(request.getErrorCode(), request.getErrorMessage());
	}

	@Override
	public void onRequestSucceeded(GameHttpsRequest request, GameHttpsResponse response) {
		JSONObject rsp = response.getJsonObject("rsp");
		Logs.d(TAG, "createMidasOrder rsp=" + rsp);
		if (rsp == null) {
			controller.onError(0, "data parse error");
			return;
		}
		// A missing iResult counts as -1, so it falls to the last branch and is reported with that
		// code.
		int result = rsp.optInt("iResult", -1);
		if (result == 0) {
			String payUrl = rsp.optString("sMdsPayUrl", "");
			JSONObject mdsInfo = rsp.optJSONObject("stMdsInfo");
			String payAppId = mdsInfo == null ? "" : mdsInfo.optString("sMdsAppId", "");
			// Both values are needed: the URL is what gets paid, and the app id becomes the
			// payer's extraInfo, which MidasPayController hands to the host as the pay app id.
			if (TextUtils.isEmpty(payUrl) || TextUtils.isEmpty(payAppId)) {
				controller.onError(result, "pay order is incomplete");
				return;
			}
			// A new ChannelInfo rather than the stored account, so the account's own extraInfo is
			// not overwritten; only login type and uin are copied.
			ChannelInfo payer = new ChannelInfo();
			if (account != null) {
				payer.loginType = account.loginType;
				payer.uin = account.uin;
			}
			payer.extraInfo = payAppId;
			// sandbox is the flag that was given to start.
			new MidasPayController(controller, activity, bridge, startParams, payer).pay(payUrl, sandbox);
		} else if (result == 0x77 || result == 11) {
			controller.onShow();
		} else {
			controller.onError(result, rsp.optString("sErrMsg", ""));
		}
	}
}
