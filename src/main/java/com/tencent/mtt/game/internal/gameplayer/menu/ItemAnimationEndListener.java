/*
 * Ticks the owning menu's current pending counter each time an animation it listens to ends.
 */
package com.tencent.mtt.game.internal.gameplayer.menu;

import android.animation.Animator;

class ItemAnimationEndListener implements Animator.AnimatorListener {
    final MenuButtonsView owner;

    ItemAnimationEndListener(MenuButtonsView mb) {
        owner = mb;
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The counter is read when the animation ends, so a counter set by a later layout gets the
        // tick; cancels do not tick.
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
