/*
 * When the animation it is set on ends (animateOut sets it), posts a PopupEndAction to the popup's
 * main-looper handler so that work runs after this callback returns.
 */
package com.tencent.mtt.game.internal.gameplayer.menu;

import android.view.animation.Animation;

class PopupAnimListener implements Animation.AnimationListener {
    final PopupMessageView owner;

    PopupAnimListener(PopupMessageView amptv) {
        owner = amptv;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.handler.post(new PopupEndAction(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

}
