package com.tencent.mgame.ui.views;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mgame.R;
import com.tencent.mgame.util.AndroidResources;

/**
 * A 60dp "view more" row with a title, a right arrow and a full-width bottom divider.
 */
public class MainGiftListView$GiftListMoreView extends FrameLayout
{
  private ImageView arrowIcon;
  private TextView titleText;

  public MainGiftListView$GiftListMoreView(Context context)
  {
    super(context);
    setBackgroundResource(R.drawable.gift_list_bg);
    AbsListView.LayoutParams itemParams = new AbsListView.LayoutParams(-1, AndroidResources.dpToPx(60));
    setLayoutParams(itemParams);
    // The title spans the row with 16dp side margins and is centred vertically.
    this.titleText = new TextView(getContext());
    this.titleText.setTextColor(AndroidResources.getColor2(R.color.title_color_2));
    this.titleText.setTextSize(1, 15.0F);
    this.titleText.setGravity(16);
    FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(-1, -2);
    frameParams.leftMargin = AndroidResources.dpToPx(16);
    frameParams.rightMargin = AndroidResources.dpToPx(16);
    frameParams.gravity = 16;
    addView(this.titleText, frameParams);
    this.arrowIcon = new ImageView(getContext());
    this.arrowIcon.setImageDrawable(AndroidResources.getDrawable2(R.drawable.ic_arrow_more));
    frameParams = new FrameLayout.LayoutParams(-2, -2);
    frameParams.rightMargin = AndroidResources.dpToPx(16);
    // Gravity 21 places the arrow at the right edge, centred vertically, 16dp from the side.
    frameParams.gravity = 21;
    addView(this.arrowIcon, frameParams);
    View divider = new View(getContext());
    divider.setBackgroundColor(AndroidResources.getColor2(R.color.usercenter_divider_color));
    frameParams = new FrameLayout.LayoutParams(-1, 1);
    frameParams.gravity = 80;
    addView(divider, frameParams);
  }

  /**
   * Shows "View more gifts (n)", where n is the size of the whole group. A group of 5 gives "(5)".
   * Tapping the row opens the list for the group's game.
   */
  public void bind(MainGiftListAdapter$GiftListMoreItem item)
  {
    this.titleText.setText(String.format("查看更多礼包 (%s)", new Object[] { Integer.valueOf(item.group.gifts.size()) }));
    setOnClickListener(new MainGiftListView$GiftListMoreView$1(this, item));
  }
}
