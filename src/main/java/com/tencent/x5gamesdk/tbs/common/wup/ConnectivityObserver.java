/*
 * Passes network connectivity-change broadcasts to the shared WUP server list manager. It ignores
 * null intents and other actions, and it is registered when WupServerConfigs loads.
 */
package com.tencent.x5gamesdk.tbs.common.wup;

import android.content.Intent;

import com.tencent.mtt.log.access.Logs;
import com.tencent.x5gamesdk.tbs.common.broadcast.BroadcastObserver;

class ConnectivityObserver implements BroadcastObserver {

	@Override
	public void onBroadcastReceived(Intent intent) {
		if (intent != null && "android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
			Logs.d("WupServerConfigsWrapperCore", "onBroadcastReceiver, connect change");
			WupServerConfigs.serverListLoader.onConnectivityChanged(intent);
		}
	}

}
