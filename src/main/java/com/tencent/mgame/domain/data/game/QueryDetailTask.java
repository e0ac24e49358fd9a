/*
 * Reads one game's stored row on a TaskExecutor thread and reports it to the callback as a refresh
 * type plus parsed JSON. Every path ends in an onDetail call. An empty id, a missing or mismatched
 * row, empty text, or any exception gives -1 with null JSON.
 */
package com.tencent.mgame.domain.data.game;

import android.database.Cursor;
import android.text.TextUtils;

import org.json.JSONObject;

import com.tencent.x5gamesdk.common.task.SimpleTask;

class QueryDetailTask extends SimpleTask {
    final GameDetailStore owner;
    final String gameId;
    final DetailCallback callback;

    QueryDetailTask(GameDetailStore owner, String gameId, DetailCallback callback) {
        this.owner = owner;
        this.gameId = gameId;
        this.callback = callback;
    }
    @Override
    public void run() {
        if (TextUtils.isEmpty(gameId)) {
            callback.onDetail(gameId, -1, null);
            return;
        }

        Cursor c = null;
        try {
            final String checkSql = String
                    .format("SELECT * FROM " + GameDetailStore.TABLE_GAME_DETAIL_TAG + " WHERE "
                                    + GameDetailStore.TABLE_GAME_DETAIL_GAME_ID + "=" + "'%s'" + ";",
                            GameDetailStore.escapeSql(gameId));
            c = owner.dbHelper.query(checkSql);

            if (c != null && c.moveToFirst()) {

                String getAppId = c.getString(c.getColumnIndex(GameDetailStore.TABLE_GAME_DETAIL_GAME_ID));
                String getDetailInfo = c.getString(c.getColumnIndex(GameDetailStore.TABLE_GAME_DETAIL_GAME_DETAIL));
                long lastReqTime = c.getLong(c.getColumnIndex(GameDetailStore.TABLE_GAME_DETAIL_REQ_TIME));
                // The id column is checked against the requested id before the stored text is
                // parsed.
                if (gameId.equals(getAppId) && !TextUtils.isEmpty(getDetailInfo)) {

                    // 解析文本
                    JSONObject jObj = new JSONObject(getDetailInfo);

                    long curTime = System.currentTimeMillis();
                    long delta = curTime - lastReqTime;
                    // 超过一天需要刷新
                    if (delta > 1000 * 60 * 60 * 24) {
                        delta = 0;
                    } else {
                        delta = 1;
                    }
                    // At this point delta holds only 0 or 1, so the int cast keeps its value.
                    callback.onDetail(gameId, (int) delta, jObj);
                } else {
                    callback.onDetail(gameId, -1, null);
                }
            } else {
                callback.onDetail(gameId, -1, null);
            }
        } catch (Exception e) {
            // A JSON parse failure also lands here and is reported as no data.
            callback.onDetail(gameId, -1, null);
        } finally {
            if (c != null)
                c.close();
        }
    }
}
