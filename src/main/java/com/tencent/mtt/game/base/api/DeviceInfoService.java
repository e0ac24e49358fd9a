package com.tencent.mtt.game.base.api;

/**
 * The device and client the host runs on.
 */
public interface DeviceInfoService {
	float getDensity();

	int getScreenWidth();

	int getScreenHeight();

	int getApiLevel();

	/** 0, 1 or 2. */
	int getQualityLevel();

	String getGuid();

	/** The client's identity string (QUA). */
	String getClientInfo();
}
