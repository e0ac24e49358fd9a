package com.tencent.mtt.game.internal.gameplayer.loading;

/**
 * Events of the game description loader (GameInfoLoader) and of the host's life cycle that the player
 * view acts on.
 */
public interface HostListener {

    /** The game description is there (or failed to come): hand it to the player. */
    void onGameInfoReady();

    void onAdPolicyChange();

    /** command 0 carries a JSON object that is merged into the description. */
    void onCustomEvent(int command, Object data);

    void onBackground();

    void onForeground();

    void onDestroy();
}
