/*
 * Notified as MinimizeTips starts and finishes its expand and fold animations.
 */
package com.tencent.mtt.game.internal.gameplayer.menu;

public interface MinimizeCallback {

    void onExpandStart();

    void onExpandEnd();

    void onFoldStart();

    void onFoldEnd();
}
