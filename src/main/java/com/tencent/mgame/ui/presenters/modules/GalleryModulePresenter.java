/*
 * Presents the gallery module, rendering the title and game items from a ModuleDataWrapper host
 * into a GalleryModuleView that receives this presenter.
 */
package com.tencent.mgame.ui.presenters.modules;

import android.content.Context;
import android.os.Bundle;

import com.tencent.mgame.domain.data.ModuleDataWrapper;
import com.tencent.mgame.ui.presenters.base.Presenter;
import com.tencent.mgame.ui.views.modules.GalleryModuleView;

public class GalleryModulePresenter extends Presenter{
    public GalleryModulePresenter(Context ctx) {
        super(ctx);
    }

    @Override
    protected void bindView(int state, Bundle param) {
        ((GalleryModuleView)rootView).bind(((ModuleDataWrapper)dataBinder).getTitle(),
                ((ModuleDataWrapper)dataBinder).getGameItems());
    }

    @Override
    protected void createRootView(Context context) {
        rootView = new GalleryModuleView(context, this);
    }

}
