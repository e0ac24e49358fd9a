package com.tencent.mgame.ui.views.modules;

import android.view.View;

import com.tencent.mgame.domain.data.game.GameDetailInfo;

/**
 * Holds its own page's detail, so a click reports that page's app id to the owner's presenter.
 */
class GalleryModuleView$GalleryAdapter$1 implements View.OnClickListener {
   final GalleryModuleView$GalleryAdapter adapter;
   final GameDetailInfo item;

   GalleryModuleView$GalleryAdapter$1(GalleryModuleView$GalleryAdapter adapter, GameDetailInfo item) {
      this.adapter = adapter;
      this.item = item;
   }

   @Override
   public void onClick(View view) {
      this.adapter.owner.presenter.reportEvent(this.item.getAppId());
   }
}
