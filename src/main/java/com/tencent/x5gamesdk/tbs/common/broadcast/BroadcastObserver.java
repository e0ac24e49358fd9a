package com.tencent.x5gamesdk.tbs.common.broadcast;

import android.content.Intent;

/**
 * Hears the system broadcasts that BroadcastManager receives for the platform.
 */
public interface BroadcastObserver {
	void onBroadcastReceived(Intent intent);
}
