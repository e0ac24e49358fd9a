package com.tencent.mgame.ui.views;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MallCoinMakingView$MallCoinMakingItemView$$ViewBinder$1 extends DebouncingOnClickListener {
    final MallCoinMakingView$MallCoinMakingItemView$$ViewBinder binder;
    final MallCoinMakingView.MallCoinMakingItemView view;

    MallCoinMakingView$MallCoinMakingItemView$$ViewBinder$1(MallCoinMakingView$MallCoinMakingItemView$$ViewBinder binder, MallCoinMakingView.MallCoinMakingItemView view) {
        this.binder = binder;
        this.view = view;
    }

    @Override
    public void doClick(View clicked) {
        this.view.onBannerClick();
    }
}
