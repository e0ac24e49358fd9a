package com.tencent.mgame.ui.views;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.mgame.R;
import com.tencent.mgame.util.AndroidResources;

/**
 * A 48dp section header with centred text and a full-width bottom divider.
 */
public class MainGiftListView$GiftListTitleView extends FrameLayout
{
  private TextView titleText;

  public MainGiftListView$GiftListTitleView(Context context)
  {
    super(context);
    AbsListView.LayoutParams itemParams = new AbsListView.LayoutParams(-1, AndroidResources.dpToPx(48));
    // The 10dp top padding shifts the vertically centred title into the lower 38dp, above the
    // divider.
    setPadding(0, AndroidResources.dpToPx(10), 0, 0);
    setLayoutParams(itemParams);
    this.titleText = new TextView(getContext());
    this.titleText.setTextColor(AndroidResources.getColor2(R.color.title_color_1));
    this.titleText.setTextSize(1, 16.0F);
    // Gravity 17 centres the text horizontally within the margins.
    this.titleText.setGravity(17);
    FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(-1, -2);
    frameParams.leftMargin = AndroidResources.dpToPx(16);
    frameParams.rightMargin = AndroidResources.dpToPx(16);
    frameParams.gravity = 16;
    addView(this.titleText, frameParams);
    View divider = new View(getContext());
    divider.setBackgroundColor(AndroidResources.getColor2(R.color.usercenter_divider_color));
    frameParams = new FrameLayout.LayoutParams(-1, 1);
    frameParams.gravity = 80;
    addView(divider, frameParams);
  }

  /**
   * Sets only the text.
   */
  public void bind(MainGiftListAdapter$GiftListTitleItem item)
  {
    this.titleText.setText(item.text);
  }
}
