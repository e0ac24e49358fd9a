/*
 * Builds the JSON request that asks the host page to create a payment order. It combines the
 * server's order summary, the user's channel credentials, an optional coupon and the auth values
 * from PayAuth.fromConfig. The payload sits under "data", beside a fixed "func" name and an "obj"
 * value taken from the start parameters.
 */
package com.tencent.mtt.game.internal.pay.controller;

import android.text.TextUtils;

import com.tencent.mtt.game.api.StartParams;
import com.tencent.mtt.game.api.config.GameBridge;
import com.tencent.mtt.game.base.utils.NumberUtils;
import com.tencent.mtt.game.util.GameUtils;
import com.tencent.mtt.game.api.util.model.ChannelInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MidasOrderBuilder {
	/**
	 * summary and bridge must be non-null, because bridge is used for the debug check even when
	 * channel is null. userInfo is stored as given, and with org.json a null value leaves
	 * "stUserInfo" out.
	 */
	public static JSONObject buildMidasOrder(OrderResponse summary, ChannelInfo channel, PaymentCoupon coupon, JSONObject userInfo, StartParams startParams, GameBridge bridge) throws JSONException {
		String openId = "";
		String openKey = "";
		// With no channel, the identity fields stay empty and the id type stays 0, yet
		// stMidasParams still carries every key.
		int iIdType = 0;
		String appId = "";
		if (channel != null) {
			openId = channel.uin;
			openKey = channel.openKey;
			iIdType = NumberUtils.toInt(channel.idType);
			appId = bridge.getCachedValue(channel.getPlatform());
		}
		PayAuth payAuth = PayAuth.fromConfig(bridge, channel);
		
		String sOrderNo = summary.orderNo;
		JSONObject data = new JSONObject();
		
		data.put("lReqTime", System.currentTimeMillis());
		data.put("sOrderNo", sOrderNo);
		
		// Only one coupon can be applied: its number becomes a one-element "vPaymentCoupon" array,
		// and the key is absent when coupon is null.
		if (coupon != null) {
			JSONArray coupons = new JSONArray();
			coupons.put(coupon.couponNo);
			data.put("vPaymentCoupon", coupons);
		}
		
		JSONObject stMidasParams=new JSONObject();
		stMidasParams.put("sOpenid", openId);
		stMidasParams.put("sOpenkey", openKey);
		stMidasParams.put("sPayToken", payAuth.payToken);
		stMidasParams.put("sPf", payAuth.platform);
		stMidasParams.put("sPfkey", payAuth.pfKeyValue);
		stMidasParams.put("iIdType", iIdType);
		stMidasParams.put("sAppid", appId);
		
		data.put("stMidasParams", stMidasParams);
		
		data.put("stUserInfo", userInfo);
				

		// The platform list always starts with a type 0 entry; a type 1 entry, whose app id is the
		// cached "wx" value, is added only in debug mode.
		JSONArray supportPay=new JSONArray();
		JSONObject sdkPay=new JSONObject();
		sdkPay.put("iPlatType", 0);
		if (!TextUtils.isEmpty(payAuth.appId)) {
			sdkPay.put("sPlatAppid", payAuth.appId);
		} else {
			sdkPay.put("sPlatAppid", "YOUR_MIDAS_APP_ID");
		}
		supportPay.put(sdkPay);
		
		if (bridge.isDebugMode()) {
			JSONObject officialPay = new JSONObject();
			officialPay.put("iPlatType", 1);
			String wxAppId = bridge
					.getCachedValue("wx");
			officialPay.put("sPlatAppid", wxAppId);
			supportPay.put(officialPay);
		}
		
		data.put("vSupportPayPlat", supportPay);
		
		JSONObject result = new JSONObject();
		result.put("obj", GameUtils.getIconTypeName(startParams));
		result.put("func", "createMidasOrder");
		result.put("data", data);
		
		return result;

	}
}
