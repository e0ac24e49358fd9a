package com.tencent.mtt.game.internal.pay.controller;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.tencent.mtt.game.api.StartParams;
import com.tencent.mtt.game.api.config.GameBridge;
import com.tencent.mtt.game.api.util.model.ChannelInfo;
import com.tencent.mtt.game.util.GameUtils;
import com.tencent.mtt.log.access.Logs;

import org.json.JSONObject;

/**
 * Pays a ready pay order (a pay URL from the game hub) through the host's pay
 * (GameBridge.submitStatWithFlag: the account's uin, the pay app id from the account's extraInfo,
 * the URL and the sandbox flag), and reports to the PayViewControl: onProgress with the amount
 * paid, onHide when the player cancelled, onError otherwise. onClose comes first in every case.
 */
public class MidasPayController {
	private static final String TAG = "MidasPayController";

	private final PayViewControl control;
	private final Activity activity;
	private final GameBridge bridge;
	private final StartParams startParams;
	private final ChannelInfo account;

	public MidasPayController(PayViewControl control, Activity activity, GameBridge bridge, StartParams startParams,
			ChannelInfo account) {
		this.control = control;
		this.activity = activity;
		this.bridge = bridge;
		this.startParams = startParams;
		this.account = account;
	}

	public void pay(String payUrl, boolean sandbox) {
		Logs.d(TAG, "pay " + payUrl);
		if (bridge == null || activity == null || TextUtils.isEmpty(payUrl)) {
			control.onClose();
			control.onError(-1, "no pay order");
			return;
		}
		String uin = account == null ? "" : account.uin;
		String offerId = account == null ? "" : account.extraInfo;
		String gameId = startParams == null ? "" : startParams.appId;
		bridge.submitStatWithFlag(gameId, uin, offerId, payUrl, sandbox || GameUtils.isBuiltinGame(startParams),
				new PayAnswer());
	}

	/** The host's answer: result 0 with paidAmount; -1 or -3 cancelled; else errorCode and msg. */
	final class PayAnswer implements ValueCallback {
		@Override
		public void onReceiveValue(Object value) {
			JSONObject json = value instanceof JSONObject ? (JSONObject) value : null;
			Logs.d(TAG, "pay result " + json);
			control.onClose();
			if (json == null) {
				control.onError(-2, "pay result is empty");
				return;
			}
			int result = json.optInt("result", -2);
			if (result == 0) {
				control.onProgress(json.optInt("paidAmount", 0));
			} else if (result == -1 || result == -3) {
				control.onHide();
			} else {
				control.onError(json.optInt("errorCode", result), json.optString("msg", "pay failed"));
			}
		}
	}
}
