package com.tencent.mgame.ui.views.modules;

import android.content.Context;

import com.tencent.mgame.ui.base.ViewPager;

class GalleryModuleView$1 extends ViewPager {
   final GalleryModuleView owner;

   GalleryModuleView$1(GalleryModuleView owner, Context context) {
      super(context);
      this.owner = owner;
   }

   /**
    * Returns false for every dx and dy; nothing else is overridden.
    */
   @Override
   protected boolean a(float dx, float dy) {
      return false;
   }
}
