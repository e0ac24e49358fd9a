package com.tencent.mgame.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mgame.R;
import com.tencent.mgame.util.AndroidResources;
import com.tencent.mgame.ui.base.QBWebGifImageView;

/**
 * A game header row, 88dp high, with an icon, a title and a subtitle, framed by dividers.
 */
public class MainGiftListView$GiftListGameView extends FrameLayout
{
  private QBWebGifImageView iconView;
  private TextView titleText;
  private TextView subtitleText;

  public MainGiftListView$GiftListGameView(Context context)
  {
    super(context);
    AbsListView.LayoutParams itemParams = new AbsListView.LayoutParams(-1, AndroidResources.dpToPx(88));
    setLayoutParams(itemParams);
    // The alpha 0x08 gives a faint white tint over the list background.
    setBackgroundColor(Color.parseColor("#08ffffff"));
    LinearLayout rowLayout = new LinearLayout(getContext());
    rowLayout.setOrientation(0);
    rowLayout.setPadding(AndroidResources.dpToPx(16), 0, AndroidResources.dpToPx(16), 0);
    FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(-1, -1);
    addView(rowLayout, frameParams);
    // The icon is 64dp square with 13dp rounded corners. It is centred vertically (gravity 16) and
    // shows a placeholder colour until the URL loads.
    this.iconView = new QBWebGifImageView(getContext(), true);
    this.iconView.setCornerRadius(AndroidResources.dpToPx(13));
    this.iconView.setPlaceholderDrawable(new ColorDrawable(AndroidResources.getColor2(R.color.icon_placeholder)));
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AndroidResources.dpToPx(64), AndroidResources.dpToPx(64));
    params.gravity = 16;
    rowLayout.addView(this.iconView, params);
    LinearLayout textLayout = new LinearLayout(getContext());
    textLayout.setOrientation(1);
    params = new LinearLayout.LayoutParams(-1, -2);
    params.gravity = 16;
    params.leftMargin = AndroidResources.dpToPx(14);
    rowLayout.addView(textLayout, params);
    this.titleText = new TextView(getContext());
    this.titleText.setTextSize(1, 15.0F);
    this.titleText.setTextColor(AndroidResources.getColor2(R.color.title_color_2));
    this.titleText.setGravity(16);
    params = new LinearLayout.LayoutParams(-1, -2);
    textLayout.addView(this.titleText, params);
    this.subtitleText = new TextView(getContext());
    this.subtitleText.setTextSize(1, 12.0F);
    this.subtitleText.setTextColor(AndroidResources.getColor2(R.color.title_color_3));
    this.subtitleText.setGravity(16);
    params = new LinearLayout.LayoutParams(-1, -2);
    params.topMargin = AndroidResources.dpToPx(3);
    textLayout.addView(this.subtitleText, params);
    // The top divider spans the full width (gravity 48 is TOP).
    View divider = new View(getContext());
    divider.setBackgroundColor(AndroidResources.getColor2(R.color.usercenter_divider_color));
    frameParams = new FrameLayout.LayoutParams(-1, 1);
    frameParams.gravity = 48;
    addView(divider, frameParams);
    // The bottom divider (gravity 80 is BOTTOM) is inset 16dp on the left, in line with the row
    // padding.
    divider = new View(getContext());
    divider.setBackgroundColor(AndroidResources.getColor2(R.color.usercenter_divider_color));
    frameParams = new FrameLayout.LayoutParams(-1, 1);
    frameParams.gravity = 80;
    frameParams.leftMargin = AndroidResources.dpToPx(16);
    addView(divider, frameParams);
  }

  /**
   * Rows are recycled, so all three fields are overwritten on every bind.
   */
  public void bind(MainGiftListAdapter$GiftListGameItem item)
  {
    this.iconView.setImageUrl(item.icon);
    this.titleText.setText(item.title);
    // Renders as "%s gifts in total, last updated %s", with the count first and then the summary
    // (start time) as given.
    this.subtitleText.setText(String.format("共%s个礼包，最近更新日期%s", new Object[] { Integer.valueOf(item.count), item.summary }));
  }
}
