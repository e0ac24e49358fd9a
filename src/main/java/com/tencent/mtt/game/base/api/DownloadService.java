package com.tencent.mtt.game.base.api;

import android.webkit.ValueCallback;

/**
 * File downloads of the host, one listener per URL.
 */
public interface DownloadService {
	/** Gives the callback the finished download of the URL as a File, or null. */
	void getDownloadedFile(String url, ValueCallback cb);

	/** false when the download could not be started. */
	boolean startDownload(String url, String fileName, String savePath, DownloadListener listener);
}
