/*
 * An animator listener that, when the menu's expand animation ends, logs the event and posts
 * message 11 to the menu's handler.
 */
package com.tencent.mtt.game.internal.gameplayer.menu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Log;

class ExpandEndListener extends AnimatorListenerAdapter {
    final GamePlayersMenuView menu;

    ExpandEndListener(GamePlayersMenuView menuView) {
        super();
        this.menu = menuView;
    }

    public void onAnimationEnd(Animator animation) {
        Log.d("GamePlayersMenuViewNew", "doExpand,end");
        // An empty message only carries its what code, so the handler must act on the number 11
        // alone.
        menu.handler.sendEmptyMessage(11);
    }
}
