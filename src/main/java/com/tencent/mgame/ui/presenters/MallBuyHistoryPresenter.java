/*
 * Displays the exchange record history in a MallBuyHistoryView.
 */
package com.tencent.mgame.ui.presenters;

import android.content.Context;
import android.os.Bundle;

import com.tencent.mgame.domain.data.ExchangeRecordData;
import com.tencent.mgame.ui.presenters.base.Presenter;
import com.tencent.mgame.ui.views.MallBuyHistoryView;

/**
 * Shows exchange records. `bindView` hands the whole list from `ExchangeRecordData` to the view
 * without filtering.
 */
public class MallBuyHistoryPresenter extends Presenter {

    public MallBuyHistoryPresenter(Context context) {
        super(context);
    }

    @Override
    protected void bindView(int loaderId, Bundle args) {
        ((MallBuyHistoryView)rootView).setRecords(ExchangeRecordData.getInstance().getRecords());
    }

    @Override
    protected void createRootView(Context context) {
        // Only builds the view. Records reach it when bindView runs, which reads the
        // ExchangeRecordData singleton each time.
        rootView = new MallBuyHistoryView(context);
    }
}
