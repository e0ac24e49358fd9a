package com.tencent.mtt.game.internal.gameplayer.loading;

import android.view.View;

/**
 * Events of the float window of the minimised game: a tap on it, and its showing (the game is
 * suspended) and removal (the game is back).
 */
public interface ViewListener {

    void onViewClick(View v);

    void onSuspend();

    void onRestore();
}
