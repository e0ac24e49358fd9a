package com.tencent.mgame.ui.views;

import android.view.View;

import butterknife.ButterKnife;

import com.tencent.mgame.R;
import com.tencent.mgame.ui.base.QBWebGifImageView;

public class MallCoinMakingView$MallCoinMakingItemView$$ViewBinder implements ButterKnife.ViewBinder {
    public void bind(ButterKnife.Finder finder, MallCoinMakingView.MallCoinMakingItemView target, Object source) {
        View view = (View)finder.findRequiredView(source, R.id.banner, "field 'mBanner' and method 'onBannerClick'");
        target.banner = (QBWebGifImageView)finder.castView(view, R.id.banner, "field 'mBanner'");
        view.setOnClickListener(new MallCoinMakingView$MallCoinMakingItemView$$ViewBinder$1(this, target));
    }
    
    @Override
    public void bind(ButterKnife.Finder finder, Object target, Object source) {
        bind(finder, (MallCoinMakingView.MallCoinMakingItemView)target, source);
    }

    public void unbind(MallCoinMakingView.MallCoinMakingItemView target) {
        target.banner = null;
    }
    
    @Override
    public void unbind(Object target) {
        unbind((MallCoinMakingView.MallCoinMakingItemView)target);
    }
}
