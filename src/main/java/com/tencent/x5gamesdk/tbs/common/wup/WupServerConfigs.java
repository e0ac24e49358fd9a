/*
 * Chooses the WUP proxy address: an address stored in the settings wins, and otherwise one comes
 * from a shared ServerListManager that WupServerListUpdater refreshes. Loading the class registers
 * ConnectivityObserver, which forwards network changes to that same manager. getWupProxyAddress
 * refreshes the cached forced address. getNextWupProxyAddress reads that cache without locking, so
 * its result depends on the last getWupProxyAddress call.
 */
package com.tencent.x5gamesdk.tbs.common.wup;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.x5gamesdk.common.serverlist.ServerListManager;
import com.tencent.mtt.log.access.Logs;
import com.tencent.x5gamesdk.tbs.common.core.BroadcastManager;
import com.tencent.x5gamesdk.SdkContext;
import com.tencent.x5gamesdk.tbs.common.settings.SettingsManager;

import java.util.ArrayList;

public class WupServerConfigs {

	private static String forcedProxyAddress = "";

	static ServerListManager serverListLoader = new ServerListManager(new WupServerListUpdater());

	public static synchronized String getWupProxyAddress() {
		// An address stored in the settings takes priority over the server list
		forcedProxyAddress = SettingsManager.getInstance(SdkContext.getContext()).getWupProxyAddress();
		String addr = null;
		if (!TextUtils.isEmpty(forcedProxyAddress))
			addr = forcedProxyAddress;
		else {
			Context context = SdkContext.getContext();
			if (null != context)
				addr = SettingsManager.getInstance(context).getWupProxyAddress();
			// The server list is consulted only when no stored address exists; with a null context
			// the settings lookup is skipped.
			if (TextUtils.isEmpty(addr)) {
				addr = serverListLoader.getServerAddress();
				Logs.d("WupServerConfigsWrapperCore", "getWupProxyAddress, res=" + addr);
			}
		}
		return addr;
	}

	public static String getNextWupProxyAddress(String nextServer) {

		String addr = null;
		if (!TextUtils.isEmpty(forcedProxyAddress)) {
			addr = forcedProxyAddress;
			Logs.d("dns-ip", "getNextWupProxyAddress--return forced addr: " + forcedProxyAddress);
		} else {
			Context context = SdkContext.getContext();
			if (null != context)
				addr = SettingsManager.getInstance(context).getWupProxyAddress();
			// Only when neither the cached nor the stored address is set does the server list
			// choose the address.
			if (TextUtils.isEmpty(addr))
				addr = serverListLoader.getNextServerAddress(nextServer);
		}
		return addr;
	}

	public static void updateServerList(String key, ArrayList list) {
		serverListLoader.setServerList(key, list);
	}

	public static boolean isServerListReady() {
		return serverListLoader.isServerListReady();
	}

	static {
		// A registration failure is printed and swallowed so class loading still succeeds, but
		// connectivity changes then never reach the server list.
		try {
			BroadcastManager.getInstance().addBroadcastObserver(new ConnectivityObserver());
			Logs.d("WupServerConfigsWrapperCore", "addBroadcastObserver success");
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
