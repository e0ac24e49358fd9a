package com.tencent.mtt.game.base.impl;

import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.tencent.mtt.game.base.api.DownloadListener;
import com.tencent.mtt.game.base.api.DownloadService;
import com.tencent.x5gamesdk.tbs.common.download.a;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * This single bridge maps download tasks to per-URL listeners. It is registered with the download
 * manager only while at least one listener is pending.
 */
public class DownloadCallbackHandler implements DownloadService, com.tencent.x5gamesdk.a.b.c {

	private static DownloadCallbackHandler instance = null;
	private Map pendingCallbacks = new HashMap();

	private DownloadCallbackHandler() {
	}

	private DownloadListener findCallback(String url) {
		DownloadListener cb = null;

		// A null or empty URL never matches a listener.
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
		com.tencent.x5gamesdk.c.b.a.a.m task = a.a().c(url);

		// A file is returned only for task state 3 with both directory and file name non-empty.
		// Every other case, including an unknown URL, delivers null.
		if (null != task && task.c() == 3) {
			if ((!TextUtils.isEmpty(task.G())) && (!TextUtils.isEmpty(task.F()))) {
				cb.onReceiveValue(new File(task.G(), task.F()));
				return;
			}
		}
		cb.onReceiveValue(null);
	}

	@Override
	public boolean startDownload(String url, String fileName, String savePath, DownloadListener cb) {
		boolean result = false;
		a tsdk = a.a();
		// Registering only when the first listener arrives avoids adding this observer twice. It
		// is removed again once the map empties.
		if (pendingCallbacks.isEmpty()) {
			tsdk.a(this);
		}

		// Starting the same URL again replaces the earlier listener, which then receives no
		// further events.
		pendingCallbacks.put(url, cb);

		com.tencent.x5gamesdk.c.b.a.a.g stask = new com.tencent.x5gamesdk.c.b.a.a.g();
		stask.a = url;
		stask.g = savePath;
		stask.c = fileName;
		stask.p = false;
		// This sets bit 0x20 on top of the task's existing flags.
		stask.m |= 0x20;

		// Any non-negative value from the manager counts as a successful start.
		if (0 <= tsdk.a(stask)) {
			result = true;
		}

		return result;
	}

	@Override
	public void onTaskCompleted(com.tencent.x5gamesdk.a.b.a task) {
		if (null != task && task instanceof com.tencent.x5gamesdk.c.b.a.a.m) {
			com.tencent.x5gamesdk.c.b.a.a.m dTask = (com.tencent.x5gamesdk.c.b.a.a.m) task;
			String url = dTask.b();
			DownloadListener cb = findCallback(url);
			if (null != cb) {
				cb.onCompleted(url, dTask.G(), dTask.F());
				// Completion and failure both end tracking for the URL, after the listener has
				// run. Progress and start events leave it registered.
				pendingCallbacks.remove(url);
				if (pendingCallbacks.isEmpty()) {
					a.a().b(this);
				}
			}
		}
	}

	@Override
	public void onTaskCreated(com.tencent.x5gamesdk.a.b.a task) {
	}

	@Override
	public void onTaskFailed(com.tencent.x5gamesdk.a.b.a task) {
		if (null != task && task instanceof com.tencent.x5gamesdk.c.b.a.a.m) {
			String url = ((com.tencent.x5gamesdk.c.b.a.a.m) task).b();
			DownloadListener cb = findCallback(url);
			if (null != cb) {
				cb.onFailed(url);
				pendingCallbacks.remove(url);
				if (pendingCallbacks.isEmpty()) {
					a.a().b(this);
				}
			}
		}
	}

	@Override
	public void onTaskProgress(com.tencent.x5gamesdk.a.b.a task) {
		if (null != task && task instanceof com.tencent.x5gamesdk.c.b.a.a.m) {
			com.tencent.x5gamesdk.c.b.a.a.m dTask = (com.tencent.x5gamesdk.c.b.a.a.m) task;
			String url = dTask.b();
			DownloadListener cb = findCallback(url);
			if (null != cb) {
				cb.onProgress(url, dTask.O());
			}
		}
	}

	@Override
	public void onTaskStarted(com.tencent.x5gamesdk.a.b.a task) {
		if (null != task && task instanceof com.tencent.x5gamesdk.c.b.a.a.m) {
			String url = ((com.tencent.x5gamesdk.c.b.a.a.m) task).b();
			DownloadListener cb = findCallback(url);
			if (null != cb) {
				cb.onStarted(url);
			}
		}
	}
}
