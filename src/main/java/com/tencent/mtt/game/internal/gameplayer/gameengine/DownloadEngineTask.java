/*
 * Drives the download of an engine's components through plugin tasks from the application's
 * service factory, on top of EngineTask's state machine. prepare asks the listener whether to
 * wait, and PrepareCallback then takes the task for currentIndex and either starts its preparation
 * or fails through setVersions. stop halts that task. getPluginInfo totals size and version so the
 * listener can decide about the download.
 */
package com.tencent.mtt.game.internal.gameplayer.gameengine;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mtt.game.base.AppEnvironment;
import com.tencent.mtt.game.base.api.PluginDownloadTask;
import com.tencent.mtt.log.access.Logs;
import com.tencent.mtt.game.internal.gameplayer.EngineComponent;
import com.tencent.mtt.game.internal.gameplayer.GameEngineInfo;

/**
 * Downloads the game's components through the service factory's plugin tasks. currentIndex selects the component
 * being worked on.
 */
public class DownloadEngineTask extends EngineTask {

	private static final String TAG = "GamePlayerEngineDownloader";

	/**
	 * Asks the service factory for a task bound to a GameEnginePlayerDownloadListener for this
	 * component. Returns null when index is past the end of the array or the slot holds null.
	 */
	PluginDownloadTask getDownloadTask(int index) {
		PluginDownloadTask result = null;
		if (index < this.gameInfo.getComponents().length) {
			EngineComponent component = this.gameInfo.getComponents()[index];
			if (component != null) {
				result = AppEnvironment.getInstance().getServiceFactory().createPluginTask(this.context,
						component.name,
						new GameEnginePlayerDownloadListener(this, component));
			}
		}
		return result;
	}

	int currentIndex = 0;
	int retryCount = 0;

	public DownloadEngineTask(Context context, GameEngineInfo gameInfo,
			DownloadListener listener) {
		super(context, gameInfo, listener);
	}

	/**
	 * When shouldWaitForDownload returns false, the callback is fired here with true, so
	 * preparation starts at once; otherwise it starts only when the callback gets its value.
	 */
	@Override
	protected boolean prepare() {
		PrepareCallback callback = new PrepareCallback(this);
		if (!listener.shouldWaitForDownload(gameInfo,callback))
			callback.onReceiveValue(true);
		return true;
	}

	/**
	 * Returns false for a null task; otherwise it starts the plugin's preparation and returns
	 * true.
	 */
	public boolean prepareSession(PluginDownloadTask session) {
		boolean result = false;
		if (session == null) {
			result = false;
		} else {
			Logs.d(TAG, "GameEngineSession.prepareSoSessionIfNeed name:"
					+ session.getPluginId());
			session.startPrepare();
			result = true;
		}

		return result;

	}

	@Override
	protected boolean stop() {
		// Once currentIndex is past the end of the array, no task can be named, so nothing is
		// stopped.
		if (currentIndex < gameInfo.getComponents().length) {
			PluginDownloadTask session = null;
			session = getDownloadTask(currentIndex);	
			
			if (session != null) {
				Logs.d(TAG,
						"GameEngineSession.stopDownloadPlugin packageName="
								+ session.getPluginId() + " deleteTask=" + false);
				session.stopPrepare();
			}
		}
		return true;
	}

	/**
	 * version is the highest getVersion, starting from 1; size sums getSize only for tasks whose
	 * version is not 1. Versions 1 and 3 with sizes 10 and 20 give version 3 and size 20. Returns
	 * null if gameInfo or its components is null.
	 */
	@Override
	public PluginInfo getPluginInfo(GameEngineInfo gameInfo) {
		PluginInfo info = null;
		if (gameInfo != null && gameInfo.components != null) {
			info = new PluginInfo();
			info.packageName = gameInfo.getName();
			int version = 1;
			int size = 0;
			
			for (EngineComponent component : gameInfo.components) {
				if (component != null && !TextUtils.isEmpty(component.name)) {
					PluginDownloadTask session = null;			
					session = AppEnvironment.getInstance().getServiceFactory().createPluginTask(this.context,
							component.name,
							new GameEnginePlayerDownloadListener(this, component));	
					if (session != null) {
						int ver = session.getVersion();
						int sz = session.getSize();
						if (version <= ver)
							version = ver;
						if (ver == 1)
							continue;
						size += sz;	
					}
				}
			}

			info.size = size;
			info.version = version;

		}

		return info;

	}
}
