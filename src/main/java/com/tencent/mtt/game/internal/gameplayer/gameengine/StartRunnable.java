package com.tencent.mtt.game.internal.gameplayer.gameengine;

/**
 * Starts the task's preparation (runStart), on the pool or inline.
 */
class StartRunnable implements Runnable {
	final EngineTask owner;
	StartRunnable(EngineTask o)    { owner = o; }
	public void run() {
		owner.prepare();
	}
}
