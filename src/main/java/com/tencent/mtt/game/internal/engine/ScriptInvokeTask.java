/*
 * Main-thread step that passes a built script string to the engine's controller through setTitle,
 * doing nothing when no controller was created.
 */
package com.tencent.mtt.game.internal.engine;

class ScriptInvokeTask implements Runnable {
	ScriptInvokeTask(GameEngine owner, String script) {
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
