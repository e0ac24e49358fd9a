/*
 * Renders one entry of a TopListView that is shared with other presenters, using the index given
 * at construction. The view is passed in, so createRootView is never needed.
 */
package com.tencent.mgame.ui.presenters.modules;

import android.content.Context;
import android.os.Bundle;

import com.tencent.mgame.domain.data.game.GameDetailInfo;
import com.tencent.mgame.ui.presenters.base.Presenter;
import com.tencent.mgame.ui.views.modules.TopListView;

public class TopListDetailsPresenter extends Presenter{

    private int index = 0;
    public TopListDetailsPresenter(Context ctx, TopListView topListView, int itemIndex) {
        super(ctx);
        // Because rootView is set here, bindData skips the creation path and never registers the
        // attach-state listener for this presenter.
        rootView = topListView;
        index = itemIndex;
    }

    @Override
    protected void bindView(int state, Bundle param) {
        ((TopListView) rootView).bindItem(index, (GameDetailInfo) dataBinder);
    }

    /**
     * Empty on purpose: if rootView were null, bindData would throw IllegalStateException.
     */
    @Override
    protected void createRootView(Context context) {

    }
}
