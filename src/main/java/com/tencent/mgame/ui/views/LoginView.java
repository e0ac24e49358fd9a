/*
 * Renders the login area as a LinearLayout that setLoginState rebuilds on each call. In the idle
 * state it shows two stacked buttons, QQ and WeChat, whose clicks call the presenter's login
 * methods. In the entering state it shows one button with no click listener, styled for the given
 * channel and showing a progress message. The constructor takes focus so that its key listener
 * receives the back key, which lets the presenter log the user out instead of the default back
 * handling.
 */
package com.tencent.mgame.ui.views;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mgame.R;
import com.tencent.mgame.util.AndroidResources;
import com.tencent.mgame.ui.presenters.ILoginPresenter;
import com.tencent.mgame.ui.views.base.IView;

public class LoginView extends LinearLayout implements IView {
  public LoginView(Context context, final ILoginPresenter presenter) {
    super(context);
    this.presenter = presenter;
    // The back press is consumed only when logoutIfLoggedIn returns true; returning false lets the
    // key pass on to normal handling.
    this.setOnKeyListener(new View.OnKeyListener() {
      @Override
      public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Checking ACTION_DOWN acts once per press, not again on key up.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
          if (presenter.logoutIfLoggedIn()) {
            return true;
          }
        }

        return  false;
      }
    });
    // Key events reach only a focused view, so the view is made focusable in both input modes and
    // asks for focus in each.
    this.setFocusable(true);
    this.setFocusableInTouchMode(true);
    this.requestFocus();
    this.requestFocusFromTouch();
  }
  /**
   * The login button listeners created in setLoginState read this field when clicked; the key
   * listener uses the constructor argument.
   */
  ILoginPresenter presenter;

  // channelType: 1 = QQ, 2 = WeChat
  public void setLoginState(boolean isEntering, int channelType, boolean enterAction) {
    // Clearing first makes each call a full rebuild, so only the latest state's buttons remain.
    removeAllViews();
    if (isEntering) {
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, AndroidResources.dpToPx(44));
      layoutParams.leftMargin = AndroidResources.dpToPx(32);
      layoutParams.rightMargin = AndroidResources.dpToPx(32);
      // In dp, each margin is 2*12 + 44/2 = 46, so 46 + 44 + 46 = 136. That equals the idle
      // layout's two 44dp buttons with 12dp on each side, 2*(12+44+12) = 136, so the block keeps
      // its height apart from pixel rounding.
      layoutParams.topMargin = (AndroidResources.dpToPx(12) * 2) + AndroidResources.dpToPx(44)/2;
      layoutParams.bottomMargin = (AndroidResources.dpToPx(12) * 2) + AndroidResources.dpToPx(44)/2;
      layoutParams.gravity = Gravity.CENTER_VERTICAL;
      RelativeLayout relativeLayout = new RelativeLayout(getContext());
      // A channelType other than 1 or 2 leaves the button with no background and, below, the logo
      // with no image.
      if (channelType == 1) {
        relativeLayout.setBackgroundResource(R.drawable.login_btn_qq);
      } else if (channelType == 2) {
        relativeLayout.setBackgroundResource(R.drawable.login_btn_wx);
      }

      LinearLayout btnContentLayout = new LinearLayout(getContext());
      btnContentLayout.setOrientation(HORIZONTAL);
      ImageView logoView = new ImageView(getContext());
      logoView.setScaleType(ScaleType.CENTER_INSIDE);
      if (channelType == 1) {
        logoView.setImageResource(R.drawable.login_icon_qq);
      } else if (channelType == 2) {
        logoView.setImageResource(R.drawable.login_icon_wx);
      }
      LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(
          AndroidResources.dpToPx(28), AndroidResources.dpToPx(28));
      logoParams.gravity = Gravity.CENTER_VERTICAL;
      btnContentLayout.addView(logoView, logoParams);
      TextView lbl = new TextView(getContext());
      lbl.setTextColor(AndroidResources.getColor2(R.color.a5));
      lbl.setTextSize(TypedValue.COMPLEX_UNIT_PX, AndroidResources.getDimensionPixelSize(R.dimen.t3));
      // When enterAction is true the entering message is shown whatever the channel; otherwise an
      // unknown channel falls back to a generic logging-in message.
      if (!enterAction) {
        if (channelType == 1) {
          lbl.setText("正在调起手机QQ...");
        } else if (channelType == 2) {
          lbl.setText("正在调起微信...");
        } else {
          lbl.setText("登录中...");
        }
      } else {
        lbl.setText("正在进入企鹅游戏");
      }

      LinearLayout.LayoutParams lblParams = new LinearLayout.LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      lblParams.leftMargin = AndroidResources.dpToPx(8);
      lblParams.gravity = Gravity.CENTER_VERTICAL;
      btnContentLayout.addView(lbl, lblParams);

      RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      // CENTER_IN_PARENT centres the logo-and-label row within the button.
      contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
      relativeLayout.addView(btnContentLayout, contentParams);

      addView(relativeLayout, layoutParams);
    } else {
      // Only this branch sets the orientation, so the two buttons stack vertically.
      this.setOrientation(LinearLayout.VERTICAL);

      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, AndroidResources.dpToPx(44));
      layoutParams.leftMargin = AndroidResources.dpToPx(32);
      layoutParams.rightMargin = AndroidResources.dpToPx(32);
      // Each button gets 12dp above and below; the margins of adjacent children add, so the gap
      // between the two buttons is 24dp.
      layoutParams.topMargin = AndroidResources.dpToPx(12);
      layoutParams.bottomMargin = AndroidResources.dpToPx(12);
      RelativeLayout qqLoginLayout = new RelativeLayout(getContext());
      qqLoginLayout.setBackgroundResource(R.drawable.login_btn_qq);

      LinearLayout qqContentLayout = new LinearLayout(getContext());
      qqContentLayout.setOrientation(HORIZONTAL);
      ImageView qqLogo = new ImageView(getContext());
      qqLogo.setScaleType(ScaleType.CENTER_INSIDE);
      qqLogo.setImageResource(R.drawable.login_icon_qq);
      LinearLayout.LayoutParams qqLogoParams = new LinearLayout.LayoutParams(
          AndroidResources.dpToPx(28), AndroidResources.dpToPx(28));
      qqLogoParams.gravity = Gravity.CENTER_VERTICAL;
      qqContentLayout.addView(qqLogo, qqLogoParams);
      TextView qqLbl = new TextView(getContext());
      qqLbl.setTextColor(AndroidResources.getColor2(R.color.a5));
      qqLbl.setTextSize(TypedValue.COMPLEX_UNIT_PX, AndroidResources.getDimensionPixelSize(R.dimen.t3));
      qqLbl.setText(R.string.login_qq_lbl);
      LinearLayout.LayoutParams qqLblParams = new LinearLayout.LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      qqLblParams.leftMargin = AndroidResources.dpToPx(8);
      qqLblParams.gravity = Gravity.CENTER_VERTICAL;
      qqContentLayout.addView(qqLbl, qqLblParams);

      RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
      qqLoginLayout.addView(qqContentLayout, contentParams);

      RelativeLayout wxLoginLayout = new RelativeLayout(getContext());
      wxLoginLayout.setBackgroundResource(R.drawable.login_btn_wx);
      LinearLayout wxContentLayout = new LinearLayout(getContext());
      wxContentLayout.setOrientation(HORIZONTAL);
      ImageView wxLogo = new ImageView(getContext());
      wxLogo.setScaleType(ScaleType.CENTER_INSIDE);
      wxLogo.setImageResource(R.drawable.login_icon_wx);
      LinearLayout.LayoutParams wxLogoParams = new LinearLayout.LayoutParams(
          AndroidResources.dpToPx(28), AndroidResources.dpToPx(28));
      wxLogoParams.gravity = Gravity.CENTER_VERTICAL;
      wxContentLayout.addView(wxLogo, wxLogoParams);
      TextView wxLbl = new TextView(getContext());
      wxLbl.setTextColor(AndroidResources.getColor2(R.color.a5));
      wxLbl.setTextSize(TypedValue.COMPLEX_UNIT_PX, AndroidResources.getDimensionPixelSize(R.dimen.t3));
      wxLbl.setText(R.string.login_wx_lbl);
      LinearLayout.LayoutParams wxLblParams = new LinearLayout.LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      wxLblParams.leftMargin = AndroidResources.dpToPx(8);
      wxLblParams.gravity = Gravity.CENTER_VERTICAL;
      wxContentLayout.addView(wxLbl, wxLblParams);

      RelativeLayout.LayoutParams wxContentParams = new RelativeLayout.LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
      wxContentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
      wxLoginLayout.addView(wxContentLayout, wxContentParams);


      // Both buttons share one LayoutParams object, so a later change to it affects both.
      this.addView(qqLoginLayout, layoutParams);
      this.addView(wxLoginLayout, layoutParams);
      // A click only asks the presenter to start the login; any later state change comes through
      // another call to setLoginState.
      qqLoginLayout.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View view) {
          presenter.loginWithQQ();
        }
      });
      wxLoginLayout.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View view) {
          presenter.loginWithWeChat();
        }
      });

    }
  }

  @Override
  public View asView() {
    return this;
  }
}
