/*
 * Writes each given game id's current details to the store, one saveDetail call at a time, on the
 * background thread running this task.
 */
package com.tencent.mgame.domain.data.game;

import java.util.Set;

import com.tencent.x5gamesdk.common.task.SimpleTask;

class SaveAllTask extends SimpleTask {
    final GameDetailStore owner;
    final Set gameIds;

    SaveAllTask(GameDetailStore owner, Set ids) {
        this.owner = owner;
        this.gameIds = ids;
    }

    @Override
    public void run() {
        Object[] arr = gameIds.toArray();
        for (Object one : arr) {
            owner.saveDetail((String)one);
        }
    }
}
