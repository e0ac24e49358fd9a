package com.tencent.mgame.ui.views;

import android.content.Context;
import android.os.Bundle;

import com.tencent.mgame.domain.data.BalanceData;
import com.tencent.mgame.ui.presenters.base.Presenter;

class MallView$MallPointPresenter extends Presenter {
    final MallView mallView;

    public MallView$MallPointPresenter(MallView mallView, Context context) {
        super(context);
        this.mallView = mallView;
    }

    @Override
    protected void createView(Context context) {
        view = new MallView$MallPointView(this.mallView);
    }

    @Override
    protected void onDataChanged(int dataType, Bundle data) {
        ((MallView$MallPointView)view).setPoints(BalanceData.getInstance().getCoinCount());
    }
}
