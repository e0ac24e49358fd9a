package com.tencent.mgame.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.mgame.R;
import com.tencent.mgame.util.AndroidResources;
import com.tencent.mgame.ui.base.AlphaPressedTextView;

/**
 * A gift row, 82dp high, holding the title, the tags, a claimed count or CD key, and an action
 * button.
 */
public class MainGiftListView$GiftListGiftView extends FrameLayout
{
  private FrameLayout.LayoutParams dividerParams;
  private TextView titleText;
  private TextView descText;
  private TextView countText;
  private ProgressBar progressBar;
  private AlphaPressedTextView actionButton;

  public MainGiftListView$GiftListGiftView(Context context)
  {
    super(context);
    setBackgroundResource(R.drawable.gift_list_bg);
    AbsListView.LayoutParams itemParams = new AbsListView.LayoutParams(-1, AndroidResources.dpToPx(82));
    setLayoutParams(itemParams);
    LinearLayout textLayout = new LinearLayout(getContext());
    textLayout.setOrientation(1);
    textLayout.setPadding(AndroidResources.dpToPx(16), 0, AndroidResources.dpToPx(10), 0);
    FrameLayout.LayoutParams textLayoutParams = new FrameLayout.LayoutParams(-1, -2);
    textLayoutParams.gravity = 16;
    // The 76dp right margin keeps the text clear of the 60dp button plus its 16dp right margin.
    textLayoutParams.rightMargin = AndroidResources.dpToPx(76);
    addView(textLayout, textLayoutParams);
    this.titleText = new TextView(getContext());
    this.titleText.setTextSize(1, 15.0F);
    this.titleText.setTextColor(AndroidResources.getColor2(R.color.title_color_2));
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
    textLayout.addView(this.titleText, params);
    this.descText = new TextView(getContext());
    this.descText.setTextSize(1, 12.0F);
    this.descText.setTextColor(AndroidResources.getColor2(R.color.title_color_3));
    this.descText.setSingleLine(true);
    this.descText.setEllipsize(TextUtils.TruncateAt.END);
    params = new LinearLayout.LayoutParams(-1, -2);
    params.topMargin = AndroidResources.dpToPx(3);
    textLayout.addView(this.descText, params);
    LinearLayout countLayout = new LinearLayout(getContext());
    countLayout.setOrientation(0);
    countLayout.setGravity(16);
    params = new LinearLayout.LayoutParams(-1, -2);
    params.topMargin = AndroidResources.dpToPx(3);
    textLayout.addView(countLayout, params);
    this.countText = new TextView(getContext());
    this.countText.setTextSize(1, 12.0F);
    this.countText.setTextColor(AndroidResources.getColor2(R.color.title_color_3));
    this.countText.setSingleLine(true);
    this.countText.setEllipsize(TextUtils.TruncateAt.END);
    params = new LinearLayout.LayoutParams(-2, -2);
    params.gravity = 16;
    countLayout.addView(this.countText, params);
    this.progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
    // With max 100, the progress value equals the claimed percentage.
    this.progressBar.setMax(100);
    this.progressBar.setProgress(0);
    this.progressBar.setMinimumHeight(AndroidResources.dpToPx(4));
    this.progressBar.setProgressDrawable(AndroidResources.getDrawable2(R.drawable.progressbar_horizontal));
    params = new LinearLayout.LayoutParams(-1, AndroidResources.dpToPx(4));
    params.leftMargin = AndroidResources.dpToPx(10);
    params.rightMargin = AndroidResources.dpToPx(10);
    params.gravity = 16;
    countLayout.addView(this.progressBar, params);
    this.actionButton = new MainGiftListView$GiftListGiftView$1(this, getContext());
    this.actionButton.setBackgroundResource(R.drawable.ic_open);
    this.actionButton.setText("领取");
    this.actionButton.setTextColor(AndroidResources.getColor2(R.color.title_color_2));
    this.actionButton.setTextSize(1, 15.0F);
    this.actionButton.setGravity(17);
    this.actionButton.setPadding(0, 1, 0, 0);
    FrameLayout.LayoutParams buttonParams = new FrameLayout.LayoutParams(AndroidResources.dpToPx(60), AndroidResources.dpToPx(30));
    // Gravity 21 is RIGHT | CENTER_VERTICAL.
    buttonParams.gravity = 21;
    buttonParams.rightMargin = AndroidResources.dpToPx(16);
    addView(this.actionButton, buttonParams);
    View divider = new View(getContext());
    divider.setBackgroundColor(AndroidResources.getColor2(R.color.usercenter_divider_color));
    // Kept as a field so setLastItem can change the divider inset later.
    this.dividerParams = new FrameLayout.LayoutParams(-1, 1);
    this.dividerParams.gravity = 80;
    this.dividerParams.leftMargin = AndroidResources.dpToPx(16);
    addView(divider, this.dividerParams);
  }

  /**
   * An empty extra (the CD key) means the gift has not been picked. In that case the row shows the claimed
   * percentage and a pick button; otherwise it shows the CD key and a copy button.
   */
  public void bind(MainGiftListAdapter$GiftListGiftItem item)
  {
    this.titleText.setText(item.gift.name);
    this.descText.setText(item.gift.description);
    if (TextUtils.isEmpty(item.gift.extra))
    {
      // Integer division truncates the remaining share, so the claimed share rounds up. For
      // example, limit 1 and count 3 give 100 - 33 = 67.
      int claimedPercent = 100 - item.gift.limit * 100 / item.gift.count;
      // "%%" prints a literal percent sign after the number.
      this.countText.setText(String.format("已领取%s%%", new Object[] { Integer.valueOf(claimedPercent) }));
      this.progressBar.setVisibility(0);
      this.progressBar.setProgress(claimedPercent);
      this.actionButton.setText("领取");
      this.actionButton.setOnClickListener(new MainGiftListView$GiftListGiftView$2(this, item));
      // When nothing is left, the button is disabled and dimmed to 0.3. Both branches set enabled,
      // clickable and alpha, because a recycled row may carry the other state.
      if (item.gift.limit == 0)
      {
        this.actionButton.setEnabled(false);
        this.actionButton.setClickable(false);
        this.actionButton.setAlpha(0.3F);
      }
      else
      {
        this.actionButton.setEnabled(true);
        this.actionButton.setClickable(true);
        this.actionButton.setAlpha(1.0F);
      }
    }
    else
    {
      // Gift already picked: show its CD key and offer to copy it
      this.countText.setText(String.format("CDKey：%s", new Object[] { item.gift.extra }));
      // GONE (8) removes the bar from the layout, so the CD key text can use the width.
      this.progressBar.setVisibility(8);
      this.actionButton.setText("复制");
      this.actionButton.setEnabled(true);
      this.actionButton.setAlpha(1.0F);
      this.actionButton.setOnClickListener(new MainGiftListView$GiftListGiftView$3(this, item));
    }
    // The row listener is independent of the button listener, so tapping the row always opens the
    // details.
    setOnClickListener(new MainGiftListView$GiftListGiftView$4(this, item));
  }

  /**
   * The last row's divider runs full width; every other row keeps the 16dp inset.
   */
  public void setLastItem(boolean last)
  {
    if (last)
      this.dividerParams.leftMargin = 0;
    else
      this.dividerParams.leftMargin = AndroidResources.dpToPx(16);
    invalidate();
  }
}
