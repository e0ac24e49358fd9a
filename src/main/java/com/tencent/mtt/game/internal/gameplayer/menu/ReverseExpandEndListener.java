/*
 * Same as ItemAnimationEndListener: each ended animation ticks whatever pendingCounter the owning
 * menu holds at that moment.
 */
package com.tencent.mtt.game.internal.gameplayer.menu;

import android.animation.Animator;

class ReverseExpandEndListener implements Animator.AnimatorListener {
    final MenuButtonsView owner;

    ReverseExpandEndListener(MenuButtonsView mb) {
        owner = mb;
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // A null counter is skipped; cancelled animations do not tick, so they do not count toward
        // the total.
        if (owner.pendingCounter != null) {
            owner.pendingCounter.tick();
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    @Override
    public void onAnimationStart(Animator animator) {

    }
}
