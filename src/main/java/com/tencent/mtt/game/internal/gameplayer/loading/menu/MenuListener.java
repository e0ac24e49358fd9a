package com.tencent.mtt.game.internal.gameplayer.loading.menu;

/**
 * The float menu's listener: the menu opening and closing over the game, links it opens, and the
 * item actions of MenuActionListener.
 */
public interface MenuListener extends MenuActionListener {

    void onMenuShow();

    void onMenuClose();

    /** Opens a link of the menu (gift page, more games) in the host. */
    void sendCommand(String url);
}
