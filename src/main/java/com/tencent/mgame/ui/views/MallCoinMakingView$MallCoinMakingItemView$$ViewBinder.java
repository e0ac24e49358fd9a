/*
 * Wires the coin-making item wrapper to its inflated row layout. The typed bind looks up the
 * banner view in the source, stores it in the target's banner field and attaches a click listener
 * that calls onBannerClick; the typed unbind clears that field. The Object overloads are the ones
 * the ButterKnife interface calls, and they cast the target and delegate to the typed versions.
 */
package com.tencent.mgame.ui.views;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tencent.mgame.R;
import com.tencent.mgame.ui.base.QBWebGifImageView;

public class MallCoinMakingView$MallCoinMakingItemView$$ViewBinder implements ButterKnife.ViewBinder {
    public void bind(ButterKnife.Finder finder, MallCoinMakingView.MallCoinMakingItemView target, Object source) {
        // findRequiredView fails with the quoted description when the layout has no banner id, so
        // binding stops before the field is set.
        View view = (View)finder.findRequiredView(source, R.id.banner, "field 'mBanner' and method 'onBannerClick'");
        target.banner = (QBWebGifImageView)finder.castView(view, R.id.banner, "field 'mBanner'");
        view.setOnClickListener(new BannerClickListener(this, target));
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

    /**
     * ButterKnife's debouncing base class drops a click that arrives while an earlier click is
     * still being dispatched, and calls doClick only for the accepted one.
     */
    static class BannerClickListener extends DebouncingOnClickListener {
        final MallCoinMakingView$MallCoinMakingItemView$$ViewBinder binder;
        final MallCoinMakingView.MallCoinMakingItemView view;

        BannerClickListener(MallCoinMakingView$MallCoinMakingItemView$$ViewBinder binder, MallCoinMakingView.MallCoinMakingItemView view) {
            this.binder = binder;
            this.view = view;
        }

        @Override
        public void doClick(View clicked) {
            this.view.onBannerClick();
        }
    }
}
