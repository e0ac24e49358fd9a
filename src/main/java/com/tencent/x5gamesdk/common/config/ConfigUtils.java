package com.tencent.x5gamesdk.common.config;

import android.content.Context;

import com.tencent.mtt.game.base.utils.NetworkUtils;
import com.tencent.x5gamesdk.SdkContext;

import java.util.TimeZone;

/**
 * Run-time configuration answers of the platform.
 */
public class ConfigUtils {

	public static void init(Context context) {
		if (SdkContext.getContext() == null) {
			SdkContext.init(context);
		}
		NetworkUtils.init(context);
	}

	/**
	 * The default time zone id, e.g. "Asia/Shanghai".
	 */
	public static String getTimezone() {
		return TimeZone.getDefault().getID();
	}

	/**
	 * Plugins update themselves only over Wi-Fi.
	 */
	public static boolean isAutoUpdateEnabled() {
		return NetworkUtils.isWifi();
	}

	/**
	 * Deferred plugin checks need a network; without one they are retried later.
	 */
	public static boolean canRunDeferredTask() {
		return NetworkUtils.isConnected();
	}

	/**
	 * The X5 facade of this build hands every web view on to android.webkit, so the X5 core is
	 * never the one in use.
	 */
	public static boolean isX5Enabled() {
		return false;
	}
}
