/*
 * Parses the server's order reply into amounts, a display unit and a map of usable coupons keyed
 * by coupon number. Callers then ask hasCoupons and hasRecharge to learn whether the order offers
 * coupons or needs a recharge.
 */
package com.tencent.mtt.game.internal.pay.controller;

import android.text.TextUtils;

import com.tencent.mtt.game.base.impl.ResourceHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderResponse {
	String orderNo;
	long centCoin;
	long payAmount;
	long coinCount;
	String goodsDesc;
	int rmbExchange;
	private long rechargeAmount;
	private long rechargeCent;
	Map couponMap = new HashMap();
	/**
	 * this.orderNo comes from "sOrderNo"; the orderNo parameter is only stamped onto each coupon.
	 * A missing sOrderNo, lPayAmount, lRechargeAmount or lCoin throws JSONException, while the
	 * exchange rate defaults to 10 and the cent amounts to 0.
	 */
	public OrderResponse(String orderNo, JSONObject jsonObject) throws JSONException {
		this.orderNo = jsonObject.getString("sOrderNo");
		this.payAmount = jsonObject.getLong("lPayAmount");
		this.rechargeAmount = jsonObject.getLong("lRechargeAmount");
		this.coinCount = jsonObject.getLong("lCoin");
		this.rmbExchange = jsonObject.optInt("lRmbExchange", 10);
		JSONObject payInfo = jsonObject.optJSONObject("stIosOrderInfo");
		if (payInfo != null) {
			this.goodsDesc = payInfo.optString("sGoodsDesc");
		}
		
		// Falls back to a localized default unit when the reply has no "stIosOrderInfo" or an
		// empty description, so coupons get a unit label.
		if (TextUtils.isEmpty(this.goodsDesc)) {
			this.goodsDesc = ResourceHelper.getInstance().getString("game_player_default_coin_unit");
		}
		this.rechargeCent = jsonObject.optLong("lRechargeCentAmount", 0);
		this.centCoin = jsonObject.optLong("lCentCoin", 0);
		
		
		JSONArray coupons = jsonObject.optJSONArray("vCouponInfo");
		this.couponMap.clear();
		// Entries missing any required field are dropped, and only entries with chStatus 0 enter
		// the map; a repeated coupon number replaces the earlier entry.
		if (coupons != null && coupons.length() > 0) {
			int max = coupons.length();
			for(int i=0;i<max;i++) {
				JSONObject item = coupons.getJSONObject(i);
				PaymentCoupon pc = new PaymentCoupon();
				pc.orderNo = orderNo;
				try{
					pc.coin = item.getInt("lCoin");
					pc.couponName = item.getString("sCouponName");
					pc.couponNo = item.getString("sCouponNo");
					pc.rule = item.optString("sRule", "");
					pc.validDays = item.getInt("lValidDay");
					pc.combinable = item.getInt("chEnableCombined");
					pc.status = item.getInt("chStatus");
					pc.coinUnit = goodsDesc;
				} catch(JSONException e) {
					// skip coupons with missing fields
					continue;
				}
				
				if (pc.status == 0) {
					int usage = 0;
					
					if (item.optInt("chAppIdListFlag", 0) == 1) {
						JSONArray array = item.optJSONArray("vAppIdList");
						usage = array != null ? array.length() : 0;
					}
					// number of listed apps, only counted when the app list flag is set
					pc.appCount = usage;
					// Without lInvalidTime the expiry is in seconds from now: validDays 7 gives
					// currentTimeMillis/1000 + 7*86400, that is 604800 seconds ahead.
					pc.invalidTime = item.optLong("lInvalidTime",System.currentTimeMillis()/1000+pc.validDays*24*3600);
					couponMap.put(pc.couponNo, pc);
				}
			}
		}
	}
	/**
	 * True when there is at least one usable coupon or a positive coin or cent-coin count.
	 */
	public boolean hasCoupons() {
		return couponMap.size() > 0 || coinCount > 0 || centCoin > 0;
	}
	public boolean hasRecharge() {
		return rechargeAmount > 0 || rechargeCent > 0;
	}

}
