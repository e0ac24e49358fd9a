package com.tencent.mtt.game.internal.gameplayer.event;

import android.graphics.Bitmap;
import android.webkit.ValueCallback;

import com.tencent.mtt.game.api.MessageBridge;

import org.json.JSONObject;

/**
 * The engine's share and send-to-desktop requests as MessageBridge calls.
 */
public class EventHelper {
	private final MessageBridge bridge;

	public EventHelper(MessageBridge bridge) {
		this.bridge = bridge;
	}

	/**
	 * params: url, title, description, img_url, img_title and from_where (where the share started:
	 * 18 the menu, 19 the game). The bridge takes them as (url, title, message, icon, type, icon
	 * title, platform); type comes from params' "type" inside the JSON. No platform is named (0),
	 * so the host shows its picker; from_where goes on in the JSON.
	 */
	public void share(JSONObject params, ValueCallback callback) {
		if (bridge == null || params == null) {
			return;
		}
		bridge.sendLinkMessage(params.optString("url"), params.optString("title"),
				params.optString("description"), params.optString("img_url"), params.optString("type"),
				params.optString("img_title"), 0, callback, params.toString());
	}

	/** A desktop shortcut to the game (params: gameName, url, gameId) with its icon. */
	public void sendToDesktop(String gameName, String params, Bitmap icon, ValueCallback callback) {
		if (bridge != null) {
			bridge.uploadBitmap(gameName, icon, callback, params);
		}
	}
}
