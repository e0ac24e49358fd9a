/*
 * Runs one in-game purchase. pay or createOrder stores the caller's user and order data, shows the
 * paying dialog and sends a create-order request. Each request carries a type tag: 7 is create, 8
 * is cancel and 9 is confirm. Replies are routed by that tag through handleResponse on success or
 * handleHttpsPostException on failure. A ready order either opens the coupon confirm view on the
 * main thread or goes to recharge through RechargeTask. Results reach the caller as JSON through
 * the stored callback. createOrder must run first, because later requests reuse userInfo,
 * requestOpenId and sessionFlag.
 */
package com.tencent.mtt.game.internal.pay.controller;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.tencent.mtt.game.api.StartParams;
import com.tencent.mtt.game.api.config.GameBridge;
import com.tencent.mtt.game.stat.PlayerStatistics;
import com.tencent.mtt.game.util.GameUtils;
import com.tencent.mtt.game.api.util.model.ChannelInfo;
import com.tencent.mtt.game.api.util.model.ResultCode;
import com.tencent.mtt.game.base.net.GameHttpsCallback;
import com.tencent.mtt.game.base.net.GameHttpsRequest;
import com.tencent.mtt.game.base.net.GameHttpsResponse;
import com.tencent.mtt.game.base.impl.ResourceHelper;
import com.tencent.mtt.game.base.utils.HttpsSender;
import com.tencent.mtt.log.access.Logs;
import com.tencent.x5gamesdk.common.task.TaskExecutor;
import com.tencent.mtt.game.internal.login.AccountManager;
import com.tencent.mtt.game.internal.login.LoadingDialog;
import com.tencent.mtt.game.internal.player.https.ErrorPrompter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GamePayController implements Handler.Callback, GameHttpsCallback,
		PayViewControl {

	Activity activity;
	private LoadingDialog payingDialog;
	/**
	 * Receives every result JSON. It is set in createOrder and cleared only after onPayResult or
	 * onPayError, so anything reported after those calls is dropped. finishWithResult leaves it
	 * set.
	 */
	private ValueCallback callback;
	/**
	 * Copied from each successful request and sent with the next one, so the cancel and confirm
	 * requests continue the create-order session.
	 */
	private boolean sessionFlag;
	private StartParams channelInfo;


	/**
	 * Set when createOrder gets an empty openId. It makes the user params send "nologin", and
	 * recharge then runs without a qbId lookup.
	 */
	private boolean notLoggedIn;

	private String gameName;
	/**
	 * Set by the back key on PayingDialog and reset only when a new dialog is created.
	 * onOrderReady reads it to cancel an order the user abandoned while it was loading.
	 */
	boolean cancelled;

	/**
	 * Either the caller's openId or "nologin". It is attached to every request this controller
	 * sends.
	 */
	private String requestOpenId;

	private GameBridge gameInfo;

	/**
	 * Package-visible because ConfirmPayRunnable binds it to the confirm view.
	 */
	String payInfo;
	private String payItem;
	private int realSaveNum;

	private long reqTime;
	private String customMeta;

	/**
	 * Built once in createOrder. It is embedded as stUserInfo in the create, cancel and confirm
	 * requests and is also handed to RechargeTask.
	 */
	private JSONObject userInfo;
	private String openId;
	private String openKey;

	public GamePayController(Activity activity,GameBridge gameInfo,StartParams startParams) {
		this.activity = activity;
		this.gameInfo = gameInfo;
		this.channelInfo = startParams;
	}

	/**
	 * Logged-out users get the "nologin" marker for both key and id, so the server always receives
	 * all five fields.
	 */
	private JSONObject buildUserParams(String appid, String url, String appSig)
			throws JSONException {
		final JSONObject params = new JSONObject();
		params.put("sAppSig", appSig);
		params.put("sUrl", url);
		params.put("sAppid", appid);
		if (notLoggedIn) {
			params.put("sQBOpenKey", "nologin");
			params.put("sQBOpenid", "nologin");
		} else {
			params.put("sQBOpenKey", this.openKey);
			params.put("sQBOpenid", this.openId);
		}

		return params;
	}

	/**
	 * Sends userCancelOrder with tag 8. The reply ends in onPayError, which reports CANCEL and
	 * clears the callback. A JSON failure here reports ERROR but leaves the callback set.
	 */
	private void sendCancelOrder(final String orderNo) {
		Logs.d("GamePayController",
				"sendCancelOrderJSONStr Timestamp: " + System.currentTimeMillis());

		try {
			final JSONObject data = new JSONObject();
			data.put("sOrderNo", orderNo);
			data.put("stUserInfo", this.userInfo);

			JSONObject jsonObject = new JSONObject();
			// The object name goes both into the JSON body and onto the request itself, and both
			// are derived from the same start params.
			jsonObject.put("obj", GameUtils.getIconTypeName(this.channelInfo));
			jsonObject.put("func", "userCancelOrder");
			jsonObject.put("data", data);
			GameHttpsRequest request = new GameHttpsRequest();
			request.setObj(GameUtils.getIconTypeName(this.channelInfo));
			request.setFunc("userCancelOrder");
			request.setCallback(this);
			request.setOpenId(requestOpenId);
			request.setData(jsonObject);
			// request type 8: cancel order
			request.setType((byte) 8);
			request.setSessionFlag(sessionFlag);
			HttpsSender.send(request);
			Logs.d("GamePayController",
					"cancel order https request send Timestamp: " + System.currentTimeMillis());
		} catch (JSONException e) {
			e.printStackTrace();
			finishWithResult(ResultCode.ERROR, "json parse error", 0);
		}
	}

	/**
	 * Returns true once the request is handed to HttpsSender. It returns false only after a JSON
	 * failure, which has already reported ERROR. onConfirmResult relies on this return value to
	 * decide whether to log its own event.
	 */
	private boolean sendConfirmOrder(final String orderNo,
			PaymentCoupon couponInfo) {
		Logs.d("GamePayController",
				"sendConfirmOrderJSONStr Timestamp: " + System.currentTimeMillis());
		try {
			PlayerStatistics.getInstance().recordBasicEvent(5, 2, -1, 0, "");
			final JSONObject data = new JSONObject();
			data.put("sOrderNo", orderNo);
			// Uses the current time, unlike create order, which sends the reqTime the caller
			// supplied.
			data.put("lReqTime", System.currentTimeMillis());
			if (couponInfo != null) {
				JSONArray coupons = new JSONArray();
				// Only the single chosen coupon number is sent, wrapped in an array.
				coupons.put(couponInfo.couponNo);
				data.put("vPaymentCoupon", coupons);
			}
			data.put("stUserInfo", this.userInfo);

			final JSONObject request = new JSONObject();
			request.put("obj", GameUtils.getIconTypeName(this.channelInfo));
			request.put("func", "receiveDeductConfirm");
			request.put("data", data);

			GameHttpsRequest https = new GameHttpsRequest();
			https.setObj(GameUtils.getIconTypeName(this.channelInfo));
			https.setFunc("receiveDeductConfirm");
			https.setCallback(this);
			https.setOpenId(requestOpenId);
			https.setData(request);
			// request type 9: confirm order
			https.setType((byte) 9);
			https.setSessionFlag(sessionFlag);
			HttpsSender.send(https);
			Logs.d("GamePayController",
					"confirm order https request send TimeStamp: " + System.currentTimeMillis());
			PlayerStatistics.getInstance().recordBasicEvent(5, 0, -1, 0, "");
			return true;
		} catch (JSONException e) {
			e.printStackTrace();
			finishWithResult(ResultCode.ERROR, "json parse error", 0);
			PlayerStatistics.getInstance().recordBasicEvent(
					5, 1, 600, 0, "json parse error " + e.getMessage());
		}
		return false;
	}

	private void sendCreateOrder() {
		try {
			final JSONObject data = new JSONObject();
			data.put("lReqTime", reqTime);
			data.put("sCustomMeta", customMeta);
			data.put("sPayInfo", payInfo);
			data.put("sPayItem", payItem);
			// Non-sandboxed games always send the fixed app id. Sandboxed games send their session
			// id, falling back to the fixed id when the session id is empty.
			if (!gameInfo.isSandboxed())
				data.put("sMdsAppid", "YOUR_MIDAS_APPID");
			else {
				String mds = gameInfo.getSessionId();
				if (TextUtils.isEmpty(mds))
					data.put("sMdsAppid", "YOUR_MIDAS_APPID");
				else
					data.put("sMdsAppid", mds);
			}
			// sChannel is sent only when the start params exist and carry a non-empty path.
			if(channelInfo!=null&&!TextUtils.isEmpty(channelInfo.path)){
				data.put("sChannel",channelInfo.path);
			}


			data.put("stUserInfo", this.userInfo);

			final JSONObject request = new JSONObject();
			request.put("obj", GameUtils.getIconTypeName(this.channelInfo));
			request.put("func", "createOrder");
			request.put("data", data);
			GameHttpsRequest https = new GameHttpsRequest();
			https.setObj(GameUtils.getIconTypeName(this.channelInfo));
			https.setFunc("createOrder");
			https.setCallback(this);
			https.setOpenId(requestOpenId);
			https.setData(request);
			// request type 7: create order
			https.setType((byte) 7);
			https.setSessionFlag(sessionFlag);
			HttpsSender.send(https);
			Logs.d("GamePayController",
					"createOrder Https Request send Timestamp: " + System.currentTimeMillis());
			Logs.d("GamePayController", "wup - createOrder " + String
					.format("server:%s func:%s", request.opt("obj"), request.opt("func")));
			// Built-in games get a toast with the environment label as soon as the request is
			// sent.
			if(GameUtils.isBuiltinGame(this.channelInfo)){
				GameUtils.showToast(activity,"沙箱环境");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			finishWithResult(ResultCode.ERROR, "Json parse error", 0);
			PlayerStatistics.getInstance().recordBasicEvent(
					4, 1, 500, 0, "json parse error " + e.getMessage());
		}
	}

	/**
	 * An existing dialog is reused. Only creating a new one resets cancelled, so a back press
	 * stays recorded until the dialog is dismissed. Exceptions from show are swallowed, so payment
	 * continues without the dialog.
	 */
	private void showPayingDialog() {
		if (payingDialog == null) {
			cancelled = false;

			payingDialog = new PayingDialog(this, activity);
			payingDialog.setLoadingText(ResourceHelper.getInstance().getString("game_player_paying"));
		}
		try {
			payingDialog.show();
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	private void dismissPayingDialog() {
		if (payingDialog != null) {
			payingDialog.dismiss();
			// Nulled so that the next showPayingDialog builds a fresh dialog, which also resets
			// cancelled.
			payingDialog = null;
		}
	}

	/**
	 * The view events map to result codes: progress becomes SUCCESS with the progress value
	 * reported as realSaveNum, show becomes NEED_LOGIN, and hide becomes CANCEL.
	 */
	@Override
	public void onProgress(int progress) {
		this.finishWithResult(ResultCode.SUCCESS, "", progress);
	}

	@Override
	public void onShow() {
		this.finishWithResult(ResultCode.NEED_LOGIN, "need relogin", 0);
	}

	@Override
	public void onError(int iError, String sMessage) {
		// For example, onError(5, "timeout") reports ERROR with msg "timeout;5".
		this.finishWithResult(ResultCode.ERROR, sMessage + ';' + iError, 0);
	}

	@Override
	public void onHide() {
		this.finishWithResult(ResultCode.CANCEL, "user cancel", 0);
	}

	/**
	 * type is the ResultCode and result is the server's code. The dialog is dismissed before the
	 * caller is notified. Success statistics are recorded only when type equals SUCCESS. The
	 * callback is then cleared even after a JSON failure, whose ERROR report still reaches it
	 * first.
	 */
	public void onPayResult(int type, int result, String sErrMsg) {
		try {
			final JSONObject results = new JSONObject();
			results.put("sResult", result);
			results.put("msg", sErrMsg);
			results.put("result", type);
			dismissPayingDialog();
			if (callback != null)
				callback.onReceiveValue(results);
			if (results.optInt("result") == ResultCode.SUCCESS) {
				PlayerStatistics.getInstance().recordBasicEvent(
						6, 0, -1, result, sErrMsg);
			} else {
				PlayerStatistics.getInstance().recordBasicEvent(
						6, 1, 700, result, sErrMsg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			PlayerStatistics.getInstance().recordBasicEvent(
					6, 1, 700, 0, "json parse error " + e.getMessage());
			finishWithResult(ResultCode.ERROR, "json parse failed", 0);
		}
		callback = null;
	}

	/**
	 * Always reported as CANCEL, whatever `iResult` is.
	 */
	public void onPayError(int iResult, String sErrMsg) {
		try {
			final JSONObject result = new JSONObject();
			result.put("sResult", iResult);
			result.put("msg", sErrMsg);
			result.put("result", ResultCode.CANCEL);
			dismissPayingDialog();
			if (callback != null)
				callback.onReceiveValue(result);
		} catch (JSONException e) {
			e.printStackTrace();
			finishWithResult(ResultCode.ERROR, "json parse error", 0);
		}
		// The cancelled order is final, like a pay result: later results reach no one.
		callback = null;
	}

	@Override
	public void onRetry() {
	}

	@Override
	public void onClose() {
		dismissPayingDialog();
	}

	/**
	 * Handles failed requests by tag. A failed create order reports ERROR with the server code in
	 * sResult and keeps the callback. A failed cancel goes through onPayError and so is reported
	 * as CANCEL. A failed confirm goes through onPayResult as ERROR. Any other tag is ignored.
	 */
	void handleHttpsPostException(int errorCode, String errorMessage, byte type) {
		Logs.d("GamePayController", "GamePay.handleHttpsPostException");
		try {
			JSONObject results = new JSONObject();
			switch (type) {
				case 7: // create order
					results.put("msg", errorMessage);
					results.put("result", ResultCode.ERROR);
					results.put("sResult", errorCode);

					if (callback != null) {
						callback.onReceiveValue(results);
					}
					PlayerStatistics.getInstance().recordBasicEvent(
							4, 1, 500, errorCode, errorMessage);
					dismissPayingDialog();
					break;
				case 8: // cancel order
					onPayError(errorCode, errorMessage);
					break;
				case 9: // confirm order
					onPayResult(ResultCode.ERROR, errorCode, errorMessage);
					break;
				default:
					break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			finishWithResult(ResultCode.ERROR, "json parse error", 0);
		}

	}

	/**
	 * Always dismisses the dialog first. For example, onProgress(50) delivers
	 * {"result":SUCCESS,"msg":"","realSaveNum":50}. Because the callback is not cleared, this can
	 * be reported more than once.
	 */
	void finishWithResult(int result, String msg, int realSaveNum) {
		dismissPayingDialog();
		JSONObject json = new JSONObject();
		try {
			json.put("result", result);
			json.put("msg", msg);
			json.put("realSaveNum", realSaveNum);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (callback != null) {
			callback.onReceiveValue(json);
		}
	}

	@Override
	public void onRequestError(GameHttpsRequest httpRequest) {
		// Only shows the error prompt; nothing is passed to the callback here.
		ErrorPrompter.showError(activity, httpRequest, ErrorPrompter.createCallback());
	}

	@Override
	public void onRequestFailed(GameHttpsRequest httpRequest) {
		this.handleHttpsPostException(httpRequest.getErrorCode(), httpRequest.getErrorMessage(), httpRequest.getType());
	}

	@Override
	public void onRequestSucceeded(GameHttpsRequest httpRequest, GameHttpsResponse httpResponse) {
		// The session flag is stored before the reply is handled, so any follow-up request sent
		// from the handlers already uses it.
		sessionFlag = httpRequest.isSessionFlag();
		JSONObject response = httpResponse.getJsonObject("rsp");
		this.handleResponse(response.toString(), httpRequest.getType());
	}

	/**
	 * Without an order number no request is made, and CANCEL is reported immediately.
	 */
	public void cancelOrder(OrderResponse coinsNum) {
		if (coinsNum == null || TextUtils.isEmpty(coinsNum.orderNo)) {
			this.finishWithResult(ResultCode.CANCEL, "", 0);
		} else {
			this.sendCancelOrder(coinsNum.orderNo);
		}
	}

	/**
	 * Shows the paying dialog again, because the coupon path dismissed it. When
	 * jumpToRechargeInMainProcess returns false it has already reported NEED_LOGIN, so only the
	 * statistic is recorded here.
	 */
	void startConfirmPay(OrderResponse coinsNum, PaymentCoupon couponInfo) {
		this.showPayingDialog();
		try {
			PlayerStatistics.getInstance().recordBasicEvent(7, 2, -1, 0, "");
			if (this.jumpToRechargeInMainProcess(coinsNum, couponInfo)) {
				PlayerStatistics.getInstance().recordBasicEvent(
						7, 0, -1, 0,
						(couponInfo == null ? "" : (couponInfo.couponNo + ":" + couponInfo.coin)));
			} else {
				PlayerStatistics.getInstance().recordBasicEvent(
						7, 1, 800, 0, "Qbid is empty");
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.finishWithResult(ResultCode.ERROR, "json parse error", 0);
			PlayerStatistics.getInstance().recordBasicEvent(
					7, 1, 800, 0, "json parse error " + e.getMessage());
		}
	}

	void handleResponse(String json, byte responseTag) {
		Logs.d("GamePayController", "GamePay.handleResponse rsp=" + json
				+ " Timestamp: " + System.currentTimeMillis());
		try {
			JSONObject jsonObject = new JSONObject(json);
			switch (responseTag) {
				case 7: // create order
					Logs.d("GamePayController", "QBPay.createOrderCallback:" + json
							+ " Timestamp: " + System.currentTimeMillis());
					// iResult 0 or 9 counts as a created order and 3 as RESTRICTED. Any other code
					// is an ERROR that carries the server code as realSaveNum. For example,
					// {"iResult":3,"sErrMsg":"limit"} gives finishWithResult(RESTRICTED, "limit",
					// 3).
					int result = jsonObject.getInt("iResult");
					if (result == 0 || result == 9) {
						final OrderResponse resp = new OrderResponse(gameName, jsonObject);
						this.onOrderReady(resp);
					} else if (result == 3){
						String sMsg = jsonObject.optString("sErrMsg", "");
						this.finishWithResult(ResultCode.RESTRICTED, sMsg, result);
						PlayerStatistics.getInstance().recordBasicEvent(
								4, 1, 502, result, sMsg);
					}else {
						String sMsg = jsonObject.optString("sErrMsg", "");
						this.finishWithResult(ResultCode.ERROR, sMsg, result);
						PlayerStatistics.getInstance().recordBasicEvent(
								4, 1, 500, result, sMsg);
					}
					break;
				case 9: // confirm order
					int iRet = jsonObject.getInt("iResult");
					// For example, an iRet of 5 is neither 0 nor 3, so it becomes
					// onPayResult(ERROR, 5, msg).
					int realRetType = ResultCode.ERROR;
					if (iRet == 0) {
						realRetType = ResultCode.SUCCESS;
					} else if (iRet == 3) {
						realRetType = ResultCode.RESTRICTED;
					}
					this.onPayResult(realRetType, iRet, jsonObject.optString("sErrMsg", ""));
					break;
				case 8: // cancel order
					this.onPayError(jsonObject.getInt("iResult"),
							jsonObject.optString("sErrMsg", ""));
					break;
				default:
					break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// A malformed reply or a missing iResult reports ERROR for every tag. Statistics are
			// recorded only for the create and confirm tags.
			this.finishWithResult(ResultCode.ERROR, "data parse error", 0);
			switch (responseTag) {
				case 7:
					PlayerStatistics.getInstance().recordBasicEvent(
							4, 1, 500, 0, "json parse error " + e.getMessage());
					break;
				case 9:
					PlayerStatistics.getInstance().recordBasicEvent(
							6, 1, 700, 0, "json parse error " + e.getMessage());
					break;
				default:
					break;
			}
		}
	}

	/**
	 * The callback is stored before parsing, so failures in this method still reach the caller.
	 * paymentParams must be a JSON object; gameName and url are optional and default to empty.
	 */
	public void createOrder(String appId, String appSig, String openId, String openKey,
							String payItem, String payInfo, int realSaveNum, long reqTime,
							String customMeta, ValueCallback callback, String paymentParams) {
		Logs.d("GamePayController", "createOrder Timestamp: " + System.currentTimeMillis());
		this.showPayingDialog();
		this.callback = callback;
		try {
			PlayerStatistics.getInstance().recordBasicEvent(4, 2, -1, 0, "");
			JSONObject obj = new JSONObject(paymentParams);
			this.gameName = obj.optString("gameName", "");
			String url = obj.optString("url", "");
			// An empty openId switches to the logged-out mode, which clears the stored id and key.
			if (TextUtils.isEmpty(openId)) {
				this.notLoggedIn = true;
				this.openId="";
				this.openKey="";
				this.requestOpenId = "nologin";
			} else {
				this.notLoggedIn = false;
				this.openId = openId;
				this.openKey = openKey;
				this.requestOpenId = openId;
			}
			this.userInfo = this.buildUserParams(appId, url, appSig);
			this.payItem = payItem;
			this.payInfo = payInfo;
			this.realSaveNum = realSaveNum;
			this.reqTime = reqTime;
			this.customMeta = customMeta;
			this.sendCreateOrder();
		} catch (JSONException e) {
			e.printStackTrace();
			this.finishWithResult(ResultCode.ERROR, "Json parse error", 0);
			PlayerStatistics.getInstance().recordBasicEvent(
					4, 1, 500, 0, "json parse error " + e.getMessage());
		}

	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	@Override
	public boolean isActive() {
		return cancelled;
	}


	/**
	 * An empty order number reports ERROR without any request. The confirm statistic is logged
	 * only when the request was actually sent.
	 */
	void onConfirmResult(OrderResponse coinsNum, PaymentCoupon couponInfo) {
		if (coinsNum == null || TextUtils.isEmpty(coinsNum.orderNo)) {
			this.finishWithResult(ResultCode.ERROR, "order number is empty", 0);
			return;
		} else {
			if (this.sendConfirmOrder(coinsNum.orderNo, couponInfo))
				PlayerStatistics.getInstance().recordBasicEvent(6, 2, -1, 0, "");
		}
	}

	/**
	 * Does nothing when there is no activity. Orders with coupons dismiss the dialog and show the
	 * confirm view on the main thread; the user's choice then returns through ConfirmPayCallback.
	 * Orders without coupons go straight to recharge, unless the user pressed back while loading,
	 * in which case the order is cancelled on the server instead.
	 */
	public void onOrderReady(OrderResponse coinsNum) {
		if (this.activity != null) {
			if (coinsNum.hasCoupons()) {
				dismissPayingDialog();
				TaskExecutor.postToMainThread(new ConfirmPayRunnable(this, coinsNum));
			} else {
				Logs.d("GamePayController", "no coupon no coins & has canceled:" + cancelled);
				if (!cancelled) {
					this.startConfirmPay(coinsNum, null);
				} else {
					this.dismissPayingDialog();
					this.cancelOrder(coinsNum);
					PlayerStatistics.getInstance().recordBasicEvent(7, 2, -1, 0, "");
					PlayerStatistics.getInstance().recordBasicEvent(
							7, 1, 0, 0, "Canceled when loading");
				}
			}
			PlayerStatistics.getInstance().recordBasicEvent(
					4, 0, -1, 0,
					(coinsNum == null || coinsNum.couponMap == null ? ""
							: ("coupons:" + coinsNum.couponMap.size())));
		}
	}

	/**
	 * Replaced on each recharge jump, so it refers only to the latest recharge.
	 */
	private RechargeTask rechargeTask;

	/**
	 * A logged-in user needs a stored account with a qbId; without one, NEED_LOGIN is reported and
	 * false is returned. A logged-out user starts recharge with a null qbId.
	 */
	public boolean jumpToRechargeInMainProcess(OrderResponse coinsNum, PaymentCoupon couponInfo) {
		Logs.d("GamePayController",
				"jumpToRechargeInMainProcess Timestamp: " + System.currentTimeMillis());

		String qbId = null;
		if (!notLoggedIn) {
			ChannelInfo account = AccountManager.getInstance().getAccountByQbOpenId(openId);
			if (account == null || TextUtils.isEmpty(account.qbId)) {
				finishWithResult(ResultCode.NEED_LOGIN, "QbId is empty.", 0);
				return false;
			}
			qbId = account.qbId;
		}
		rechargeTask = new RechargeTask(this,activity, gameInfo,channelInfo);
		rechargeTask.start(coinsNum, userInfo, couponInfo, qbId,false);
		return true;
	}

	/**
	 * Wraps the caller's callback so that it receives SaveNumResponse objects instead of raw JSON.
	 */
	public void pay(String appId, String appSig, String openId, String openKey,
					String payItem, String payInfo, int realSaveNum, long reqTime,
					String customMeta, ValueCallback callback, String paymentParams) {
		Logs.d("GamePayController", "pay Timestamp: " + System.currentTimeMillis());
		OrderResultCallback result = new OrderResultCallback(this, callback);
		this.createOrder(appId, appSig, openId, openKey, payItem, payInfo, realSaveNum,
				reqTime, customMeta, result, paymentParams);
	}
}
