/*
 * Fills the banner item's view fields from an inflated layout. bind looks up each required view by
 * id in source, casts it where the field has a specific type, and stores it on the target. unbind
 * sets the same five fields back to null.
 */
package com.tencent.mgame.ui.views.modules;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tencent.mgame.R;
import com.tencent.mgame.ui.base.QBWebGifImageView;

public class OperationItem1BannerView$$ViewBinder implements ButterKnife.ViewBinder<OperationItem1BannerView> {
  @Override public void bind(ButterKnife.Finder finder, final OperationItem1BannerView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.titleView = (TextView) finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.banner, "field 'mBanner' and method 'onBannerClick'");
    target.bannerView = (QBWebGifImageView) finder.castView(view, R.id.banner, "field 'mBanner'");
    // The listener goes on the banner view here, while view still refers to it; the next lookup
    // reuses the local variable.
    view.setOnClickListener(new OperationItem1BannerView$$ViewBinder$1(this, target));
    view = finder.findRequiredView(source, R.id.desc, "field 'mDesc'");
    target.descView = (TextView) finder.castView(view, R.id.desc, "field 'mDesc'");
    // top_space and bottom_line are stored as plain View fields, so they need no cast.
    view = finder.findRequiredView(source, R.id.top_space, "field 'mTopSpace'");
    target.topSpace = view;
    view = finder.findRequiredView(source, R.id.bottom_line, "field 'mBottomLine'");
    target.bottomLine = view;
  }

  @Override public void unbind(OperationItem1BannerView target) {
    target.titleView = null;
    target.bannerView = null;
    target.descView = null;
    target.topSpace = null;
    target.bottomLine = null;
  }
}
