package com.tencent.x5gamesdk.tbs.common.wup;

import com.tencent.x5gamesdk.common.serverlist.ServerListUpdateListener;
import com.tencent.x5gamesdk.common.utils.LogUtils;
import com.tencent.x5gamesdk.tbs.common.core.WupRequestFactory;

import java.util.ArrayList;

class WupServerListUpdater implements ServerListUpdateListener {

	@Override
	public void updateServerList() {

		LogUtils.log("debugWUPCore", "do updateWupServerList");
		LogUtils.log("WupServerConfigsWrapperCore", "do updateWupServerList");
		ArrayList arrlist = new ArrayList();
		// The request is built from a list holding the single value 1.
		arrlist.add(Integer.valueOf(1));

		// The send result is not checked here.
		WupRequestUtils.isWupRequestValid(WupRequestFactory.getInstance().createServerListRequest(arrlist));
	}

	@Override
	public void onServerListUpdated(boolean success) {
	}
}
