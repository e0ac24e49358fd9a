package com.tencent.mtt.game.base;

/**
 * Told of the four play states of a game run (onPlayStart, onPlayPause, onPlayResume, onPlayExit in their order), with the run's id, the
 * game and its play time so far.
 */
public interface GamePlayStateListener {
	void onPlayStart(long runId, String gameId, long playTime);

	void onPlayPause(long runId, String gameId, long playTime);

	void onPlayResume(long runId, String gameId, long playTime);

	void onPlayExit(long runId, String gameId, long playTime);
}
