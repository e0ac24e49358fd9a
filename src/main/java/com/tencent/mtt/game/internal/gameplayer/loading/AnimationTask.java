/*
 * Runnable that starts a GameLoadingView's fade-in animation when it runs on the main thread.
 */
package com.tencent.mtt.game.internal.gameplayer.loading;

class AnimationTask implements Runnable {
    final GameLoadingView view;

    AnimationTask(GameLoadingView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.animateViews();
    }
}
