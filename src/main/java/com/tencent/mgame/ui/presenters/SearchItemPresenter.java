/*
 * Fills one search result row from a GameDetailInfo: its icon URL, name and total player count.
 */
package com.tencent.mgame.ui.presenters;

import android.content.Context;
import android.os.Bundle;

import com.tencent.mgame.domain.data.game.GameDetailInfo;
import com.tencent.mgame.ui.presenters.base.Presenter;
import com.tencent.mgame.ui.views.SearchItemView;

public class SearchItemPresenter extends Presenter {

    public SearchItemPresenter(Context applicationContext) {
        super(applicationContext);
    }

    @Override
    protected void bindView(int reqcode, Bundle args) {
        // dataBinder must be a GameDetailInfo and rootView the SearchItemView from createRootView.
        String url = ((GameDetailInfo)dataBinder).getIcon();
        ((SearchItemView)rootView).bind(url, ((GameDetailInfo)dataBinder).getName(), ((GameDetailInfo)dataBinder).getTotalPlayer());
    }

    @Override
    protected void createRootView(Context context) {
        rootView = new SearchItemView(context);
    }
}
