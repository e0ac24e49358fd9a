package com.tencent.mtt.game.base.api;

import org.json.JSONObject;

/**
 * Settings of the host that the game library asks for.
 */
public interface ConfigService {
	boolean isFeatureEnabled();

	void processJson(JSONObject referer, JSONObject data);

	String formatUrl(String url);

	/** Whether games may show ads. */
	boolean isAdSupported();
}
