/*
 * Does the same as FoldEndListener when a fold animation ends. It logs the same tag and text,
 * makes the menu container invisible and sends message 12 to the menu's handler.
 */
package com.tencent.mtt.game.internal.gameplayer.menu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Log;
import android.view.View;

class FoldEndListenerCopy extends AnimatorListenerAdapter{
    final GamePlayersMenuView menu;

    FoldEndListenerCopy(GamePlayersMenuView menuView) {
        super();
        this.menu = menuView;
    }
    public void onAnimationEnd(Animator animation) {
        Log.d("GamePlayersMenuViewNew", "doFold,end");
        // The container is hidden before message 12 is queued, so whatever handles 12 already sees
        // it invisible.
        menu.container.setVisibility(View.INVISIBLE);
        menu.handler.sendEmptyMessage(12);
    }
}
