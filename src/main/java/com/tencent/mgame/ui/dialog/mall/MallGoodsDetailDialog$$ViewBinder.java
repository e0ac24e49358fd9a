/*
 * Wires MallGoodsDetailDialog's views: the title text, the small and big title backgrounds, the
 * web image icon and the two text blocks are looked up by id, cast and stored on the dialog. The
 * OK view gets a debounced listener that calls onOkClick. A required lookup fails with the quoted
 * description when the layout lacks that id. unbind nulls the six fields but leaves the listener
 * on the OK view.
 */
package com.tencent.mgame.ui.dialog.mall;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tencent.mgame.R;
import com.tencent.mgame.ui.base.QBWebGifImageView;

public class MallGoodsDetailDialog$$ViewBinder implements ButterKnife.ViewBinder<MallGoodsDetailDialog> {
  @Override
  public void bind(final ButterKnife.Finder finder, final MallGoodsDetailDialog target, Object source) {
    target.titleView = (TextView) finder.castView(finder.findRequiredView(source, R.id.title,"field 'mTitle'"),R.id.title,"field 'mTitle'");
    target.smallTitleBkg = (ImageView) finder.castView(finder.findRequiredView(source, R.id.title_bkg_small,"field 'mTitleBkgSmall'"),R.id.title_bkg_small,"field 'mTitleBkgSmall'");
    target.bigTitleBkg = (ImageView) finder.castView(finder.findRequiredView(source, R.id.title_bkg_big,"field 'mTitleBkgBig'"),R.id.title_bkg_big,"field 'mTitleBkgBig'");
    target.icon = (QBWebGifImageView) finder.castView(finder.findRequiredView(source, R.id.icon,"field 'mIcon'"),R.id.icon,"field 'mIcon'");
    target.desc = (TextView) finder.castView(finder.findRequiredView(source, R.id.desc,"field 'mDesc'"),R.id.desc,"field 'mDesc'");
    target.intro = (TextView) finder.castView(finder.findRequiredView(source, R.id.intro,"field 'mIntro'"),R.id.intro,"field 'mIntro'");
    // OK is needed only for its click, so it is not kept in a field.
    View view = finder.findRequiredView(source, R.id.ok,"method 'onOkClick'");
    view.setOnClickListener(new OkClickListener(this, target));
  }

  @Override
  public void unbind(MallGoodsDetailDialog target) {
    target.titleView=null;
    target.smallTitleBkg=null;
    target.bigTitleBkg=null;
    target.icon=null;
    target.desc=null;
    target.intro=null;
  }

  /**
   * Keeps a reference to the dialog for as long as the OK view holds this listener; the debouncing
   * base class drops repeat clicks in quick succession.
   */
  static class OkClickListener extends DebouncingOnClickListener {
    final MallGoodsDetailDialog$$ViewBinder binder;

    final MallGoodsDetailDialog target;

    OkClickListener(MallGoodsDetailDialog$$ViewBinder binder,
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
}
