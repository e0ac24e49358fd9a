/*
 * Marks the menu strip EXPANDED when the left-side slide-in animation ends, by posting message 11
 * to the menu's handler.
 */
package com.tencent.mtt.game.internal.gameplayer.menu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Log;

class MenuExpandListener extends AnimatorListenerAdapter {
    final GamePlayersMenuView menu;

    MenuExpandListener(GamePlayersMenuView menu) {
        this.menu = menu;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Log.d("GamePlayersMenuViewNew", "doExpand,end");
        menu.handler.sendEmptyMessage(11);
    }
}
