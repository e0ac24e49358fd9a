package com.tencent.mgame.ui.views;

import android.content.Intent;
import android.view.View;

import com.tencent.mgame.ui.activity.GiftDetailActivity;

/**
 * Click handler for the pick button. It is attached only when the gift has no vdata yet.
 */
class MainGiftListView$GiftListGiftView$2
  implements View.OnClickListener
{
  final MainGiftListView$GiftListGiftView giftView;
  final MainGiftListAdapter$GiftListGiftItem item;

  MainGiftListView$GiftListGiftView$2(MainGiftListView$GiftListGiftView view, MainGiftListAdapter$GiftListGiftItem giftItem)
  {
    giftView = view;
    item = giftItem;
  }

  @Override
  public void onClick(View view)
  {
    Intent intent = new Intent(giftView.getContext(), GiftDetailActivity.class);
    intent.putExtra("gift", item.gift);
    // doPick true asks the detail screen to start picking the gift.
    intent.putExtra("doPick", true);
    giftView.getContext().startActivity(intent);
  }
}
