/*
 * Fills MallBuyHistoryItemView's three package-private view fields from source by id.
 * findRequiredView fails with the given field description when an id is missing from the layout.
 * Unbinding nulls the same three fields so the target stops holding the views.
 */
package com.tencent.mgame.ui.views;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.tencent.mgame.R;
import com.tencent.mgame.ui.base.QBWebGifImageView;

public class MallBuyHistoryItemView$$ViewBinder
    implements ButterKnife.ViewBinder<MallBuyHistoryItemView> {
  @Override
  public void bind(ButterKnife.Finder finder, MallBuyHistoryItemView target, Object source) {
    target.icon = (QBWebGifImageView) finder.castView(
        finder.findRequiredView(source, R.id.icon, "field 'mIcon'"), R.id.icon, "field 'mIcon'");
    target.goodsTitle =
        (TextView) finder.castView(finder.findRequiredView(source, R.id.goods_title, "field 'mTitle'"),
            R.id.goods_title, "field 'mTitle'");
    target.buyDate =
        (TextView) finder.castView(finder.findRequiredView(source, R.id.buy_date, "field 'mBuyDate'"),
            R.id.buy_date, "field 'mBuyDate'");
  }

  @Override
  public void unbind(MallBuyHistoryItemView target) {
    target.icon = null;
    target.goodsTitle = null;
    target.buyDate = null;
  }
}
