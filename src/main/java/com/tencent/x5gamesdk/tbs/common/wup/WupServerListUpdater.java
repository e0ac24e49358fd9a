/*
 * Refreshes the WUP server list when ServerListManager asks, by sending a server-list request
 * built by WupRequestFactory; completion callbacks are ignored.
 */
package com.tencent.x5gamesdk.tbs.common.wup;

import com.tencent.x5gamesdk.common.serverlist.ServerListUpdateListener;
import com.tencent.mtt.log.access.Logs;
import com.tencent.x5gamesdk.tbs.common.core.WupRequestFactory;

import java.util.ArrayList;

class WupServerListUpdater implements ServerListUpdateListener {

	@Override
	public void updateServerList() {

		Logs.d("debugWUPCore", "do updateWupServerList");
		Logs.d("WupServerConfigsWrapperCore", "do updateWupServerList");
		ArrayList arrlist = new ArrayList();
		// The request carries a single entry, 1, and whether the send succeeded is not checked.
		arrlist.add(Integer.valueOf(1));

		WupRequestUtils.isWupRequestValid(WupRequestFactory.getInstance().createServerListRequest(arrlist));
	}

	@Override
	public void onServerListUpdated(boolean success) {
	}
}
