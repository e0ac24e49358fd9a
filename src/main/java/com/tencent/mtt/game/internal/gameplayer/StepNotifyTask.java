/*
 * Delivers one status event from GamePlayer.notifyState on the main thread: records the code in
 * the player's startSteps, passes it to the host listener, and reports it with the step history,
 * plugin version and engine name to the lifecycle tracker.
 */
package com.tencent.mtt.game.internal.gameplayer;

import com.tencent.mtt.log.access.Logs;
import com.tencent.mtt.game.internal.gameplayer.stat.LifecycleTracker;

class StepNotifyTask implements Runnable {
	final GamePlayer player;
	final int state;
	final int extraCode;
	final String gameName;
	final String message;

	StepNotifyTask(GamePlayer player, int state, int extraCode, String gameName, String message) {
		super();
		this.player = player;
		this.state = state;
		this.extraCode = extraCode;
		this.gameName = gameName;
		this.message = message;
	}

	@Override
	public void run() {
		int stepsLength = player.startSteps.size();
		if(stepsLength <= 0) {
			player.startSteps.add(state);
		}else {
			Integer prevState = (Integer) player.startSteps.get(stepsLength -1);
			// The Integer is unboxed, so values are compared; a repeated code such as 3,3,3 from
			// progress events is stored once, while 3,5,3 stores all three.
			if(prevState != null && prevState != state) {
				player.startSteps.add(state);
			}
		}

		player.hostProxy.onEvent(state, extraCode, gameName, player, player.getState());
		player.lifecycleTracker.reportStep(state, extraCode, message, LifecycleTracker.stepsToJson(player.startSteps), player.getPluginVersion(),
				player.gameInfo != null ? player.gameInfo.engineName : "" );
		Logs.d("GamePlayer", "notifyGamePlayerClient: "+String.format("pluginver:%s engine:%s",player.getPluginVersion(),
				player.gameInfo != null ? player.gameInfo.engineName : "" ));
	}
	
}
