/*
 * Stores createEngine's result on the owner before setState, so onInstallSuccess receives it. Off
 * the main thread it posts MSG_SUCCESS or MSG_FAILED instead, after dropping any pending copy.
 */
package com.tencent.mtt.game.internal.gameplayer.gameengine;

class LoadRunnable implements Runnable {
	final EngineLoaderBase owner;
	LoadRunnable(EngineLoaderBase o)    { owner = o; }
	public void run() {
		owner.engine = owner.createEngine();
		if (owner.engine != null) {
			if (owner.isMainThread()) {
				owner.setState(EngineLoaderBase.STATE_INSTALLED);				
			}
			else {
				owner.handler.removeMessages(EngineLoaderBase.MSG_SUCCESS);
				owner.handler.sendEmptyMessage(EngineLoaderBase.MSG_SUCCESS);
			}
		}
		else {
			if (owner.isMainThread()) {
				owner.setState(EngineLoaderBase.STATE_FAILED);
			}
			else {
				owner.handler.removeMessages(EngineLoaderBase.MSG_FAILED);
				owner.handler.sendEmptyMessage(EngineLoaderBase.MSG_FAILED);
			}
		}
	}
	
}
