/*
 * Copies each animated width into the tips' currentWidth, truncated to int, and redraws so onDraw
 * resizes the background.
 */
package com.tencent.mtt.game.internal.gameplayer.menu;

import android.animation.ValueAnimator;

class MinimizeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final MinimizeTips owner;

	MinimizeUpdateListener(MinimizeTips tips) {
		owner = tips;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator anim) {
		float value = (Float) anim.getAnimatedValue();
		owner.currentWidth = (int) value;
		owner.invalidate();
	}
}
