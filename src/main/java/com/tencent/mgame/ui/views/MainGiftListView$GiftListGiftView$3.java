package com.tencent.mgame.ui.views;

import android.view.View;
import android.widget.Toast;

import com.tencent.mgame.domain.data.GiftManager;

/**
 * Copy button for a gift that already has a CD key.
 */
class MainGiftListView$GiftListGiftView$3
  implements View.OnClickListener
{
  final MainGiftListView$GiftListGiftView giftView;
  final MainGiftListAdapter$GiftListGiftItem item;

  MainGiftListView$GiftListGiftView$3(MainGiftListView$GiftListGiftView view, MainGiftListAdapter$GiftListGiftItem giftItem)
  {
    giftView = view;
    item = giftItem;
  }

  @Override
  public void onClick(View view)
  {
    // The key is looked up by giftId rather than passed from vdata.
    GiftManager.getInstance().copyCdKey(item.gift.giftId);
    // Shows "Copied to clipboard" for the short duration (0).
    Toast.makeText(giftView.getContext(), "已复制到剪贴板", 0).show();
  }
}
