package com.tencent.mtt.game.base;

/**
 * Holds the host's listener for play states of game runs (a c_2). The host registers it with
 * a(listener); the player's lifecycle tracking reads it with b().
 */
public class b_2 {
	private static b_2 instance = null;
	private volatile c_2 listener = null;

	public static synchronized b_2 a() {
		if (instance == null) {
			instance = new b_2();
		}
		return instance;
	}

	public void a(c_2 listener) {
		this.listener = listener;
	}

	/** The registered listener, null when none. */
	public c_2 b() {
		return listener;
	}
}
