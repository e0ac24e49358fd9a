/*
 * Callback through which a banner view reports a clicked banner item.
 */
package com.tencent.mgame.ui.presenters.modules;

import com.tencent.mgame.MTT.QbgBannerItem;

public interface IBannerPresenter {
    public void onBannerClick(QbgBannerItem item);
}
