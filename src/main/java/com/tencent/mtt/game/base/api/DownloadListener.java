package com.tencent.mtt.game.base.api;

/**
 * Events of one download started through DownloadService.
 */
public interface DownloadListener {
	void onStarted(String url);

	void onProgress(String url, int progress);

	void onCompleted(String url, String dir, String fileName);

	void onFailed(String url);
}
