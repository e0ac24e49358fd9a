package com.tencent.mgame.ui.views;

import android.content.Intent;
import android.view.View;

import com.tencent.mgame.ui.activity.GiftDetailActivity;

/**
 * Whole-row click opens the gift details without picking.
 */
class MainGiftListView$GiftListGiftView$4
  implements View.OnClickListener
{
  final MainGiftListView$GiftListGiftView giftView;
  final MainGiftListAdapter$GiftListGiftItem item;

  MainGiftListView$GiftListGiftView$4(MainGiftListView$GiftListGiftView view, MainGiftListAdapter$GiftListGiftItem giftItem)
  {
    giftView = view;
    item = giftItem;
  }

  @Override
  public void onClick(View view)
  {
    Intent intent = new Intent(giftView.getContext(), GiftDetailActivity.class);
    intent.putExtra("gift", item.gift);
    intent.putExtra("doPick", false);
    // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the context is not an Activity.
    intent.addFlags(268435456);
    // FLAG_ACTIVITY_BROUGHT_TO_FRONT.
    intent.addFlags(4194304);
    giftView.getContext().startActivity(intent);
  }
}
