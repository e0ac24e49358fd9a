package com.tencent.mgame.ui.views;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

/**
 * Posted body of ItemContainer.setLoading, so row state changes only on the UI thread.
 */
class SettingView$ItemContainer$1 implements Runnable {
    final SettingView$ItemContainer container;
    final boolean isLoading;

    SettingView$ItemContainer$1(SettingView$ItemContainer container, boolean isLoading) {
        this.container = container;
        this.isLoading = isLoading;
    }

    @Override
    public void run() {
        if (isLoading) {
            // The row stays unclickable while loading, which blocks repeat taps.
            this.container.setClickable(false);
            this.container.countText.setVisibility(View.GONE);
            this.container.arrowView.setVisibility(View.GONE);
            this.container.loadingView.setVisibility(View.VISIBLE);
            // Rotates around the icon's own center, one full turn per 1000 ms, repeating until
            // cleared.
            RotateAnimation an = new RotateAnimation(0f,360f,
                    Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
            an.setDuration(1000);
            an.setRepeatMode(Animation.RESTART);
            an.setRepeatCount(Animation.INFINITE);
            this.container.loadingView.startAnimation(an);
            return;
        }
        // Count text is not restored here; it stays hidden until the next setCount.
        this.container.setClickable(true);
        this.container.arrowView.setVisibility(View.VISIBLE);
        // The animation must be cleared before hiding the view, or it keeps running.
        this.container.loadingView.clearAnimation();
        this.container.loadingView.setVisibility(View.GONE);
    }
}
