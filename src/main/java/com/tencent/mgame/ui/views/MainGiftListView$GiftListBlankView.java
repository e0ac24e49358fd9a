package com.tencent.mgame.ui.views;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.tencent.mgame.util.AndroidResources;

/**
 * Spacer row 16dp high. It uses AbsListView params because it is a ListView item.
 */
public class MainGiftListView$GiftListBlankView extends FrameLayout
{
  public MainGiftListView$GiftListBlankView(Context context)
  {
    super(context);
    AbsListView.LayoutParams itemParams = new AbsListView.LayoutParams(-1, AndroidResources.dpToPx(16));
    setLayoutParams(itemParams);
  }
}
