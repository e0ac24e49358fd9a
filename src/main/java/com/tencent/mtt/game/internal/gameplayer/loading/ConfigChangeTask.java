/*
 * Runnable that redoes a GameLoadingView's layout after a size or configuration change. It resets
 * the ratio fields before it recomputes the sizes.
 */
package com.tencent.mtt.game.internal.gameplayer.loading;

class ConfigChangeTask implements Runnable {
	final GameLoadingView view;

	ConfigChangeTask(GameLoadingView view) {
		this.view = view;
	}

	@Override
    public void run() {
	    view.resetLayoutDefaults();
		view.computeLayoutSizes();
		view.layoutViews();
		view.layoutLoadingText();
		view.layoutErrorRetry();
    }
}
