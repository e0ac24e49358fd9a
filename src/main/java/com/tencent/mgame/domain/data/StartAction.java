/*
 * Task for preload state 2: starts the user-app request and the data request of game tab cache 2,
 * waiting for neither.
 */
package com.tencent.mgame.domain.data;

import com.tencent.x5gamesdk.common.task.SimpleTask;

class StartAction extends SimpleTask {
    final PreloadManager owner;

    StartAction(PreloadManager owner) {
        this.owner = owner;
    }

    public void execute() {
        UserAppsManager.getInstance().requestApps();
        GameTabDataCache.getInstance((byte) 2).requestData();
    }
}
