/*
 * Drives the preparation of one game plugin through the plugin manager and reports to a
 * PluginTaskListener. startPrepare asks the manager to use the plugin, passing a
 * PluginLoadCallback that relays download and prepare events. It also passes this object as the
 * result callback, which receives the install directory in onPrepared. Name, version and size are
 * filled in lazily from the manager's item info the first time they are seen.
 */
package com.tencent.mtt.game.base.impl;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.tencent.mtt.game.base.api.PluginDownloadTask;
import com.tencent.mtt.game.base.api.PluginTaskListener;
import com.tencent.x5gamesdk.common.plugin.QBPluginItemInfo;
import com.tencent.x5gamesdk.common.plugin.PluginManager;
import com.tencent.x5gamesdk.common.plugin.PluginResultCallback;
import com.tencent.x5gamesdk.common.plugin.PluginState;
import com.tencent.mtt.log.access.Logs;

import java.io.File;

// plugin loader and installer
public class PluginGame implements PluginDownloadTask, PluginResultCallback {
	final static String TAG = PluginGame.class.getSimpleName();
	PluginTaskListener listener;
	private PluginManager pluginManager;
	private com.tencent.x5gamesdk.common.plugin.PluginListener pluginCallback;
	private String pluginId = "";
	private String pluginName = "";
	private int version;
	private long fileSize;

	public PluginGame(Context ctx, String gameId,
			PluginTaskListener listener) {
		super();
		this.listener = listener;

		if (null == pluginManager) {
			pluginManager = PluginManager.getInstance(ctx);
		}
		// Example: gameId "foo" gives the plugin id "com.tencent.qb.plugin.foo".
		pluginId = "com.tencent.qb.plugin." + gameId;
	}

	/**
	 * Only fields that are still unset are filled, so the first known value wins. A version that
	 * does not parse, such as "1.2", leaves version unchanged.
	 */
	final void updateInfo(QBPluginItemInfo item) {
		if (null != item) {
			if (TextUtils.isEmpty(pluginName)) {
				pluginName = item.name;
			}
			if (0 >= version) {
				try {
					version = Integer.valueOf(item.version);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (0 >= fileSize) {
				fileSize = item.fileSize;
			}
		}
	}

	@Override
	public int onPrepared(String id, QBPluginItemInfo item, int result) {
		Logs.d(TAG, "load: " + id);
		if ((null != item) && (!TextUtils.isEmpty(item.installDir))) {
			String path = item.installDir + File.separator;
			if (null != listener) {
				listener.onLoaded(this, path);
			}
			// 0 is returned after the listener gets the install directory with a trailing
			// separator, so "/a/b" becomes "/a/b/". 2 is returned when there is no item or no
			// install directory.
			return 0;
		} else {
			return 2;
		}
	}

	@Override
	public void startPrepare() {
		Logs.d(TAG, "startPrepare");
		// A new relay is made on each call and kept, so stopPrepare can pass the same object to
		// stopPlugin.
		pluginCallback = new PluginLoadCallback(this);
		PluginState status = null;
		try {
			status = pluginManager.fetchPluginState(pluginId);
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		if (null != status) {
			updateInfo(status.itemInfo);
		}

		pluginManager.usePlugin(pluginId, 1,
				pluginCallback, this, new PluginInstallPolicy(this));
	}

	@Override
	public void stopPrepare() {
		if (null == pluginManager) {
			if (null != listener) {
				listener.onFailed(this, -20, 0);
			}
		} else {
			pluginManager.stopPlugin(pluginId, pluginCallback, true);
		}
	}

	@Override
	public String getPluginId() {
		return pluginId;
	}

	@Override
	public String getPluginName() {
		return pluginName;
	}

	@Override
	public int getVersion() {
		return version;
	}

	@Override
	public int getSize() {
		// This is a narrowing cast, so sizes above Integer.MAX_VALUE wrap to negative values.
		return (int) getFileSize();
	}

	/** Read from the plugin manager's state of the plugin while not known yet. */
	@Override
	public long getFileSize() {
		if (0 >= fileSize && null != pluginManager) {
			try {
				PluginState status = pluginManager.fetchPluginState(pluginId);
				if (null != status) {
					updateInfo(status.itemInfo);
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return fileSize;
	}

	@Override
	public int getStatus() {
		int result = -1;
		if (null != pluginManager) {
			// Codes -2 through 3 pass through unchanged. Any other code, or having no manager,
			// gives -1.
			switch (pluginManager.getStatus(pluginId, 1)) {
			case -2:
				result = -2;
				break;

			case 0:
				result = 0;
				break;

			case 1:
				result = 1;
				break;

			case 2:
				result = 2;
				break;

			case 3:
				result = 3;
				break;

			default:
				break;
			}
		}

		return result;
	}

}
