/*
 * Background task that walks every game item held by a GameTabDataCache and asks GameDetailManager
 * for each one's detail by game id and name. getAllGameItems() builds a new list under the module
 * lock, so later module updates do not disturb this loop.
 */
package com.tencent.mgame.domain.data;

import com.tencent.mgame.MTT.QbgGameItem;
import com.tencent.mgame.app.MgameApplication;
import com.tencent.mgame.domain.data.game.GameDetailManager;
import com.tencent.x5gamesdk.common.task.SimpleTask;

import java.util.Iterator;
import java.util.List;

class GameItemSaveTask extends SimpleTask {
	final GameTabDataCache cache;

	GameItemSaveTask(GameTabDataCache cache) {
		this.cache = cache;
	}

	@Override
	public void execute() {
		List items = cache.getAllGameItems();
		for(Iterator it2=items.iterator(); it2.hasNext(); ) {
			QbgGameItem gi = (QbgGameItem)it2.next();
			GameDetailManager.getInstance(MgameApplication.sContext).getDetailWithName(gi.gameId, gi.gameName);
		}
	}
}
