/*
 * Main-thread step that passes the given script string to the engine's controller through
 * setTitle, and does nothing without a controller.
 */
package com.tencent.mtt.game.internal.engine;

class ScriptSendTask implements Runnable {
	ScriptSendTask(GameEngine owner, String script) {
		this.owner = owner;
		this.script = script;
	}

	final GameEngine owner;
	final String script;
	
    public void run()
    {
        if (this.owner.gameEngineImpl != null)
        {
        	owner.gameEngineImpl.setTitle(script);
        }
    }
}
