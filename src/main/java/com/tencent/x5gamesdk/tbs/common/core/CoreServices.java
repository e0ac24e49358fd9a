package com.tencent.x5gamesdk.tbs.common.core;

import com.tencent.mtt.game.base.utils.NetworkUtils;
import com.tencent.x5gamesdk.SdkContext;
import com.tencent.x5gamesdk.tbs.common.guid.GuidManager;

/**
 * Starts the platform services that the rest of start-up reads: the network state and the device
 * GUID. start() runs its steps once; later calls do nothing.
 */
public class CoreServices {
	private static CoreServices instance = null;

	private boolean started = false;

	private CoreServices() {
	}

	public static synchronized CoreServices getInstance() {
		if (instance == null) {
			instance = new CoreServices();
		}
		return instance;
	}

	public synchronized void start() {
		if (started || SdkContext.getContext() == null) {
			return;
		}
		NetworkUtils.init(SdkContext.getContext());
		GuidManager.init();
		started = true;
	}
}
