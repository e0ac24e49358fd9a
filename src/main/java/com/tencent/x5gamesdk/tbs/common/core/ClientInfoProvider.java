package com.tencent.x5gamesdk.tbs.common.core;

/**
 * Client identity values that the host app hands to TbsEnvironment; ClientIdentity builds the QUA
 * strings from them.
 */
public interface ClientInfoProvider {
	byte getPlatformType();

	String getProductCode();

	String getClientId();

	String getSdkBuild();

	String getPlatformCode();

	String getChannelCode();

	String getOpenId();

	String getExtraInfo();

	boolean isDebugMode();
}
