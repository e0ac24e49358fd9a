/*
 * Reacts to an ExpandableMenuView flip animation by posting message 1 to that view's handler when
 * the flip ends; start, cancel and repeat do nothing here.
 */
package com.tencent.mtt.game.internal.gameplayer.menu;

import android.animation.Animator;

/**
 * The end of a flip settles the view (message 1).
 */
class FlipListener implements Animator.AnimatorListener {
    final ExpandableMenuView view;

    FlipListener(ExpandableMenuView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Sent through the handler, so the message is handled on the handler's looper after this
        // callback returns.
        view.handler.sendEmptyMessage(1);
    }

    /**
     * A cancelled animator still calls onAnimationEnd afterwards, so a cancelled flip also sends
     * message 1.
     */
    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
