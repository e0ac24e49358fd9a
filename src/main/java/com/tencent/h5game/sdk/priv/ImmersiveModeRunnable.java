/*
 * Delayed task posted by GamePlayerController when focus returns. If a player view exists, it
 * applies immersive flags to the window's decor view and sets the window attributes again.
 */
package com.tencent.h5game.sdk.priv;

class ImmersiveModeRunnable implements Runnable {
    final GamePlayerController owner;

    ImmersiveModeRunnable(GamePlayerController controller) {
        this.owner = controller;
    }

    @Override
    public void run() {
        if (this.owner.mPlayerView != null) {
            this.owner.enableImmersiveMode(this.owner.mActivity.getWindow().getDecorView());
            this.owner.mActivity.getWindow().setAttributes(this.owner.mActivity.getWindow().getAttributes());
        }
    }
}
