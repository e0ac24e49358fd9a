/*
 * ButterKnife binder for GiftDetailActivity: bind looks up the required R.id.fetch view and stores
 * it in fetchButton, and unbind sets that field back to null.
 */
package com.tencent.mgame.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.tencent.mgame.R;

public class GiftDetailActivity$$ViewBinder implements ButterKnife.ViewBinder<GiftDetailActivity> {
  @Override
  public void bind(ButterKnife.Finder finder, final GiftDetailActivity target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.fetch, "field 'mFetch'");
    target.fetchButton = finder.castView(view, R.id.fetch, "field 'mFetch'");
  }

  @Override
  public void unbind(GiftDetailActivity target) {
    target.fetchButton = null;
  }
}
