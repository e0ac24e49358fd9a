/*
 * Presents the banner module in a BannerView that reports clicks back through onBannerClick. It
 * renders the title, extra ids and game infos taken from the module data host.
 */
package com.tencent.mgame.ui.presenters.modules;

import android.content.Context;
import android.os.Bundle;

import com.tencent.mgame.MTT.QbgBannerItem;
import com.tencent.mgame.domain.data.ModuleDataWrapper;
import com.tencent.mgame.ui.presenters.base.Presenter;
import com.tencent.mgame.ui.views.modules.BannerView;

public class BannerPresenter extends Presenter implements IBannerPresenter{

    public BannerPresenter(Context ctx) {
        super(ctx);
    }

    @Override
    protected void bindView(int state, Bundle param) {
        ((BannerView) rootView).bind(((ModuleDataWrapper)dataBinder).getTitle(), ((ModuleDataWrapper)dataBinder).getExtraIds(),
                ((ModuleDataWrapper)dataBinder).getGameInfos());
    }

    @Override
    protected void createRootView(Context context) {
        rootView = new BannerView(context, this);
    }

    @Override
    public void onBannerClick(QbgBannerItem item) {
        // 1: 打开游戏, 0: 打开网页
        if(item.actionType == 1){
            // actionType 1 treats item.url as the game id to launch, and 0 opens it as a web page;
            // any other actionType is ignored.
            reportEvent(item.url);
        }else if(item.actionType == 0){
            openUrl(item.url);
        }
    }
}
