/*
 * An animator listener for the end of the menu's fold animation. It hides the menu container and
 * posts message 12 to the menu's handler.
 */
package com.tencent.mtt.game.internal.gameplayer.menu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Log;
import android.view.View;

class FoldEndListener extends AnimatorListenerAdapter {
    final GamePlayersMenuView menu;

    FoldEndListener(GamePlayersMenuView menuView) {
        super();
        this.menu = menuView;
    }
    public void onAnimationEnd(Animator animation) {
        Log.d("GamePlayersMenuViewNew", "doFold,end");
        // INVISIBLE hides the container but keeps its layout space, so the menu's size does not
        // change.
        menu.container.setVisibility(View.INVISIBLE);
        menu.handler.sendEmptyMessage(12);
    }
}
