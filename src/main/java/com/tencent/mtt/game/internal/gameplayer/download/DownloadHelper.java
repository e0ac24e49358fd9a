/*
 * Maps each account request of the engine onto one MessageBridge method. Each named key is pulled
 * out of the JSON params with optString, so a missing key goes as an empty string, and the
 * callback and the whole params text go last. Without a bridge every call returns at once and the
 * callback is never reached.
 */
package com.tencent.mtt.game.internal.gameplayer.download;

import android.webkit.ValueCallback;

import com.tencent.mtt.game.api.MessageBridge;

import org.json.JSONObject;

/**
 * The engine's account requests as MessageBridge calls. The engine names the game "appid" and
 * the player's game account "qbopenid" and "qbopenkey", as the login answer gives them; the whole
 * request also goes along as JSON.
 */
public class DownloadHelper {
	private final MessageBridge bridge;

	/**
	 * The bridge may be null; once it is set, the params given to any method must not be null,
	 * because optString is called on them.
	 */
	public DownloadHelper(MessageBridge bridge) {
		this.bridge = bridge;
	}

	public void login(JSONObject params, ValueCallback callback) {
		if (bridge != null) {
			// The login carries the game name and the game's signature pair rather than the
			// player's account keys.
			bridge.sendMessage(params.optString("gameName"), params.optString("appid"),
					params.optString("appsig"), params.optString("appsigData"), callback, params.toString());
		}
	}

	public void logout(JSONObject params, ValueCallback callback) {
		if (bridge != null) {
			bridge.sendRequest(params.optString("appid"), params.optString("qbopenid"),
					params.optString("qbopenkey"), callback, params.toString());
		}
	}

	public void getGameFriends(JSONObject params, ValueCallback callback) {
		if (bridge != null) {
			// Unlike the other calls, the friends query sends the engine's "openid" alongside the
			// qbopenid and qbopenkey pair.
			bridge.openUrl(params.optString("appid"), params.optString("openid"), params.optString("qbopenid"),
					params.optString("qbopenkey"), callback, params.toString());
		}
	}

	public void refreshToken(JSONObject params, ValueCallback callback) {
		if (bridge != null) {
			bridge.queryData(params.optString("appid"), params.optString("qbopenid"),
					params.optString("qbopenkey"), callback, params.toString());
		}
	}

	public void getUserInfo(JSONObject params, ValueCallback callback) {
		if (bridge != null) {
			// loginType goes second here, where the other calls put qbopenid.
			bridge.deleteData(params.optString("appid"), params.optString("loginType"),
					params.optString("qbopenid"), callback, params.toString());
		}
	}

	public void getAvailableLoginType(JSONObject params, ValueCallback callback) {
		if (bridge != null) {
			bridge.fetchData(params.optString("appid"), callback, params.toString());
		}
	}
}
