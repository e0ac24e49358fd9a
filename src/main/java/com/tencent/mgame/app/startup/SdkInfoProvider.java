/*
 * Answers the SDK's client-info queries with fixed codes and with AppBootstrap's static stats
 * fields, which are read at each call. getChannelCode returns statsTypeA rather than a
 * ChannelReader value, getOpenId returns extraInfo, and getExtraInfo is always empty.
 */
package com.tencent.mgame.app.startup;

import com.tencent.x5gamesdk.tbs.common.core.CoreConfig;
import com.tencent.x5gamesdk.tbs.common.core.ClientInfoProvider;

final class SdkInfoProvider implements ClientInfoProvider {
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
		return AppBootstrap.statsAppId;
	}

	@Override
	public String getPlatformCode() {
		return AppBootstrap.statsTypeB;
	}

	@Override
	public String getChannelCode() {
		return AppBootstrap.statsTypeA;
	}

	@Override
	public String getOpenId() {
		return AppBootstrap.extraInfo;
	}

	@Override
	public String getExtraInfo() {
		return "";
	}

	@Override
	public boolean isDebugMode() {
		return AppBootstrap.debugMode;
	}
}
