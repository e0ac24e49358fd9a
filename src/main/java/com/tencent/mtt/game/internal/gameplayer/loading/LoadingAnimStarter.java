/*
 * Starts a LoadingView's bar animation when run, and does nothing if that view's drawable has not
 * been created.
 */
package com.tencent.mtt.game.internal.gameplayer.loading;

class LoadingAnimStarter implements Runnable {

    private final LoadingView owner;

    LoadingAnimStarter(LoadingView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.progressDrawable != null) {
            owner.progressDrawable.start();
        }
    }
}
