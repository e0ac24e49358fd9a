package com.tencent.mtt.game.base.api;

import android.content.Context;

/**
 * Network state as the host sees it.
 */
public interface NetworkService {
	void initNetworkState(Context context);

	boolean isNetworkConnected();

	boolean isWifiConnected();

	boolean isMobileConnected();

	boolean isLowSpeedNetwork();

	boolean isLowBandwidth();
}
