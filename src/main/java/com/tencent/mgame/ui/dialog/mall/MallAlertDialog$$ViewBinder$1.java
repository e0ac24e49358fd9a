package com.tencent.mgame.ui.dialog.mall;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Routes clicks on the ok view to onOkClick; the debouncing base drops rapid repeat clicks.
 */
class MallAlertDialog$$ViewBinder$1 extends DebouncingOnClickListener {
  final MallAlertDialog$$ViewBinder binder;

  final MallAlertDialog target;

  MallAlertDialog$$ViewBinder$1(MallAlertDialog$$ViewBinder binder, MallAlertDialog target) {
    super();

    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.onOkClick();
  }
}
