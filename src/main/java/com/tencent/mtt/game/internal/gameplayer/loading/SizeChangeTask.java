/*
 * Runnable with the same relayout steps as ConfigChangeTask: reset the ratio defaults, recompute
 * the sizes, then reposition the images, the loading text and the error row.
 */
package com.tencent.mtt.game.internal.gameplayer.loading;

class SizeChangeTask implements Runnable {
	final GameLoadingView view;

	SizeChangeTask(GameLoadingView view) {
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
