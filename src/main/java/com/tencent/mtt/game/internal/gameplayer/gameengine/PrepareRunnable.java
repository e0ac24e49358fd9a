/*
 * Runs the loader's prepare off the main thread and posts MSG_PREPARED or MSG_FAILED to its
 * main-looper handler, after dropping any pending copy.
 */
package com.tencent.mtt.game.internal.gameplayer.gameengine;

class PrepareRunnable implements Runnable {
	final EngineLoaderBase owner;
	PrepareRunnable(EngineLoaderBase o)    { owner = o; }
	public void run() {
		boolean result = owner.prepare();
		if (result) {
			owner.handler.removeMessages(EngineLoaderBase.MSG_PREPARED);
		owner.handler.sendEmptyMessage(EngineLoaderBase.MSG_PREPARED);
		}
		else {
			owner.handler.removeMessages(EngineLoaderBase.MSG_FAILED);
		owner.handler.sendEmptyMessage(EngineLoaderBase.MSG_FAILED);
		}
	}
}
