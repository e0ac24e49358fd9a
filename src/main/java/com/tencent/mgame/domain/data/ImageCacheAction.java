/*
 * Background task for the icon-caching stage of PreloadManager. It prefetches into the image cache
 * the icon of every game detail it can find: first for the user's app ids, then for the top game
 * items of game tab cache 2. Before each id it checks that the manager is still in state 4. If
 * not, it returns at once, leaving listener and state untouched, so a timeout or reset ends it
 * silently. After both lists it reports onComplete and returns the manager to idle.
 */
package com.tencent.mgame.domain.data;

import android.text.TextUtils;

import com.tencent.common.imagecache.ImageCacheManager;
import com.tencent.common.imagecache.imagepipeline.listener.ImageRequestListener;
import com.tencent.mgame.domain.data.game.GameDetailInfo;
import com.tencent.mgame.domain.data.game.GameDetailManager;
import com.tencent.x5gamesdk.common.task.SimpleTask;

import java.util.Iterator;
import java.util.List;

class ImageCacheAction extends SimpleTask {
    final PreloadManager owner;

    ImageCacheAction(PreloadManager owner) {
        this.owner = owner;
    }

    public void execute() {
        List apps = UserAppsManager.getInstance().getAppIds();
        if (apps != null) {
            Iterator iterator = apps.iterator();

            while (iterator.hasNext()) {
                String appId = (String) iterator.next();
                // Checked once per id, so a state change stops prefetching between two icons, not
                // during one.
                if (4 != this.owner.state) {
                    return;
                }

                GameDetailInfo info = GameDetailManager.getInstance(this.owner.appContext).getDetail(appId);
                if (info != null) {
                    String icon = info.getIcon();
                    if (!TextUtils.isEmpty(icon)) {
                        ImageCacheManager.getInstance().prefetch(icon, (ImageRequestListener) null);
                    }
                }
            }
        }

        List gameItems = GameTabDataCache.getInstance((byte) 2).getTopGameItems();
        if (gameItems != null) {
            Iterator itr = gameItems.iterator();

            while (itr.hasNext()) {
                String appId = (String) itr.next();
                // Same state check as the first loop, written the other way round.
                if (4 == this.owner.state) {
                    GameDetailInfo info = GameDetailManager.getInstance(this.owner.appContext).getDetail(appId);
                    if (info != null) {
                        String icon = info.getIcon();
                        if (!TextUtils.isEmpty(icon)) {
                            ImageCacheManager.getInstance().prefetch(icon, (ImageRequestListener) null);
                        }
                    }
                    continue;
                }

                return;
            }
        }

        if (this.owner.listener != null) {
            this.owner.listener.onComplete();
        }

        // Besides going idle, this clears the listener and cancels the pending timeout message.
        this.owner.setState(0);
    }
}
