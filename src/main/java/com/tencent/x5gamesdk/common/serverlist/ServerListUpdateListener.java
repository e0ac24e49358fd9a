package com.tencent.x5gamesdk.common.serverlist;

/**
 * Fetches a fresh server list for a ServerListManager, which hands it back through
 * setServerList.
 */
public interface ServerListUpdateListener {
	void updateServerList();

	void onServerListUpdated(boolean success);
}
