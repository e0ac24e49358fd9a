package com.tencent.mtt.game.base;

/**
 * Told of the four play states of a game run (a, b, c, d in their order), with the run's id, the
 * game and its play time so far.
 */
public interface c_2 {
	void a(long runId, String gameId, long playTime);

	void b(long runId, String gameId, long playTime);

	void c(long runId, String gameId, long playTime);

	void d(long runId, String gameId, long playTime);
}
