package com.tencent.mgame.ui.views.modules;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mgame.domain.data.LatestAppInfo;
import com.tencent.mgame.domain.data.game.GameDetailInfo;
import com.tencent.mgame.domain.data.game.GameDetailManager;
import com.tencent.mgame.ui.base.PagerAdapter;
import com.tencent.mgame.ui.presenters.modules.GalleryItemPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GalleryModuleView$GalleryAdapter extends PagerAdapter {
   private List items = new ArrayList();
   final GalleryModuleView owner;

   public GalleryModuleView$GalleryAdapter(GalleryModuleView owner, Context context) {
      super();
      this.owner = owner;
   }

   @Override
   public int getCount() {
      return this.items.size();
   }

   @Override
   public int getItemPosition(Object object) {
      // -2 equals POSITION_NONE in the support PagerAdapter; every object gets it alike.
      return -2;
   }

   @Override
   public void destroyItem(ViewGroup container, int position, Object object) {
      container.removeView((View)object);
   }

   /**
    * Copies into the adapter's own list, then sorts, so elements must be mutually Comparable or
    * sort throws ClassCastException.
    */
   public void setItems(List items) {
      this.items.clear();
      this.items.addAll(items);
      Collections.sort(this.items);
      this.notifyDataSetChanged();
   }

   @Override
   public boolean isViewFromObject(View view, Object object) {
      return view == object;
   }

   @Override
   public Object instantiateItem(ViewGroup container, int position) {
      LatestAppInfo item = (LatestAppInfo)this.items.get(position);
      View view;
      // A null entry, or an app id for which getDetail returns null, returns null and adds
      // nothing.
      if(item == null) {
         view = null;
      } else {
         GameDetailInfo detailInfo = GameDetailManager.getInstance(this.owner.getContext()).getDetail(item.appId);
         if(detailInfo == null) {
            view = null;
         } else {
            GalleryItemPresenter galleryItemPresenter = new GalleryItemPresenter(this.owner.getContext(), item.openTime);
            galleryItemPresenter.bindData(detailInfo);
            view = galleryItemPresenter.getView();
            container.addView(view);
            // Only the viewPager.g() position starts at full size; others start at 0.85, the
            // transformer's scale one step away.
            if(position != this.owner.viewPager.g()) {
               view.setScaleX(0.85F);
               view.setScaleY(0.85F);
            } else {
               view.setScaleX(1.0F);
               view.setScaleY(1.0F);
            }

            view.setOnClickListener(new GalleryModuleView$GalleryAdapter$1(this, detailInfo));
         }
      }

      return view;
   }
}
