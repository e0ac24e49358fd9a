/*
 * Connects the download manager to per-URL DownloadListener callbacks through one process-wide
 * instance. startDownload stores the caller's listener under the URL, queues a request, and
 * registers this object with the manager when the first URL starts being tracked. The manager's
 * task events are then matched by URL and forwarded. Completion or failure drops the URL, and once
 * no URL is tracked the handler unregisters, so the registration follows whether pendingCallbacks
 * is empty.
 */
package com.tencent.mtt.game.base.impl;

import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.tencent.mtt.game.base.api.DownloadListener;
import com.tencent.mtt.game.base.api.DownloadService;
import com.tencent.x5gamesdk.engine.download.task.model.DownloadRequest;
import com.tencent.x5gamesdk.engine.download.task.model.DownloadTask;
import com.tencent.x5gamesdk.task.HttpTask;
import com.tencent.x5gamesdk.task.TaskListener;
import com.tencent.x5gamesdk.tbs.common.download.DownloadManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class DownloadCallbackHandler implements DownloadService, TaskListener {

	private static DownloadCallbackHandler instance = null;
	/**
	 * Keyed by download URL. A second startDownload for the same URL replaces the earlier
	 * listener, which then receives no further events.
	 */
	private Map pendingCallbacks = new HashMap();

	private DownloadCallbackHandler() {
	}

	/**
	 * Returns null for an empty URL or one that is not tracked, so the event handlers skip
	 * downloads started elsewhere.
	 */
	private DownloadListener findCallback(String url) {
		DownloadListener cb = null;

		if (null != pendingCallbacks && !TextUtils.isEmpty(url)
				&& pendingCallbacks.containsKey(url)) {
			cb = (DownloadListener) pendingCallbacks.get(url);
		}

		return cb;
	}

	public static DownloadCallbackHandler getInstance() {
		if (null == instance) {
			instance = new DownloadCallbackHandler();
		}

		return instance;
	}

	@Override
	public void getDownloadedFile(String url, ValueCallback cb) {
		DownloadTask task = DownloadManager.getInstance().getTask(url);

		// A File is returned only for a completed task that has both a save directory and a file
		// name. A missing, unfinished or incomplete task yields null through the same callback, so
		// cb must not be null.
		if (null != task && task.getStatus() == DownloadTask.STATUS_COMPLETED) {
			if ((!TextUtils.isEmpty(task.getSaveDir())) && (!TextUtils.isEmpty(task.getFileName()))) {
				cb.onReceiveValue(new File(task.getSaveDir(), task.getFileName()));
				return;
			}
		}
		cb.onReceiveValue(null);
	}

	@Override
	public boolean startDownload(String url, String fileName, String savePath, DownloadListener cb) {
		boolean result = false;
		DownloadManager tsdk = DownloadManager.getInstance();
		// The listener is registered and stored before addTask, so events raised while the task is
		// being added can already be matched; the emptiness check keeps the manager from getting
		// this listener twice.
		if (pendingCallbacks.isEmpty()) {
			tsdk.addListener(this);
		}

		pendingCallbacks.put(url, cb);

		DownloadRequest stask = new DownloadRequest();
		stask.url = url;
		stask.saveDir = savePath;
		stask.fileName = fileName;
		// Every request made here has mobile-network downloading turned off.
		stask.allowMobile = false;
		stask.flags |= 0x20;

		// A negative result from addTask means the request was refused. The listener is dropped,
		// the handler unregisters if nothing else is tracked, and false is returned.
		if (0 <= tsdk.addTask(stask)) {
			result = true;
		} else {
			pendingCallbacks.remove(url);
			if (pendingCallbacks.isEmpty()) {
				tsdk.removeListener(this);
			}
		}

		return result;
	}

	@Override
	public void onTaskCompleted(HttpTask task) {
		if (null != task && task instanceof DownloadTask) {
			DownloadTask dTask = (DownloadTask) task;
			String url = dTask.getUrl();
			DownloadListener cb = findCallback(url);
			if (null != cb) {
				// Completion and failure both end tracking for the URL, before the listener
				// runs. Progress and start events leave it registered.
				pendingCallbacks.remove(url);
				if (pendingCallbacks.isEmpty()) {
					DownloadManager.getInstance().removeListener(this);
				}
				cb.onCompleted(url, dTask.getSaveDir(), dTask.getFileName());
			}
		}
	}

	@Override
	public void onTaskCreated(HttpTask task) {
	}

	@Override
	public void onTaskFailed(HttpTask task) {
		if (null != task && task instanceof DownloadTask) {
			String url = ((DownloadTask) task).getUrl();
			DownloadListener cb = findCallback(url);
			if (null != cb) {
				pendingCallbacks.remove(url);
				if (pendingCallbacks.isEmpty()) {
					DownloadManager.getInstance().removeListener(this);
				}
				cb.onFailed(url);
			}
		}
	}

	@Override
	public void onTaskProgress(HttpTask task) {
		if (null != task && task instanceof DownloadTask) {
			DownloadTask dTask = (DownloadTask) task;
			String url = dTask.getUrl();
			DownloadListener cb = findCallback(url);
			if (null != cb) {
				cb.onProgress(url, dTask.getProgress());
			}
		}
	}

	@Override
	public void onTaskStarted(HttpTask task) {
		if (null != task && task instanceof DownloadTask) {
			String url = ((DownloadTask) task).getUrl();
			DownloadListener cb = findCallback(url);
			if (null != cb) {
				cb.onStarted(url);
			}
		}
	}
}
