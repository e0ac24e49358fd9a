/*
 * Renders one goods tile for the mall grid: title, icon, remaining count and a buy button labelled
 * with the price. The constructor inflates the tile, binds its views and fixes the height at
 * 160dp; setGoods fills the views from a Goods record and keeps it for the click handlers, which
 * hand it to the presenter to show details or send a goods message. The handlers pass whatever
 * goods is held, which is null until setGoods has run with a non-null value.
 */
package com.tencent.mgame.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.mgame.R;
import com.tencent.mgame.util.AndroidResources;
import com.tencent.mgame.domain.model.Goods;
import com.tencent.mgame.ui.base.QBWebGifImageView;
import com.tencent.mgame.ui.presenters.MallPresenter;
import com.tencent.mgame.ui.views.base.IView;

public class MallGoodsItemView implements IView {
    private Context context;
    private Goods goods;
    private MallPresenter presenter;
    @Bind(R.id.title)
    TextView titleView;
    @Bind(R.id.icon)
    QBWebGifImageView iconView;
    @Bind(R.id.count)
    TextView countView;
    @Bind(R.id.buy)
    TextView buyView;
    View rootView;

    public MallGoodsItemView(Context context, MallPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
        rootView = LayoutInflater.from(this.context).inflate(R.layout.mall_goods_item, null);
        ButterKnife.bind(this, rootView);
        // A fixed 160dp height gives every tile the same height in the grid, while the width
        // follows the parent.
        rootView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                AndroidResources.dpToPx(160.0F)));
        // The transparent placeholder leaves the icon area empty until its image loads.
        iconView.setPlaceholderDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @OnClick(R.id.icon)
    public void onIconClick() {
        presenter.showGoodsDetail(goods);
    }

    @OnClick(R.id.buy)
    public void onBuyClick() {
        presenter.sendGoodsMessage(goods);
    }

    public void setGoods(Goods goods) {
        // A null goods leaves both the views and the held goods unchanged.
        if (goods != null) {
            this.goods = goods;
            titleView.setText(this.goods.title);
            iconView.setImageUrl(this.goods.iconUrl);
            // The remaining count is totalCount minus soldCount; the text is set before the
            // visibility check, so it is current whenever it is shown.
            countView.setText("剩余数量：" + String.valueOf(this.goods.totalCount - this.goods.soldCount));
            // Hidden when totalCount is negative or more than 100 remain: total 150 with 30 sold
            // leaves 120 and hides it, while total 50 with 10 sold shows 40.
            if (this.goods.totalCount < 0 || (this.goods.totalCount - this.goods.soldCount) > 100) {
                countView.setVisibility(View.GONE);
            } else {
                countView.setVisibility(View.VISIBLE);
            }
            String price;
            // From 100000 up the price is divided by 10000 and given a suffix; with integer prices
            // 250000 shows as 25 and 123456 as 12, the remainder dropped, while 99999 is shown in
            // full.
            if (goods.price >= 100000) {
                price = String.valueOf(goods.price / 10000) + "万";
            } else {
                price = String.valueOf(goods.price);
            }
            buyView.setText(price + "金币");
        }
    }

    @Override
    public void addOnAttachStateChangeListener(View.OnAttachStateChangeListener listener) {
        rootView.addOnAttachStateChangeListener(listener);
    }

    @Override
    public View asView() {
        return rootView;
    }
}
