package com.tencent.mgame.ui.views;

import android.content.Context;
import android.os.Bundle;

import com.tencent.mgame.R;
import com.tencent.mgame.domain.data.GiftManager;
import com.tencent.mgame.ui.presenters.base.Presenter;

/**
 * "My gifts" row, whose count is the number of promo groups.
 */
public class SettingView$MyGiftsPresenter extends Presenter {
    public SettingView$MyGiftsPresenter(Context context) {
        super(context);
    }

    @Override
    protected void createRootView(Context context) {
        // The root is always an ItemContainer, so bindView can cast it.
        this.rootView = new SettingView$ItemContainer(context, R.string.my_gifts, R.drawable.ic_arrow_more, R.drawable.item_loading);
    }

    @Override
    protected void bindView(int reason, Bundle data) {
        ((SettingView$ItemContainer) this.rootView).setCount(((GiftManager) this.dataBinder).getPromoGroups().size());
    }
}
