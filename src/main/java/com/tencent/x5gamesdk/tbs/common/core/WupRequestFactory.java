package com.tencent.x5gamesdk.tbs.common.core;

import android.os.IBinder;

import com.tencent.x5gamesdk.common.wup.WUPRequestBase;
import com.tencent.x5gamesdk.common.wup.WUPResponseBase;
import com.tencent.x5gamesdk.common.wup.WupCallback;
import com.tencent.x5gamesdk.tbs.common.wup.WUPRequest;
import com.tencent.x5gamesdk.tbs.common.wup.WupServerConfigs;

import java.util.ArrayList;

/**
 * Builds the platform's own WUP requests. The server-list call is not named anywhere in the
 * tree; it goes to "serverlist.getServerList" with the wanted server types under "types", and
 * the reply's "servers" value holds the addresses, separated by commas.
 */
public class WupRequestFactory {
	public static final String SERVER_LIST_SERVANT = "serverlist";
	public static final String SERVER_LIST_FUNCTION = "getServerList";
	private static final String LIST_KEY = "wup";

	private static WupRequestFactory instance = null;

	public static synchronized WupRequestFactory getInstance() {
		if (instance == null) {
			instance = new WupRequestFactory();
		}
		return instance;
	}

	/** types: the kinds of server asked for (1 = the WUP servers). */
	public WUPRequest createServerListRequest(ArrayList types) {
		WUPRequest request = new WUPRequest(SERVER_LIST_SERVANT, SERVER_LIST_FUNCTION, new ServerListCallback());
		request.put("types", types);
		return request;
	}

	/** Hands the addresses of the reply to the WUP server list; a failure hands it none. */
	static class ServerListCallback implements WupCallback {
		@Override
		public void onResponse(WUPRequestBase request, WUPResponseBase response) {
			ArrayList list = new ArrayList();
			Object servers = response.get("servers");
			if (servers instanceof String) {
				for (String server : ((String) servers).split(",")) {
					if (server.trim().length() > 0) {
						list.add(server.trim());
					}
				}
			}
			WupServerConfigs.updateServerList(LIST_KEY, list);
		}

		@Override
		public void onRequestFailed(WUPRequestBase request) {
			WupServerConfigs.updateServerList(LIST_KEY, null);
		}

		@Override
		public IBinder asBinder() {
			return null;
		}
	}
}
