package com.tencent.mgame.ui.views.modules;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.mgame.ui.presenters.modules.HistoryModuleItemPresenter;

class HistoryModuleView$1 implements AdapterView.OnItemClickListener {
   final HistoryModuleView owner;

   HistoryModuleView$1(HistoryModuleView owner) {
      this.owner = owner;
   }

   @Override
   public void onItemClick(AdapterView parent, View view, int position, long id) {
      // The tag is set by the adapter's getView; views without a HistoryModuleItemPresenter tag
      // ignore the click.
      Object tag = view.getTag();
      if(tag instanceof HistoryModuleItemPresenter) {
         ((HistoryModuleItemPresenter)tag).onItemClick();
      }

   }
}
