package com.tencent.mgame.ui.views;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MallView$$ViewBinder$3 extends DebouncingOnClickListener {
    final MallView$$ViewBinder binder;
    final MallView view;

    MallView$$ViewBinder$3(MallView$$ViewBinder binder, MallView view) {
        this.binder = binder;
        this.view = view;
    }

    @Override
    public void doClick(View clicked) {
        this.view.onBannerClick();
    }
}
