/*
 * Relays the plugin manager's events for one PluginGame to that game's current listener. The
 * listener is read fresh on each event, so a listener swapped in by the factory takes effect at
 * once. Every event is dropped while the listener is null.
 */
package com.tencent.mtt.game.base.impl;

import com.tencent.x5gamesdk.common.plugin.QBPluginItemInfo;

class PluginLoadCallback implements com.tencent.x5gamesdk.common.plugin.PluginListener {
	final PluginGame owner;

	PluginLoadCallback(PluginGame pGame) {
		owner = pGame;
	}

	@Override
	public void onPrepareStart(String id) {
		if (null != owner.listener) {
			owner.listener.onStarted(owner);
		}

	}

	@Override
	public void onMessage(String id, String taskId) {
	}

	@Override
	public void onDownloadSuccess(String id, String taskId) {
		if (null != owner.listener) {
			owner.listener.onMessage(owner, taskId);
		}
	}

	@Override
	public void onDownloadProgress(String id, int progres) {
		if (null != owner.listener) {
			owner.listener.onProgress(owner, progres);
		}
	}

	@Override
	public void onDownloadStopped(String id, int taskStatus, int result) {
		if (null != owner.listener) {
			owner.listener.onStateChanged(owner, taskStatus);
		}
	}

	@Override
	public void onPrepareFinished(String id, QBPluginItemInfo info, int taskStatus, int result) {
		if (null != owner.listener) {
            // Item info is merged only when a listener is present, because the whole body sits
            // under that check.
            owner.updateInfo(info);
			// Result 0 means prepared. 3014 maps to -10, 3010 to -2, and any other non-zero code
			// to -1, each with the raw result passed along.
			if (0 != result) {
				if (3014 == result) {
					owner.listener.onFailed(owner, -10, result);
				}else if(3010 == result){
                    owner.listener.onFailed(owner, -2,result);
                }else{
					owner.listener.onFailed(owner, -1, result);
				}
			} else {
				owner.listener.onPrepared(owner);
			}
		}
	}

	@Override
	public void onTaskStateChanged(String id, int taskStatus) {
	}

	@Override
	public void onTaskFinished(String id, int taskStatus) {
	}
}
