package com.tencent.mtt.game.base.utils;

import android.content.Context;

import com.tencent.x5gamesdk.SdkContext;
import com.tencent.x5gamesdk.tbs.common.settings.SettingsManager;

/**
 * The server environment the app runs against, from the proxy mode setting: 0 is the release
 * environment, any other mode a test one (whose payments go to the pay sandbox).
 */
public class EnvUtils {
	/** Pay environment of a test set-up: the pay sandbox. */
	public static final int PAY_ENV_SANDBOX = 2;
	public static final int PAY_ENV_RELEASE = 0;

	/** 0 for release, else the proxy mode of the test environment. */
	public static int getEnvType() {
		Context context = SdkContext.getContext();
		if (context == null) {
			return 0;
		}
		return SettingsManager.getInstance(context).getProxyMode();
	}

	/** PAY_ENV_SANDBOX in a test environment, else PAY_ENV_RELEASE. */
	public static int getPayEnv() {
		return getEnvType() != 0 ? PAY_ENV_SANDBOX : PAY_ENV_RELEASE;
	}
}
