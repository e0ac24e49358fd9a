/*
 * Shows the user's point count in a CoinView. claimCoins asks PointsManager to query points, and
 * bindView writes PointsManager's current count into the view, so the view shows whatever
 * PointsManager holds at the time of binding.
 */
package com.tencent.mgame.ui.presenters;

import android.content.Context;
import android.os.Bundle;

import com.tencent.mgame.domain.data.PointsManager;
import com.tencent.mgame.ui.presenters.base.Presenter;
import com.tencent.mgame.ui.views.CoinView;

public class CoinPresenter extends Presenter {
    public CoinPresenter(Context activity) {
        super(activity);
    }

    public void claimCoins() {
        PointsManager.getInstance().queryPoints();
    }

    @Override
    protected void bindView(int state, Bundle options) {
        CoinView coinView = (CoinView) rootView;
        coinView.setCoinCount(PointsManager.getInstance().getPoints());
    }

    @Override
    protected void createRootView(Context context) {
        rootView = new CoinView(context);
    }
}
