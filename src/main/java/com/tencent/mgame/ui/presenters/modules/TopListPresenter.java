/*
 * Presents a top-list module, rendering the title and game infos from a ModuleDataWrapper host
 * into a TopListView built with this presenter.
 */
package com.tencent.mgame.ui.presenters.modules;

import android.content.Context;
import android.os.Bundle;

import com.tencent.mgame.domain.data.ModuleDataWrapper;
import com.tencent.mgame.ui.presenters.base.Presenter;
import com.tencent.mgame.ui.views.modules.TopListView;

public class TopListPresenter extends Presenter {

    public TopListPresenter(Context ctx) {
        super(ctx);
    }

    @Override
    protected void bindView(int state, Bundle param) {
        ((TopListView) rootView).bindTopList(((ModuleDataWrapper)dataBinder).getTitle(),
                ((ModuleDataWrapper)dataBinder).getGameInfos());
    }

    @Override
    protected void createRootView(Context context) {
        rootView = new TopListView(context, this);
    }

}
