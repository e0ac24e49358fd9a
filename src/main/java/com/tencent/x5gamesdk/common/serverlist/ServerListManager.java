package com.tencent.x5gamesdk.common.serverlist;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of server addresses, used in order: the first until it fails, then the next. While the
 * list is empty it asks its listener for one, once until an answer (or a network change) comes.
 */
public class ServerListManager {
	private final ServerListUpdateListener listener;
	private final List<String> servers = new ArrayList<String>();
	private boolean updating = false;

	public ServerListManager(ServerListUpdateListener listener) {
		this.listener = listener;
	}

	/** The first address of the list, or null while there is none (an update is then asked for). */
	public String getServerAddress() {
		synchronized (this) {
			if (!servers.isEmpty()) {
				return servers.get(0);
			}
		}
		requestUpdate();
		return null;
	}

	/**
	 * The address after the one that failed, wrapping round; the first when the failed one is
	 * not on the list.
	 */
	public String getNextServerAddress(String failed) {
		synchronized (this) {
			if (!servers.isEmpty()) {
				int i = servers.indexOf(failed);
				return servers.get((i + 1) % servers.size());
			}
		}
		requestUpdate();
		return null;
	}

	/**
	 * Replaces the list; key names what it was fetched for (one list is kept). A null or empty
	 * list counts as a failed update and keeps the old one.
	 */
	public void setServerList(String key, ArrayList list) {
		boolean success = false;
		synchronized (this) {
			updating = false;
			if (list != null && !list.isEmpty()) {
				List<String> fresh = new ArrayList<String>();
				for (Object o : list) {
					if (o != null && !TextUtils.isEmpty(o.toString())) {
						fresh.add(o.toString());
					}
				}
				success = !fresh.isEmpty();
				if (success) {
					servers.clear();
					servers.addAll(fresh);
				}
			}
		}
		if (listener != null) {
			listener.onServerListUpdated(success);
		}
	}

	public synchronized boolean isServerListReady() {
		return !servers.isEmpty();
	}

	/** When the network comes back without a list, asks for one again. */
	public void onConnectivityChanged(Intent intent) {
		if (intent != null && intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
			return;
		}
		synchronized (this) {
			updating = false;
		}
		if (!isServerListReady()) {
			requestUpdate();
		}
	}

	private void requestUpdate() {
		synchronized (this) {
			if (updating || listener == null) {
				return;
			}
			updating = true;
		}
		listener.updateServerList();
	}
}
