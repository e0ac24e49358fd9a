/*
 * Reports client identity to the TBS environment, which registers this provider in
 * SdkInitializer.configureNetwork. Platform type, product code and extra info are fixed. Build,
 * platform, channel, open id and debug flag are read from SdkInitializer's static fields on every
 * call, so a change to those fields shows up on the next call.
 */
package com.tencent.h5game.sdk.priv;

import com.tencent.x5gamesdk.tbs.common.core.ClientInfoProvider;
import com.tencent.x5gamesdk.tbs.common.core.CoreConfig;

final class SdkConfigProvider implements ClientInfoProvider {
	@Override
	public byte getPlatformType() {
		return 1;
	}

	@Override
	public String getProductCode() {
		return "036507";
	}

	@Override
	public String getClientId() {
		return CoreConfig.getClientId();
	}

	@Override
	public String getSdkBuild() {
		return SdkInitializer.sdkBuild;
	}

	@Override
	public String getPlatformCode() {
		return SdkInitializer.platformCode;
	}

	@Override
	public String getChannelCode() {
		return SdkInitializer.channelCode;
	}

	@Override
	public String getOpenId() {
		return SdkInitializer.openId;
	}

	@Override
	public String getExtraInfo() {
		return "";
	}

	@Override
	public boolean isDebugMode() {
		return SdkInitializer.debugMode;
	}
}
