package com.tencent.mgame.ui.views;

import android.view.View;

import com.tencent.mgame.ui.views.base.IView;

public class MallView$MallPointView implements IView {
    final MallView view;

    public MallView$MallPointView(MallView mallView) {
        this.view = mallView;
    }

    public void setPoints(int points) {
        if (this.view.coinCountView != null) {
            this.view.coinCountView.setText(String.valueOf(points));
        }
    }

    @Override
    public void addOnAttachStateChangeListener(View.OnAttachStateChangeListener listener) {
        if (this.view.coinCountView != null) {
            this.view.coinCountView.addOnAttachStateChangeListener(listener);
        }
    }

    @Override
    public View asView() {
        return this.view.rootView;
    }
}
