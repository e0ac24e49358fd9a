package com.tencent.mtt.game.internal.gameplayer.gameengine;

/**
 * Stops the task's download (runStop), on the pool or inline.
 */
class StopRunnable implements Runnable {
	final EngineTask owner;
	StopRunnable(EngineTask o)    { owner = o; }
	public void run() {
		owner.stop();
	}
}
