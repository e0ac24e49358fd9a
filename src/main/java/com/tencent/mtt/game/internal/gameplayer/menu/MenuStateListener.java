package com.tencent.mtt.game.internal.gameplayer.menu;

/**
 * Told of each real state change of the float ball or the button column.
 */
public interface MenuStateListener {
    void onStatusChanged(MenuState from, MenuState to);
}
