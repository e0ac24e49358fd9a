/*
 * Persists game details in a local database table through DbManager. The table holds game_id as
 * primary key, game_detail as JSON text and req_time in milliseconds. Loads and saves run on
 * TaskExecutor. Loads report back through a DetailCallback, while saves read the manager's current
 * in-memory info and write its JSON with a new timestamp.
 */
package com.tencent.mgame.domain.data.game;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.Set;

import org.json.JSONObject;

import com.tencent.x5gamesdk.common.task.TaskExecutor;
import com.tencent.x5gamesdk.tbs.common.database.DbManager;

/**
 * 游戏数据保存
 */
public class GameDetailStore {

	// 写数据库的tag
	final static String TABLE_GAME_DETAIL_TAG = "details";

	// ////// 游戏id
	final static String TABLE_GAME_DETAIL_GAME_ID = "game_id";

	// ////// 游戏信息
	final static String TABLE_GAME_DETAIL_GAME_DETAIL = "game_detail";

	// 记录添加/更新的时间
	final static String TABLE_GAME_DETAIL_REQ_TIME = "req_time";

	private static GameDetailStore instance = null;
	private Context context = null;

	/**
	 * The first caller's context fixes the instance, and only its application context is kept.
	 */
	public static synchronized GameDetailStore getInstance(Context context) {
		if (instance == null)
			instance = new GameDetailStore(context);
		return instance;
	}

	DbManager dbHelper;

	private GameDetailStore(Context context) {
		this.context = context.getApplicationContext();
		createTable();
	}

	// 转义单引号,防止SQL注入
	static String escapeSql(String value) {
		// For example a'b becomes a''b, and null is returned as null.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * 创建数据库表
	 */
	private void createTable() {

		try {
			dbHelper = new DbManager(context, "mgame_db", 1);
			// The table is created only when absent, and any exception while opening or creating
			// it is swallowed.
			if (!dbHelper.isTableExist(TABLE_GAME_DETAIL_TAG)) {
				StringBuffer detailTableSql = new StringBuffer();
				detailTableSql.append("CREATE TABLE ").append(TABLE_GAME_DETAIL_TAG)
						.append(" ( ").append(TABLE_GAME_DETAIL_GAME_ID)
						.append(" TEXT PRIMARY KEY NOT NULL, ")
						.append(TABLE_GAME_DETAIL_GAME_DETAIL)
						.append(" TEXT, ").append(TABLE_GAME_DETAIL_REQ_TIME)
						.append(" INTEGER DEFAULT 0 ").append(");");
				String sql2 = detailTableSql.toString();
				dbHelper.execSQL(sql2);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 保存方法
	 *
	 * @param appId
	 *            游戏id
	 */
	protected void saveDetail(String appId) {
		// This saves whatever the manager holds for the id at call time, so it must run after the
		// server data has been applied, as MSG_DONE does.
		GameDetailManager manager = GameDetailManager.getInstance(context);

		// 获取游戏详情
		GameDetailInfo detailInfo = manager.getDetail(appId);
		if (detailInfo == null) {
			return;
		}
		JSONObject jObj = detailInfo.toJson();

		Cursor c = null;

		boolean isUpdate = false;
		try {
			// 查询数据库游戏详情
			final String checkSql = String
					.format("SELECT * FROM " + TABLE_GAME_DETAIL_TAG + " WHERE "
							+ TABLE_GAME_DETAIL_GAME_ID + "=" + "'%s'" + ";",
							escapeSql(appId));

			c = dbHelper.query(checkSql);
			// A matching row selects update over insert; a failed query falls through to insert.
			if (c != null && c.moveToFirst())
				isUpdate = true;
		} catch (Exception e) {
		} finally {
			if (c != null)
				c.close();
		}

		// 更新数据库信息
		ContentValues cv = new ContentValues();
		cv.put(TABLE_GAME_DETAIL_GAME_ID, appId);
		cv.put(TABLE_GAME_DETAIL_GAME_DETAIL, jObj.toString());
		// QueryDetailTask compares this timestamp against its one-day freshness limit.
		long curTime = System.currentTimeMillis();
		cv.put(TABLE_GAME_DETAIL_REQ_TIME, curTime);

		try {
			if (isUpdate) {
				dbHelper.update(TABLE_GAME_DETAIL_TAG, cv,
						TABLE_GAME_DETAIL_GAME_ID + " = '" + escapeSql(appId) + "'");
			} else {
				dbHelper.insert(TABLE_GAME_DETAIL_TAG, cv);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 获取游戏详情
	 *
	 * @param appId
	 *            游戏id
	 * @param callback
	 *            DetailCallback接口
	 */
	public void loadDetail(final String appId, final DetailCallback callback) {
		// Returns at once; the query and its callback run on a TaskExecutor thread.
		TaskExecutor.execute(new QueryDetailTask(this, appId, callback));
	}

	public void saveAll(final Set appIds) {

		if (appIds == null || appIds.isEmpty())
			return;

		TaskExecutor.execute(new SaveAllTask(this, appIds));
	}
}
