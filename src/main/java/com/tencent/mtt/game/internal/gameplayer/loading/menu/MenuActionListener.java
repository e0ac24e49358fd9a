package com.tencent.mtt.game.internal.gameplayer.loading.menu;

/**
 * Actions of the float menu's items. The names are the player's: onShareRequest opens the user
 * centre (recharge), onGameStart shares the game, onGameResume opens its community, onGameStop
 * exits it.
 */
public interface MenuActionListener {

    void onShareRequest();

    void onGameStart();

    void onGameResume();

    void onGameStop();

    /** Tells the host the state of the game account. */
    void notifyGameState();

    void sendMessage(String cmd);
}
