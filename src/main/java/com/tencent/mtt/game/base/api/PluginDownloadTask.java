package com.tencent.mtt.game.base.api;

/**
 * Preparing (download and install) of one game plugin through the host's plugin manager.
 */
public interface PluginDownloadTask {
	void startPrepare();

	void stopPrepare();

	String getPluginId();

	String getPluginName();

	int getVersion();

	int getStatus();

	/** The plugin package's size in bytes as the plugin list gives it; 0 while unknown. */
	int getSize();

	long getFileSize();
}
