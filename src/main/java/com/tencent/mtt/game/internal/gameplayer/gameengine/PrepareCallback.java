/*
 * Answers the download request: null or false fails the task with versions -2 and 0, and true
 * starts preparing the current component's task. With no task for currentIndex, nothing happens.
 */
package com.tencent.mtt.game.internal.gameplayer.gameengine;

import android.webkit.ValueCallback;

import com.tencent.mtt.game.base.api.PluginDownloadTask;

class PrepareCallback implements ValueCallback<Boolean> {
	final DownloadEngineTask owner;

	PrepareCallback(DownloadEngineTask owner) {
		this.owner = owner;
	}

	public void onPrepareResult(Boolean result) {
		PluginDownloadTask session;
		session = owner.getDownloadTask(owner.currentIndex);
		if (session != null) {
			if (result == null || !result) {
				owner.setVersions(owner.gameInfo, -2, 0);
			} else {
				owner.prepareSession(session);
			}
		}
	}

	@Override
	public void onReceiveValue(Boolean result) {
		onPrepareResult(result);
	}

}
