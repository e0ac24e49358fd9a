package com.tencent.mgame.ui.views;

import android.content.Intent;
import android.view.View;

import com.tencent.mgame.MTT.QbgGift;
import com.tencent.mgame.ui.activity.GiftListActivity;

/**
 * Opens the full gift list for the game of this group.
 */
class MainGiftListView$GiftListMoreView$1
  implements View.OnClickListener
{
  final MainGiftListView$GiftListMoreView moreView;
  final MainGiftListAdapter$GiftListMoreItem item;

  MainGiftListView$GiftListMoreView$1(MainGiftListView$GiftListMoreView view, MainGiftListAdapter$GiftListMoreItem moreItem)
  {
    moreView = view;
    item = moreItem;
  }

  @Override
  public void onClick(View view)
  {
    Intent intent = new Intent(moreView.getContext(), GiftListActivity.class);
    // type 0 is passed as given.
    intent.putExtra("type", 0);
    // The group must hold at least one gift, because the game id and name come from gifts.get(0).
    intent.putExtra("gameid", ((QbgGift)item.group.gifts.get(0)).iconUrl_);
    intent.putExtra("gamename", ((QbgGift)item.group.gifts.get(0)).gameName);
    moreView.getContext().startActivity(intent);
  }
}
