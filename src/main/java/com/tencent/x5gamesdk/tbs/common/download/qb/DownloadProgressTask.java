/*
 * Polls a download's partial file on a timer and turns its growth into progress, success or
 * failure callbacks on the task's listener. Each run reads the file length and reports only rises
 * in whole percent. It cancels the timer once the target file exists or progress stalls, so no
 * further runs happen.
 */
package com.tencent.x5gamesdk.tbs.common.download.qb;

import java.util.Timer;
import java.util.TimerTask;

class DownloadProgressTask extends TimerTask {
    final DownloadTask downloadTask;
    final long startBytes;
    final long totalBytes;
    int lastPercent = 0;
    long lastChangeTime = System.currentTimeMillis();
    final Timer timer;

    DownloadProgressTask(final DownloadTask downloadTask, final long startBytes, final long totalBytes, final Timer timer) {
        this.downloadTask = downloadTask;
        this.startBytes = startBytes;
        this.totalBytes = totalBytes;
        this.timer = timer;
    }

    public void run() {
        long currentBytes = downloadTask.downloadFile.exists() ? downloadTask.downloadFile.length() : 0;

        // Percent counts only bytes added since startBytes: with startBytes 1000, totalBytes 10000
        // and 6000 bytes on disk it is 50. totalBytes must not be zero.
        int percent = (int) ((currentBytes - startBytes) * 100 / totalBytes);
        if (percent > lastPercent) {
            lastPercent = percent;
            lastChangeTime = System.currentTimeMillis();
            downloadTask.listener.onDownloadProgress(downloadTask.key, lastPercent);

        } else if (downloadTask.targetFile.exists()) {
            downloadTask.listener.onDownloadSuccess(downloadTask.key, downloadTask.targetFile.getAbsolutePath(), downloadTask.extra);
            downloadTask.downloading = false;
            timer.cancel();
        } else {
            // Give up when the progress has not changed for 20 seconds
            if ((System.currentTimeMillis() - lastChangeTime) >= 20 * 1000) {
                downloadTask.listener.onDownloadFailed(downloadTask.key, downloadTask.extra);
                downloadTask.downloading = false;
                timer.cancel();
            }
        }
    }
}
