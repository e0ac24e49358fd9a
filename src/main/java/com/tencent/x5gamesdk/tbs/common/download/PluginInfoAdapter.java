package com.tencent.x5gamesdk.tbs.common.download;

import com.tencent.x5gamesdk.engine.download.task.model.DownloadTask;

/**
 * The plugin download the plugin service started last in this process, for the plugin store
 * (TbsPluginAdapter.getDownloadTask); null before the first one.
 */
public class PluginInfoAdapter {
    private static DownloadTask downloadTask;

    public static synchronized DownloadTask getDownloadTask() {
        return downloadTask;
    }

    public static synchronized void setDownloadTask(DownloadTask task) {
        downloadTask = task;
    }
}
