/*
 * Connects MallView's six fields to its inflated mall layout and routes three taps to it. The
 * typed bind looks up the coin count, coin-add, buy-history, banner, notice flipper and goods grid
 * views by id and casts each to its field type; the coin-add, buy-history and banner views also
 * get debouncing listeners that call onCoinAddClick, openBuyHistory and onBannerClick. The typed
 * unbind nulls all six fields, which MallView's point display checks before writing. The Object
 * overloads cast the target and delegate.
 */
package com.tencent.mgame.ui.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tencent.mgame.R;
import com.tencent.mgame.ui.base.QBWebGifImageView;
import com.tencent.mgame.ui.base.SimpleGridLayout;

public class MallView$$ViewBinder implements ButterKnife.ViewBinder {
    public void bind(ButterKnife.Finder finder, MallView target, Object source) {
        // A missing id or a view of another type fails here with the quoted description, before
        // any other field is set.
        target.coinCountView = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.coin_count, "field 'mCoinCount'"), R.id.coin_count, "field 'mCoinCount'");
        // The view local is reused for the three clickable lookups, and each listener is attached
        // before the next reassignment, so each one lands on its own view.
        View view = (View)finder.findRequiredView(source, R.id.coin_add, "field 'mCoinAdd' and method 'onCoinAddClick'");
        target.coinAddView = (ImageView)finder.castView(view, R.id.coin_add, "field 'mCoinAdd'");
        view.setOnClickListener(new CoinAddClickListener(this, target));
        view = (View)finder.findRequiredView(source, R.id.buy_history, "field \'mBuyHistory\' and method \'doOpenBuyHistory\'");
        target.buyHistoryView = (TextView)finder.castView(view, R.id.buy_history, "field 'mBuyHistory'");
        view.setOnClickListener(new BuyHistoryClickListener(this, target));
        view = (View)finder.findRequiredView(source, R.id.banner, "field \'mBanner\' and method \'OnBannerClick\'");
        target.bannerView = (QBWebGifImageView)finder.castView(view, R.id.banner, "field 'mBanner'");
        view.setOnClickListener(new BannerClickListener(this, target));
        // The notice flipper and goods grid are only looked up and cast; they get no click
        // listener.
        target.noticeView = (ViewFlipper)finder.castView((View)finder.findRequiredView(source, R.id.notice, "field \'mNotice\'"), R.id.notice, "field 'mNotice'");
        target.goodsContainer = (SimpleGridLayout)finder.castView((View)finder.findRequiredView(source, R.id.goods_container, "field \'mGoodsList\'"), R.id.goods_container, "field 'mGoodsList'");
    }
    
    @Override
    public void bind(ButterKnife.Finder finder, Object target, Object source) {
        bind(finder, (MallView)target, source);
    }

    /**
     * Clearing the fields leaves the three listeners on their views, still holding the target.
     */
    public void unbind(MallView target) {
        target.coinCountView = null;
        target.coinAddView = null;
        target.buyHistoryView = null;
        target.bannerView = null;
        target.noticeView = null;
        target.goodsContainer = null;
    }
    
    @Override
    public void unbind(Object target) {
        unbind((MallView)target);
    }

    /**
     * Drops a click that arrives while an earlier one is still being dispatched, then opens the
     * coin-add entry on the target.
     */
    static class CoinAddClickListener extends DebouncingOnClickListener {
        final MallView$$ViewBinder binder;
        final MallView view;

        CoinAddClickListener(MallView$$ViewBinder binder, MallView view) {
            this.binder = binder;
            this.view = view;
        }

        @Override
        public void doClick(View clicked) {
            this.view.onCoinAddClick();
        }
    }

    /**
     * Same debouncing as the other listeners; the accepted click opens the buy history on the
     * target.
     */
    static class BuyHistoryClickListener extends DebouncingOnClickListener {
        final MallView$$ViewBinder binder;
        final MallView view;

        BuyHistoryClickListener(MallView$$ViewBinder binder, MallView view) {
            this.binder = binder;
            this.view = view;
        }

        @Override
        public void doClick(View clicked) {
            this.view.openBuyHistory();
        }
    }

    /**
     * Same debouncing; the accepted click runs the target's banner handler, which reads the action
     * from the banner's tag.
     */
    static class BannerClickListener extends DebouncingOnClickListener {
        final MallView$$ViewBinder binder;
        final MallView view;

        BannerClickListener(MallView$$ViewBinder binder, MallView view) {
            this.binder = binder;
            this.view = view;
        }

        @Override
        public void doClick(View clicked) {
            this.view.onBannerClick();
        }
    }
}
