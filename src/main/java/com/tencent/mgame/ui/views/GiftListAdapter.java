/*
 * Flattens a list of gift groups into one list of gifts and feeds it to a ListView. setGifts
 * replaces the contents and notifies the list. getView recycles or creates a gift row and binds it
 * to the GiftManager record for that gift's id. It also marks the final row so the row can style
 * itself as the last one.
 */
package com.tencent.mgame.ui.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.mgame.MTT.QbgGift;
import com.tencent.mgame.MTT.QbgGiftGroup;
import com.tencent.mgame.domain.data.GiftManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class GiftListAdapter extends BaseAdapter {
  /**
   * Holds the gifts from every group, flattened in group order; the wrapper locks each single
   * call.
   */
  private List gifts = Collections.synchronizedList(new ArrayList());

  private Context context;

  public GiftListAdapter(Context context) {
    this.context = context;
  }

  /**
   * Each element must be a QbgGiftGroup. For example, groups holding 2 and 3 gifts give a count of
   * 5.
   */
  public void setGifts(List gifts) {
    this.gifts.clear();
    for (Iterator iterator = gifts.iterator(); iterator.hasNext(); ) {
      QbgGiftGroup giftGroup = (QbgGiftGroup) iterator.next();
       this.gifts.addAll(giftGroup.gifts);
    }
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return gifts.size();
  }

  @Override
  public Object getItem(int i) {
    return gifts.get(i);
  }

  @Override
  public long getItemId(int i) {
    return i;
  }

  @Override
  public View getView(int i, View view, ViewGroup viewGroup) {
    MainGiftListView.GiftListGiftView giftView;
    if (view != null && view instanceof MainGiftListView.GiftListGiftView) {
      giftView = (MainGiftListView.GiftListGiftView) view;
    } else {
      giftView = new MainGiftListView.GiftListGiftView(context);
    }
    QbgGift thisGift = (QbgGift) gifts.get(i);
    MainGiftListAdapter.GiftListGiftItem giftItem = new MainGiftListAdapter.GiftListGiftItem();
    // The row shows GiftManager's record for this id, not the QbgGift object stored in the list.
    giftItem.gift = GiftManager.getInstance().getGift(thisGift.giftId);
    giftView.bind(giftItem);

    // With 5 gifts only index 4 is marked last; the else branch clears the flag on recycled rows.
    if (i == (gifts.size() - 1)) {
      giftView.setLastItem(true);
    } else {
      giftView.setLastItem(false);
    }
    return giftView;
  }
}
