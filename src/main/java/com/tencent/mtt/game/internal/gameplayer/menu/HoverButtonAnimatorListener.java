/*
 * Turns the end of each HoverButton animation into the next status message, chosen by the status
 * the button is in at that moment.
 */
package com.tencent.mtt.game.internal.gameplayer.menu;

import android.animation.Animator;

import com.tencent.mtt.log.access.Logs;

class HoverButtonAnimatorListener implements Animator.AnimatorListener {
    final HoverButton hoverButton;

    HoverButtonAnimatorListener(HoverButton hoverButton) {
        this.hoverButton = hoverButton;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        Logs.d("GamePlayerMenuHoverButton", "onAnimationEnd");
        // HIDING ends as HIDDEN (11); SHOWING and MOVING both end as SHOWN (12), which also runs
        // any held tap. Other statuses post nothing.
        switch (hoverButton.status) {
            case HIDING:
                hoverButton.handler.sendEmptyMessage(11);
                break;
            case SHOWING:
                hoverButton.handler.sendEmptyMessage(12);
                break;
            case MOVING:
                hoverButton.handler.sendEmptyMessage(12);
                break;
            default:
                break;
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
