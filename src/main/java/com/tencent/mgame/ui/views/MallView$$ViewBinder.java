package com.tencent.mgame.ui.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;

import com.tencent.mgame.R;
import com.tencent.mgame.ui.base.QBWebGifImageView;
import com.tencent.mgame.ui.base.SimpleGridLayout;

public class MallView$$ViewBinder implements ButterKnife.ViewBinder {
    public void bind(ButterKnife.Finder finder, MallView target, Object source) {
        target.coinCountView = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.coin_count, "field 'mCoinCount'"), R.id.coin_count, "field 'mCoinCount'");
        View view = (View)finder.findRequiredView(source, R.id.coin_add, "field 'mCoinAdd' and method 'onCoinAddClick'");
        target.coinAddView = (ImageView)finder.castView(view, R.id.coin_add, "field 'mCoinAdd'");
        view.setOnClickListener(new MallView$$ViewBinder$1(this, target));
        view = (View)finder.findRequiredView(source, R.id.buy_history, "field \'mBuyHistory\' and method \'doOpenBuyHistory\'");
        target.buyHistoryView = (TextView)finder.castView(view, R.id.buy_history, "field 'mBuyHistory'");
        view.setOnClickListener(new MallView$$ViewBinder$2(this, target));
        view = (View)finder.findRequiredView(source, R.id.banner, "field \'mBanner\' and method \'OnBannerClick\'");
        target.bannerView = (QBWebGifImageView)finder.castView(view, R.id.banner, "field 'mBanner'");
        view.setOnClickListener(new MallView$$ViewBinder$3(this, target));
        target.noticeView = (ViewFlipper)finder.castView((View)finder.findRequiredView(source, R.id.notice, "field \'mNotice\'"), R.id.notice, "field 'mNotice'");
        target.goodsContainer = (SimpleGridLayout)finder.castView((View)finder.findRequiredView(source, R.id.goods_container, "field \'mGoodsList\'"), R.id.goods_container, "field 'mGoodsList'");
    }
    
    @Override
    public void bind(ButterKnife.Finder finder, Object target, Object source) {
        bind(finder, (MallView)target, source);
    }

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
}
