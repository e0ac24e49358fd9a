package com.tencent.x5gamesdk.tbs.common.core;

import android.content.Context;

import com.tencent.mtt.game.base.utils.NetworkUtils;
import com.tencent.x5gamesdk.SdkContext;

/**
 * Start-up values of the SDK platform: the context, the network state, the client-info provider,
 * the client IP address and the build number.
 */
public class TbsEnvironment {
	private static ClientInfoProvider clientInfoProvider = null;
	private static String ipAddress = "";
	private static int buildNumber = 0;

	public static void init(Context context) {
		SdkContext.init(context);
	}

	public static void initNetwork(Context context) {
		NetworkUtils.init(context);
	}

	public static void setClientInfoProvider(ClientInfoProvider provider) {
		clientInfoProvider = provider;
	}

	public static ClientInfoProvider getClientInfoProvider() {
		return clientInfoProvider;
	}

	public static void setIpAddress(String address) {
		ipAddress = address != null ? address : "";
	}

	public static String getIpAddress() {
		return ipAddress;
	}

	public static void setBuildNumber(int number) {
		buildNumber = number;
	}

	public static int getBuildNumber() {
		return buildNumber;
	}
}
