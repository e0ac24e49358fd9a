/*
 * Runs on a new thread after a pending URL's download fails, passing the task's file name to the
 * owner's plugin service with false.
 */
package com.tencent.x5gamesdk.common.plugin;

import com.tencent.x5gamesdk.engine.download.task.model.DownloadTask;

class StopCallbackTask implements Runnable {

    final ListenerBroadcastHandler owner;
    final DownloadTask message;

    StopCallbackTask(ListenerBroadcastHandler owner, DownloadTask task) {
        this.owner = owner;
        message = task;
    }

    @Override
    public void run() {
        owner.pluginService.processDownloadFile(message.getFileName(), false);
    }
}
