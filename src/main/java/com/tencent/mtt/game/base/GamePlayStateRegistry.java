package com.tencent.mtt.game.base;

/**
 * Holds the host's listener for play states of game runs (a GamePlayStateListener). The host registers it with
 * setListener(listener); the player's lifecycle tracking reads it with getListener().
 */
public class GamePlayStateRegistry {
	private static GamePlayStateRegistry instance = null;
	private volatile GamePlayStateListener listener = null;

	public static synchronized GamePlayStateRegistry getInstance() {
		if (instance == null) {
			instance = new GamePlayStateRegistry();
		}
		return instance;
	}

	public void setListener(GamePlayStateListener listener) {
		this.listener = listener;
	}

	/** The registered listener, null when none. */
	public GamePlayStateListener getListener() {
		return listener;
	}
}
