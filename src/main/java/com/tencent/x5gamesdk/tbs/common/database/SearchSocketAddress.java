package com.tencent.x5gamesdk.tbs.common.database;

import com.tencent.x5gamesdk.SdkContext;
import com.tencent.x5gamesdk.tbs.common.settings.SettingsManager;

/**
 * Address override for the search socket.
 */
public class SearchSocketAddress {
	/**
	 * The "ip:port" set in the settings for the search socket, used instead of host; "" when none
	 * is set or no context is known.
	 */
	public static String getOverride(String host) {
		if (SdkContext.getContext() == null) {
			return "";
		}
		return SettingsManager.getInstance(SdkContext.getContext()).getSearchSocketAddress();
	}
}
