/*
 * Presents one gallery entry, showing the bound game's big icon and name together with the entry's
 * fixed position.
 */
package com.tencent.mgame.ui.presenters.modules;

import android.content.Context;
import android.os.Bundle;

import com.tencent.mgame.domain.data.game.GameDetailInfo;
import com.tencent.mgame.ui.presenters.base.Presenter;
import com.tencent.mgame.ui.views.modules.GalleryItemView;

public class GalleryItemPresenter extends Presenter{
    /**
     * Fixed at construction and passed to the view on every bind.
     */
    private int position;
    public GalleryItemPresenter(Context ctx, int pos) {
        super(ctx);
        position = pos;
    }

    @Override
    protected void bindView(int state, Bundle param) {
        // The bound host must be a GameDetailInfo, or the cast throws.
        String iconUrl = ((GameDetailInfo) dataBinder).getBigIcon();
        ((GalleryItemView)rootView).bind(iconUrl, ((GameDetailInfo) dataBinder).getName(), position);
    }

    @Override
    protected void createRootView(Context context) {
        rootView = new GalleryItemView(context);
    }

}
