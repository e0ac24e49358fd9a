package com.tencent.mtt.game.internal.gameplayer.stat;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.tencent.mtt.game.api.util.model.StatEvent;
import com.tencent.mtt.game.base.GamePlayStateRegistry;
import com.tencent.mtt.game.base.GamePlayStateListener;
import com.tencent.mtt.game.stat.PlayerStatistics;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Play time of one game run: counted while the game is in the foreground, from the engine's
 * start to the exit. The host's play-state listener (GamePlayStateRegistry) hears of start (onPlayStart), pause (onPlayPause),
 * resume (onPlayResume) and exit (onPlayExit); failed start steps are reported to the statistics.
 */
public class LifecycleTracker {
	private static final String PREFS_NAME = "game_player_play_time";

	private long runId;
	private String gameId = "";
	private long playTime;
	private long resumedAt = -1;

	public void onGameStart(String gameId) {
		this.gameId = gameId == null ? "" : gameId;
		runId = System.currentTimeMillis();
		playTime = 0;
		resumedAt = SystemClock.elapsedRealtime();
		GamePlayStateListener listener = GamePlayStateRegistry.getInstance().getListener();
		if (listener != null) {
			listener.onPlayStart(runId, this.gameId, playTime);
		}
	}

	public void onPause() {
		if (resumedAt >= 0) {
			playTime += SystemClock.elapsedRealtime() - resumedAt;
			resumedAt = -1;
			GamePlayStateListener listener = GamePlayStateRegistry.getInstance().getListener();
			if (listener != null && runId != 0) {
				listener.onPlayPause(runId, gameId, playTime);
			}
		}
	}

	public void onResume() {
		if (resumedAt < 0 && runId != 0) {
			resumedAt = SystemClock.elapsedRealtime();
			GamePlayStateListener listener = GamePlayStateRegistry.getInstance().getListener();
			if (listener != null) {
				listener.onPlayResume(runId, gameId, playTime);
			}
		}
	}

	public void onExit() {
		if (resumedAt >= 0) {
			playTime += SystemClock.elapsedRealtime() - resumedAt;
			resumedAt = -1;
		}
		GamePlayStateListener listener = GamePlayStateRegistry.getInstance().getListener();
		if (listener != null && runId != 0) {
			listener.onPlayExit(runId, gameId, playTime);
		}
		runId = 0;
	}

	/** Milliseconds played in the run so far. */
	public long getPlayTime() {
		if (resumedAt >= 0) {
			return playTime + SystemClock.elapsedRealtime() - resumedAt;
		}
		return playTime;
	}

	/** Adds the run's play time to the game's stored total. */
	public static void save(Context context, long playTime, LifecycleTracker tracker) {
		if (context == null || tracker == null || playTime <= 0) {
			return;
		}
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		String key = "total_" + tracker.gameId;
		prefs.edit().putLong(key, prefs.getLong(key, 0) + playTime).apply();
	}

	/** The start steps in their order, {"steps":[1,4,5,7,8]}. */
	public static JSONObject stepsToJson(List steps) {
		JSONObject json = new JSONObject();
		JSONArray array = new JSONArray();
		if (steps != null) {
			for (Object step : steps) {
				array.put(step);
			}
		}
		try {
			json.put("steps", array);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * A failed step (negative state) goes to the statistics as a failed game start with the step
	 * list; the other steps are reported by the player view (start and finish).
	 */
	public void reportStep(int state, int extra, String msg, JSONObject steps, String pluginVersion, String engineName) {
		if (state >= 0) {
			return;
		}
		StatEvent event = StatEvent.createError(10, state);
		event.extraErrorCode = extra;
		event.phase = state;
		event.expand = (msg == null ? "" : msg) + (steps == null ? "" : " " + steps.toString());
		event.pluginVersion = pluginVersion == null ? "" : pluginVersion;
		event.engineName = engineName == null ? "" : engineName;
		PlayerStatistics.getInstance().report(event);
	}
}
