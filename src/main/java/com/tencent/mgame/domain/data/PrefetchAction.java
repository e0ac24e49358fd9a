/*
 * Background task for the detail stage: asks GameDetailManager for the detail of every user app id
 * and every top game item. After 50 ms it runs a PrefetchCheck on the main looper.
 */
package com.tencent.mgame.domain.data;

import android.os.Handler;

import com.tencent.mgame.domain.data.game.GameDetailManager;
import com.tencent.x5gamesdk.common.task.SimpleTask;

import java.util.Iterator;
import java.util.List;

class PrefetchAction extends SimpleTask {
    final PreloadManager owner;

    PrefetchAction(PreloadManager owner) {
        this.owner = owner;
    }

    public void execute() {
        List apps = UserAppsManager.getInstance().getAppIds();
        if (apps != null) {
            Iterator itr = apps.iterator();

            while (itr.hasNext()) {
                String appId = (String) itr.next();
                // The returned detail is not used here. PrefetchCheck later looks only at whether
                // GameDetailManager still has pending work.
                GameDetailManager.getInstance(this.owner.appContext).getDetail(appId);
            }
        }

        List gameItems = GameTabDataCache.getInstance((byte) 2).getTopGameItems();
        if (gameItems != null) {
            Iterator itr = gameItems.iterator();

            while (itr.hasNext()) {
                String appId = (String) itr.next();
                GameDetailManager.getInstance(this.owner.appContext).getDetail(appId);
            }
        }

        Handler handler = this.owner.timeoutHandler;
        // The handler's looper is the main one, so the check runs on the main thread.
        handler.postDelayed(new PrefetchCheck(this), 50L);
    }
}
