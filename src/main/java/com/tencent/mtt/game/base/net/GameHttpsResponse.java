package com.tencent.mtt.game.base.net;

import org.json.JSONObject;

/**
 * The JSON answer of the game hub's HTTPS service; the service's reply is under "rsp".
 */
public class GameHttpsResponse {
	private final JSONObject json;

	public GameHttpsResponse(JSONObject json) {
		this.json = json == null ? new JSONObject() : json;
	}

	/** The object under key, null when there is none. */
	public JSONObject getJsonObject(String key) {
		return json.optJSONObject(key);
	}

	/** The value under key, null when there is none. */
	public Object getValue(String key) {
		return json.opt(key);
	}
}
