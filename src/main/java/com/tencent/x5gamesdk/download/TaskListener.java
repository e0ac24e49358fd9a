/*
 * Declares one callback that receives a DownloadTask when it is ready.
 */
package com.tencent.x5gamesdk.download;

import com.tencent.x5gamesdk.engine.download.task.model.DownloadTask;

public abstract interface TaskListener {
    public abstract void onTaskReady(DownloadTask task);
}
