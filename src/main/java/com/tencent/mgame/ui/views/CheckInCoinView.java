/*
 * Builds a check-in coin badge inside a FrameLayout: a single-line label with a drawable
 * background, and a 20dp coin icon over the label's left edge. The constructor creates both
 * children. setCoinCount rewrites only the label's text, through formatCoinText, which replaces
 * the constructor's placeholder text on the first call. Callers can reach the label and the icon
 * through the getters, for example to animate or restyle them.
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

public class CheckInCoinView extends FrameLayout implements IView {
  public CheckInCoinView(Context context, AttributeSet attrs) {
    super(context, attrs);
    coinText = new TextView(context);
    coinText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
    coinText.setTextColor(AndroidResources.getColor2(R.color.a5));
    coinText.setSingleLine();
    coinText.setIncludeFontPadding(false);
    coinText.setGravity(Gravity.CENTER_VERTICAL);

    coinText.setText("金币: 0");
    coinText.setBackgroundResource(R.drawable.checkin_coin_my_background);
    // The 36dp left padding moves the text past the icon, which sits 2dp from the left and is 20dp
    // wide, so it ends at 22dp.
    coinText.setPadding(AndroidResources.dpToPx(36), coinText.getPaddingTop(),
            AndroidResources.dpToPx(8), coinText.getPaddingBottom());
    LayoutParams coinParams = new LayoutParams(
        LayoutParams.WRAP_CONTENT,
        LayoutParams.WRAP_CONTENT);
    coinParams.gravity = Gravity.CENTER_VERTICAL;
    // The label is added before the icon, so the icon draws above the label's background.
    this.addView(coinText, coinParams);

    coinIcon = new ImageView(context);
    LayoutParams coinIconParams = new LayoutParams(AndroidResources.dpToPx(20), AndroidResources.dpToPx(20));
    coinIconParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
    coinIconParams.leftMargin = AndroidResources.dpToPx(2);
    coinIcon.setScaleType(ScaleType.FIT_CENTER);
    coinIcon.setImageResource(R.drawable.check_coin_my);
    addView(coinIcon, coinIconParams);
  }

  public View getCoinIcon() {
    return coinIcon;
  }

  private TextView coinText;
  private ImageView coinIcon;

  public void setCoinCount(int count) {
    coinText.setText(formatCoinText(count));
  }

  public TextView getCoinText() {
    return coinText;
  }
  /**
   * setCoinCount uses this. For 5 it returns "我的金币: 5", and a negative count shows as given.
   */
  public String formatCoinText(int coinCount) {
    return "我的金币: " + coinCount;
  }

  @Override
  public View asView() {
    return this;
  }
}
