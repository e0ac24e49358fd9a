package com.tencent.mgame.ui.views.modules;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.mgame.domain.data.LatestAppInfo;
import com.tencent.mgame.domain.data.game.GameDetailInfo;
import com.tencent.mgame.domain.data.game.GameDetailManager;
import com.tencent.mgame.ui.presenters.modules.HistoryModuleItemPresenter;

import java.util.ArrayList;
import java.util.List;

class HistoryModuleView$HistoryAdapter extends BaseAdapter {
   private List items = new ArrayList();
   private Context context;

   public HistoryModuleView$HistoryAdapter(Context context) {
      this.context = context;
   }

   /**
    * A null or empty list is ignored: old items stay and no change is notified.
    */
   public void setItems(List items) {
      if(items != null && items.size() != 0) {
         this.items.clear();
         this.items.addAll(items);
         this.notifyDataSetChanged();
      }
   }

   @Override
   public int getCount() {
      return this.items.size();
   }

   @Override
   public Object getItem(int position) {
      return this.items.get(position);
   }

   @Override
   public long getItemId(int position) {
      // Ids are positions, so they shift whenever the list changes.
      return position;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      Object view;
      // Only a HistoryItemView is recycled; any other convertView is replaced.
      if(convertView != null && convertView instanceof HistoryModuleView$HistoryItemView) {
         view = convertView;
      } else {
         HistoryModuleView$HistoryItemView newView = new HistoryModuleView$HistoryItemView(this.context);
         view = newView;
      }

      LatestAppInfo item = (LatestAppInfo)this.items.get(position);
      GameDetailInfo detailInfo = GameDetailManager.getInstance(this.context).getDetail(item.appId);
      HistoryModuleView$HistoryItemView itemView = (HistoryModuleView$HistoryItemView)view;
      // A new presenter per call replaces the one in the tag; a null from getDetail is passed on
      // as is.
      HistoryModuleItemPresenter presenter = new HistoryModuleItemPresenter(this.context);
      presenter.setPosition(item.openTime);
      presenter.bindHistoryItemView(itemView);
      presenter.bindData(detailInfo);
      ((View)view).setTag(presenter);
      return (View)view;
   }
}
