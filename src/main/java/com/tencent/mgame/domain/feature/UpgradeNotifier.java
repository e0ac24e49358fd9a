/*
 * Downloads the APK described by an UpgradeRsp and mirrors its progress in a notification.
 * startDownload sets up the notification. It then either treats an already finished download as
 * completed, or registers this object as the URL's listener and starts or resumes the task. The
 * download manager then calls the TaskListener methods, which update the notification keyed by the
 * task's id. On completion, a file whose MD5 matches the response goes to the installer, and the
 * listener is removed on both completion and failure.
 */
package com.tencent.mgame.domain.feature;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.mgame.R;
import com.tencent.mgame.app.MgameApplication;
import com.tencent.mgame.domain.data.upgrade.MTT.UpgradeRsp;
import com.tencent.mgame.util.AndroidResources;
import com.tencent.mgame.util.AppFileUtils;
import com.tencent.mtt.game.util.GameUtils;
import com.tencent.x5gamesdk.engine.download.task.model.DownloadRequest;
import com.tencent.x5gamesdk.engine.download.task.model.DownloadTask;
import com.tencent.x5gamesdk.common.utils.Md5Utils;
import com.tencent.x5gamesdk.task.HttpTask;
import com.tencent.x5gamesdk.task.TaskListener;
import com.tencent.x5gamesdk.tbs.common.download.DownloadManager;

import java.io.File;
import java.util.ArrayList;

public class UpgradeNotifier implements TaskListener {

	public static final String TAG = UpgradeNotifier.class.getSimpleName();
	private static final String CHANNEL_ID = "upgrade";

	private UpgradeRsp upgradeRsp = null;
	private NotificationManager notificationManager = null;
	private Notification.Builder notificationBuilder = null;
	private int progress = 0;

	public UpgradeNotifier(UpgradeRsp upgradeRsp) {
		this.upgradeRsp = upgradeRsp;
	}

	public void startDownload() {
		// A null response does nothing, and the notification fields stay null.
		if (null != upgradeRsp) {
			notificationManager = (NotificationManager) MgameApplication.sContext
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// From Android 8 a notification shows only on a channel.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "升级",
						NotificationManager.IMPORTANCE_LOW));
				notificationBuilder = new Notification.Builder(MgameApplication.sContext, CHANNEL_ID);
			} else {
				notificationBuilder = new Notification.Builder(MgameApplication.sContext);
			}
			// Set here, as a task already running or already downloaded never calls onTaskStarted.
			notificationBuilder.setContentTitle(AndroidResources.getString2(R.string.app_name))
					.setSmallIcon(R.drawable.application_icon);

			DownloadRequest downloadTask = buildDownloadTask(upgradeRsp);
			downloadTask.flags |= 0x4;
			downloadTask.autoStart = true;
			downloadTask.allowMobile = false;
			// An existing task with event type 3 whose file is still on disk goes straight to
			// onTaskCompleted, and no new download is added.
			DownloadTask activeTask = DownloadManager.getInstance().getTask(upgradeRsp.url);
			if (null != activeTask && activeTask.getEventType() == 3
					&& new File(activeTask.getFilePath()).exists()) {
				onTaskCompleted(activeTask);
			} else {
				// The listener is registered before the task is resumed or added, so the start and
				// progress events reach this object.
				DownloadManager.getInstance().addListener(upgradeRsp.url, this);
				if (null != activeTask) {
					activeTask.resume();
				}
				DownloadManager.getInstance().addTask(downloadTask);
			}
		}
	}

	@Override
	public void onTaskCreated(HttpTask task) {

	}

	@Override
	public void onTaskStarted(HttpTask task) {
		GameUtils.showToast(MgameApplication.sContext, "下载中...");
		notificationBuilder.setContentTitle(AndroidResources.getString2(R.string.app_name)).setContentText("下载中...")
				.setSmallIcon(R.drawable.application_icon);
		notificationBuilder.setProgress(100, 0, false);
		// taskId is the notification id, so each later notify replaces this notification rather
		// than adding another.
		notificationManager.notify(task.taskId, notificationBuilder.build());
	}

	@Override
	public void onTaskCompleted(HttpTask task) {
		if (task instanceof DownloadTask) {
			DownloadTask downloadTask = (DownloadTask) task;
			String tag = downloadTask.getTag();
			// Only a task tagged with the upgrade URL, whose file exists and whose MD5 equals
			// fileMd5 ignoring case, starts the install.
			if (!TextUtils.isEmpty(tag) && tag.equals(upgradeRsp.url)) {
				File file = new File(downloadTask.getFilePath());
				if (file.exists() && Md5Utils.computeMd5(file).equalsIgnoreCase(upgradeRsp.fileMd5)) {
					AppFileUtils.installApk(file.getAbsolutePath());
					// Tapping the notification opens the installer again. CANCEL_CURRENT replaces
					// any earlier intent, ONE_SHOT lets it fire once, and IMMUTABLE is required
					// from Android 12.
					notificationBuilder.setContentIntent(PendingIntent.getActivity(MgameApplication.sContext, 0,
							AppFileUtils.createInstallIntent(file.getAbsolutePath()),
							PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE));
				}
			}
		}
		// The listener is removed and the completed text is shown whatever the checks above found.
		DownloadManager.getInstance().removeListener(upgradeRsp.url, this);
		notificationBuilder.setContentText("下载完成").setProgress(100, 100, false);
		notificationManager.notify(task.taskId, notificationBuilder.build());
	}

	@Override
	public void onTaskFailed(HttpTask task) {
		GameUtils.showToast(MgameApplication.sContext, "下载失败");
		DownloadManager.getInstance().removeListener(upgradeRsp.url, this);
		// setProgress(0, 0, false) removes the progress bar from the notification.
		notificationBuilder.setContentText("下载失败").setProgress(0, 0, false);
		notificationManager.notify(task.taskId, notificationBuilder.build());
	}

	@Override
	public void onTaskProgress(HttpTask task) {
		if (task instanceof DownloadTask) {
			DownloadTask downloadTask = (DownloadTask) task;
			int progress = downloadTask.getProgress();
			// The maximum is 100, so getProgress is shown as a percentage.
			notificationBuilder.setProgress(100, progress, false);
			notificationManager.notify(task.taskId, notificationBuilder.build());
		}
	}

	/**
	 * Uses url as the main address, with backUpUrl as the only alternate. The file name is the
	 * text after the last slash, so "a/b/game.apk" gives "game.apk", and with no slash the whole
	 * url is the name.
	 */
	private DownloadRequest buildDownloadTask(UpgradeRsp upgradeRsp) {
		DownloadRequest downloadTask = new DownloadRequest();
		downloadTask.url = upgradeRsp.url;
		ArrayList urls = new ArrayList();
		urls.add(upgradeRsp.backUpUrl);
		downloadTask.urls = urls;
		downloadTask.saveDir = AppFileUtils.getUpgradeDir().getAbsolutePath();
		downloadTask.fileName = upgradeRsp.url.substring(upgradeRsp.url.lastIndexOf("/") + 1, upgradeRsp.url.length());
		downloadTask.fileSize = upgradeRsp.fileSize;
		downloadTask.allowBreakpoint = true;

		return downloadTask;
	}
}
