package com.tencent.mgame.ui.views;

import android.content.Context;
import android.os.Bundle;

import com.tencent.mgame.domain.data.PointsManager;
import com.tencent.mgame.ui.presenters.base.Presenter;

class MallView$MallPointPresenter extends Presenter {
    final MallView mallView;

    public MallView$MallPointPresenter(MallView mallView, Context context) {
        super(context);
        this.mallView = mallView;
    }

    @Override
    protected void createRootView(Context context) {
        rootView = new MallView$MallPointView(this.mallView);
    }

    @Override
    protected void bindView(int dataType, Bundle data) {
        ((MallView$MallPointView)rootView).setPoints(PointsManager.getInstance().getPoints());
    }
}
