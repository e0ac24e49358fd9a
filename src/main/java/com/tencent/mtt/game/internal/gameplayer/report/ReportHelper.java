package com.tencent.mtt.game.internal.gameplayer.report;

import android.webkit.ValueCallback;

import com.tencent.mtt.game.api.MessageBridge;

import org.json.JSONObject;

/**
 * The engine's pay request as a MessageBridge call: game (appid, appsig), account (qbopenid,
 * qbopenkey), item, item info, amount to save, request time and the game's own data; the whole
 * request (with gameName and url added by the player) goes along as JSON.
 */
public class ReportHelper {
	private final MessageBridge bridge;

	public ReportHelper(MessageBridge bridge) {
		this.bridge = bridge;
	}

	public void pay(JSONObject params, ValueCallback callback) {
		if (bridge != null) {
			bridge.sendMediaMessage(params.optString("appid"), params.optString("appsig"),
					params.optString("qbopenid"), params.optString("qbopenkey"), params.optString("payItem"),
					params.optString("payInfo"), params.optInt("realSaveNum", 0), params.optLong("reqTime", 0),
					params.optString("customMeta"), callback, params.toString());
		}
	}
}
