package com.tencent.mgame.ui.dialog.mall;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends ok clicks to onOkClick; the debouncing base drops rapid repeat clicks, so one tap confirms
 * once.
 */
class MallBuyConfirmDialog$$ViewBinder$2 extends DebouncingOnClickListener {
  final MallBuyConfirmDialog$$ViewBinder binder;

  final MallBuyConfirmDialog target;

  MallBuyConfirmDialog$$ViewBinder$2(MallBuyConfirmDialog$$ViewBinder binder,
      MallBuyConfirmDialog target) {
    super();

    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.onOkClick();
  }
}
