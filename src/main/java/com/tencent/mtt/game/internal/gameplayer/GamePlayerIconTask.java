/*
 * Runnable letting showGameView call GamePlayer.loadIcon on a TaskExecutor thread.
 */
package com.tencent.mtt.game.internal.gameplayer;

class GamePlayerIconTask implements Runnable {
	final GamePlayer player;
	GamePlayerIconTask(GamePlayer player) {
		super();
		this.player = player;
	}
	@Override
	public void run() {
		player.loadIcon();
	}
}
