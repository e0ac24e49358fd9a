package com.tencent.mgame.ui.views;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MallGoodsItemView$$ViewBinder$2 extends DebouncingOnClickListener {
    final MallGoodsItemView$$ViewBinder binder;
    final MallGoodsItemView view;

    MallGoodsItemView$$ViewBinder$2(MallGoodsItemView$$ViewBinder binder, MallGoodsItemView view) {
        this.binder = binder;
        this.view = view;
    }

    @Override
    public void doClick(View clicked) {
        this.view.onBuyClick();
    }
}
