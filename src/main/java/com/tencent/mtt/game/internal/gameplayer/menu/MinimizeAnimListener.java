/*
 * Reports the end of a MinimizeTips width animation by posting message 1 to its handler, which
 * moves the expanding or folding state on.
 */
package com.tencent.mtt.game.internal.gameplayer.menu;

import android.animation.Animator;

class MinimizeAnimListener implements Animator.AnimatorListener {
	final MinimizeTips owner;

	MinimizeAnimListener(MinimizeTips tips) {
		owner = tips;
	}

	@Override
	public void onAnimationCancel(Animator animator) {
		// Cancel and end may both arrive; removing first leaves only one pending message.
		owner.handler.removeMessages(1);
		owner.handler.sendEmptyMessage(1);
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		owner.handler.removeMessages(1);
		owner.handler.sendEmptyMessage(1);
	}

	@Override
	public void onAnimationRepeat(Animator animator) {}

	@Override
	public void onAnimationStart(Animator animator) {}
}
