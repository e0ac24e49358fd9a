/*
 * Shows a coin count as a single-line label, with a 24dp coin icon placed over the left edge of
 * the label's background, both centred vertically in a FrameLayout. The one-argument constructor
 * passes null attributes, so both constructors build the same two children. setCoinCount replaces
 * the constructor's placeholder text with a prefixed count.
 */
package com.tencent.mgame.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.tencent.mgame.R;
import com.tencent.mgame.util.AndroidResources;
import com.tencent.mgame.ui.views.base.IView;

public class CoinView extends FrameLayout implements IView {
  public CoinView(Context context) {
    this(context, null);
  }
  public CoinView(Context context, AttributeSet attrs) {
    super(context, attrs);
    coinText = new TextView(context);
    coinText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
    coinText.setTextColor(AndroidResources.getColor2(R.color.a5));
    coinText.setSingleLine();
    coinText.setIncludeFontPadding(false);
    coinText.setGravity(Gravity.CENTER_VERTICAL);

    coinText.setText("金币: 0");
    coinText.setBackgroundResource(R.drawable.usercenter_cointext_bg);
    // The 32dp left padding moves the text past the 24dp icon, which has no margin and starts at
    // the left edge.
    coinText.setPadding(AndroidResources.dpToPx(32), coinText.getPaddingTop(),
        AndroidResources.dpToPx(8), coinText.getPaddingBottom());
    LayoutParams coinParams = new LayoutParams(
        LayoutParams.WRAP_CONTENT,
        LayoutParams.WRAP_CONTENT);
    coinParams.gravity = Gravity.CENTER_VERTICAL;
    // The label is added first, so the icon, added later, draws on top of it.
    this.addView(coinText, coinParams);

    coinIcon = new ImageView(context);
    LayoutParams coinIconParams = new LayoutParams(AndroidResources.dpToPx(24), AndroidResources.dpToPx(24));
    coinIconParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
    coinIcon.setScaleType(ScaleType.FIT_CENTER);
    coinIcon.setImageResource(R.drawable.ic_coin);
    addView(coinIcon, coinIconParams);
  }

  private TextView coinText;
  private ImageView coinIcon;

  /**
   * For a count of 12 the label reads "我的金币: 12".
   */
  public void setCoinCount(int count) {
    coinText.setText("我的金币: " + count);
  }

  @Override
  public View asView() {
    return this;
  }
}
