package com.tencent.mgame.ui.dialog.mall;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends ok clicks to onOkClick, which closes the dialog; the debouncing base drops rapid repeat
 * clicks.
 */
class MallGoodsDetailDialog$$ViewBinder$1 extends DebouncingOnClickListener {
  final MallGoodsDetailDialog$$ViewBinder binder;

  final MallGoodsDetailDialog target;

  MallGoodsDetailDialog$$ViewBinder$1(MallGoodsDetailDialog$$ViewBinder binder,
      MallGoodsDetailDialog target) {
    super();

    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.onOkClick();
  }
}
