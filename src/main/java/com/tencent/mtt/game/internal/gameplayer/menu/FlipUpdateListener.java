package com.tencent.mtt.game.internal.gameplayer.menu;

import android.animation.ValueAnimator;

/**
 * Each frame of a flip sets the rotation and redraws.
 */
class FlipUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ExpandableMenuView view;

    FlipUpdateListener(ExpandableMenuView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.rotation = (Float) animation.getAnimatedValue();
        view.invalidate();
    }
}
