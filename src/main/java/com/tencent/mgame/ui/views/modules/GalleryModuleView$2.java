package com.tencent.mgame.ui.views.modules;

import android.view.View;

import com.tencent.mgame.ui.base.ViewPager;

class GalleryModuleView$2 implements ViewPager.PageTransformer {
   final GalleryModuleView owner;

   GalleryModuleView$2(GalleryModuleView owner) {
      this.owner = owner;
   }

   // Shrinks pages the further they are from the centred position
   @Override
   public void transformPage(View page, float position) {
      // Unmeasured pages are skipped; pages outside minPosition..maxPosition keep their last
      // scale.
      if(page.getMeasuredHeight() != 0 && page.getMeasuredWidth() != 0) {
         float maxPosition = (float)(this.owner.viewPager.getWidth() - this.owner.viewPager.getPaddingRight() + GalleryModuleView.PAGE_GAP) / (float)this.owner.viewPager.d();
         float minPosition = (float)(this.owner.viewPager.getPaddingLeft() - this.owner.viewPager.d() - GalleryModuleView.PAGE_GAP) / (float)this.owner.viewPager.d();
         // Bounds and position share one unit, viewPager.d(); goalPosition is where scale reaches
         // 1.
         float goalPosition = (float)this.owner.viewPager.getPaddingLeft() / (float)this.owner.viewPager.d();
         float realLeft = (float)(this.owner.viewPager.d() + GalleryModuleView.PAGE_GAP) / (float)this.owner.viewPager.d();
         if(!(position < minPosition) && !(position > maxPosition)) {
            float distance = position - goalPosition;
            float scale = 1.0F;
            if(position > goalPosition) {
               // 0.14999998F is 1 - 0.85 in float: one realLeft from goal gives 0.85, matching
               // instantiateItem.
               scale = 1.0F - 0.14999998F * distance / realLeft;
            } else if(position < goalPosition) {
               scale = 1.0F + 0.14999998F * distance / realLeft;
            }

            page.setScaleX(scale);
            page.setScaleY(scale);
         }
      }

   }
}
