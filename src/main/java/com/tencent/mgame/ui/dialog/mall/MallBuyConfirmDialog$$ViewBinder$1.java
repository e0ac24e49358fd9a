package com.tencent.mgame.ui.dialog.mall;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends cancel clicks to onCancelClick; the debouncing base drops rapid repeat clicks.
 */
class MallBuyConfirmDialog$$ViewBinder$1 extends DebouncingOnClickListener {
  final MallBuyConfirmDialog$$ViewBinder binder;

  final MallBuyConfirmDialog target;

  MallBuyConfirmDialog$$ViewBinder$1(MallBuyConfirmDialog$$ViewBinder binder,
      MallBuyConfirmDialog target) {
    super();

    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.onCancelClick();
  }
}
