package com.tencent.mgame.ui.views;

import android.content.Context;

import com.tencent.mgame.ui.base.AlphaPressedTextView;

/**
 * The row's action button. 0.3 is the same alpha bind() gives a button for a sold-out gift.
 */
class MainGiftListView$GiftListGiftView$1 extends AlphaPressedTextView
{
  final MainGiftListView$GiftListGiftView giftView;

  MainGiftListView$GiftListGiftView$1(MainGiftListView$GiftListGiftView view, Context context)
  {
    super(context);
    giftView = view;
  }

  @Override
  public void setPressed(boolean pressed)
  {
    // The alpha must be set after super.setPressed so that the disabled dimming is applied last.
    super.setPressed(pressed);
    // A disabled button keeps its dimmed look while pressed
    if (!isEnabled())
      setAlpha(0.3F);
  }
}
