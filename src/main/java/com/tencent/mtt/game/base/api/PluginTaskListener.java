package com.tencent.mtt.game.base.api;

/**
 * Events of a PluginDownloadTask.
 */
public interface PluginTaskListener {
	void onStarted(PluginDownloadTask task);

	void onMessage(PluginDownloadTask task, String message);

	void onProgress(PluginDownloadTask task, int progress);

	void onStateChanged(PluginDownloadTask task, int state);

	void onPrepared(PluginDownloadTask task);

	/** code: -20 no plugin manager, -10 and -2 install errors, -1 other; raw is the manager's result. */
	void onFailed(PluginDownloadTask task, int code, int raw);

	/** path: the installed plugin's folder. */
	void onLoaded(PluginDownloadTask task, String path);
}
