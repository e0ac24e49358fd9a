/*
 * Click listener that the binder sets on the banner view; it keeps the binder and the target, and
 * forwards each debounced click to the target's onBannerClick.
 */
package com.tencent.mgame.ui.views.modules;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class OperationItem1BannerView$$ViewBinder$1 extends DebouncingOnClickListener {
  final OperationItem1BannerView$$ViewBinder binder;

  final OperationItem1BannerView target;

  OperationItem1BannerView$$ViewBinder$1(OperationItem1BannerView$$ViewBinder binder, OperationItem1BannerView target) {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    this.target.onBannerClick();
  }
}
