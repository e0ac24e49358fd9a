package com.tencent.mtt.game.internal.gameplayer.menu;

/**
 * Told when a bubble beside the float menu goes away.
 */
public interface MenuCallback {
    void onDismiss();
}
