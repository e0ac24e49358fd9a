package com.tencent.mtt.game.internal.gameplayer.loading;

/**
 * Button actions of the loading screen.
 */
public interface LoadingCallback {

    /** Load again what failed: the game description, or the game. */
    void onRetryLoad();

    /** The failure needs a fresh start of the host. */
    void onRetryReboot();

    /** The game cannot run here (no space, device unsupported): leave it. */
    void onGameClose();
}
