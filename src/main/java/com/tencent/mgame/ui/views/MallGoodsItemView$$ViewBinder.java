/*
 * Connects MallGoodsItemView's fields and click handlers to the views of its inflated tile layout.
 * The typed bind looks up the title, icon, count and buy views by id, casts each to its field
 * type, and attaches debouncing listeners to the icon and buy views that call onIconClick and
 * onBuyClick. The typed unbind nulls all four fields, and the Object overloads cast the target and
 * delegate.
 */
package com.tencent.mgame.ui.views;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tencent.mgame.R;
import com.tencent.mgame.ui.base.QBWebGifImageView;

public class MallGoodsItemView$$ViewBinder implements ButterKnife.ViewBinder {
    public void bind(ButterKnife.Finder finder, MallGoodsItemView target, Object source) {
        // Each lookup fails with the quoted description if the id is missing or the view has
        // another type, so a layout lacking any of these views fails at bind time.
        target.titleView = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.title, "field 'mTitle'"), R.id.title, "field 'mTitle'");
        View view = (View)finder.findRequiredView(source, R.id.icon, "field 'mIcon' and method 'onIconClick'");
        target.iconView = (QBWebGifImageView)finder.castView(view, R.id.icon, "field 'mIcon'");
        view.setOnClickListener(new IconClickListener(this, target));
        target.countView = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.count, "field 'mCount'"), R.id.count, "field 'mCount'");
        // The same local is reused for the buy view, so the icon listener has to be attached
        // before this reassignment, as it is.
        view = (View)finder.findRequiredView(source, R.id.buy, "field \'mBuy\' and method \'onBuyClick\'");
        target.buyView = (TextView)finder.castView(view, R.id.buy, "field 'mBuy'");
        view.setOnClickListener(new BuyClickListener(this, target));
    }
    
    @Override
    public void bind(ButterKnife.Finder finder, Object target, Object source) {
        bind(finder, (MallGoodsItemView)target, source);
    }

    /**
     * Only the fields are cleared; the listeners stay on the views and still hold the target.
     */
    public void unbind(MallGoodsItemView target) {
        target.titleView = null;
        target.iconView = null;
        target.countView = null;
        target.buyView = null;
    }
    
    @Override
    public void unbind(Object target) {
        unbind((MallGoodsItemView)target);
    }

    static class IconClickListener extends DebouncingOnClickListener {
        final MallGoodsItemView$$ViewBinder binder;
        final MallGoodsItemView view;

        IconClickListener(MallGoodsItemView$$ViewBinder binder, MallGoodsItemView view) {
            this.binder = binder;
            this.view = view;
        }

        @Override
        public void doClick(View clicked) {
            this.view.onIconClick();
        }
    }

    /**
     * Like the icon listener, this drops a click that arrives while an earlier one is still being
     * dispatched, then forwards to the target's buy handler.
     */
    static class BuyClickListener extends DebouncingOnClickListener {
        final MallGoodsItemView$$ViewBinder binder;
        final MallGoodsItemView view;

        BuyClickListener(MallGoodsItemView$$ViewBinder binder, MallGoodsItemView view) {
            this.binder = binder;
            this.view = view;
        }

        @Override
        public void doClick(View clicked) {
            this.view.onBuyClick();
        }
    }
}
