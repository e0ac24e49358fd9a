/*
 * Starts a payment by creating a new GamePayController for each call and passing every argument to
 * its pay method. When context is not an Activity nothing happens, and this class never invokes
 * the callback.
 */
package com.tencent.mtt.game.internal.pay.controller;

import android.app.Activity;
import android.content.Context;
import android.webkit.ValueCallback;

import com.tencent.mtt.game.api.StartParams;
import com.tencent.mtt.game.api.config.GameBridge;

public class WebPayLauncher {
	public static void launchPay(GameBridge bridge, Context context, String sOpenid,
			String sOpenkey, String sPf, String sPfkey, String sPayToken,
			String iconId, int num, long rmb, String sCurrencyName,
			ValueCallback cb, String orderUrl, StartParams startParams) {
		if (context instanceof Activity) {
			GamePayController controller = new GamePayController((Activity) context, bridge, startParams);
			controller.pay(sOpenid, sOpenkey, sPf, sPfkey,
					sPayToken, iconId, num, rmb, sCurrencyName, cb, orderUrl);
		}
	}
}
