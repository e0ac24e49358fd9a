/*
 * Builds, once at construction, a list of label and app-id entries from the game details
 * GameDetailManager has cached, passing it 10. Any exception while loading is swallowed, leaving
 * whatever entries were added before it, possibly none. getGameEntries returns the live list.
 */
package com.tencent.mgame.domain.data;

import com.tencent.mgame.app.MgameApplication;
import com.tencent.mgame.domain.data.game.GameDetailInfo;
import com.tencent.mgame.domain.data.game.GameDetailManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RecentGames extends PresenterHost {
    public List gameEntries;

    public RecentGames() {
        this.gameEntries = new ArrayList();

        try {
            List infos = GameDetailManager.getInstance(MgameApplication.sContext).getCachedInfos(10);
            Iterator itr = infos.iterator();

            while (itr.hasNext()) {
                GameDetailInfo info = (GameDetailInfo) itr.next();
                GameEntry entry = new GameEntry();
                entry.label = info.getName();
                entry.packageName = info.getAppId();
                this.gameEntries.add(entry);
            }
        } catch (Exception e) {
        }

    }

    public List getGameEntries() {
        return this.gameEntries;
    }
}
