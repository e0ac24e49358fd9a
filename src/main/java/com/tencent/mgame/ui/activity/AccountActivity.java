/*
 * Builds the account screen in code as a vertical stack: a title bar with a back button, the
 * user-center view bound to the shared AccountManager, and a logout button. Logout calls
 * AccountManager.logout and then closes the screen, and finish plays the right-slide transition as
 * the other screens here do.
 */
package com.tencent.mgame.ui.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mgame.R;
import com.tencent.mgame.app.MGameActivityBase;
import com.tencent.mgame.domain.data.account.AccountManager;
import com.tencent.mgame.ui.base.AlphaPressedTextView;
import com.tencent.mgame.ui.presenters.UserCenterPresenter;
import com.tencent.mgame.ui.views.base.TitleBar;
import com.tencent.mgame.util.AndroidResources;
import com.tencent.mtt.game.base.impl.ResourceHelper;

public class AccountActivity extends MGameActivityBase {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    LinearLayout contentView = new LinearLayout(this);
    contentView.setBackgroundDrawable(ResourceHelper.getInstance().getDrawable("background_mainactivity"));
    contentView.setOrientation(LinearLayout.VERTICAL);
    setContentView(contentView);
    TitleBar titleBar = new TitleBar(this);
    contentView.addView(titleBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT));
    titleBar.getBackButton().setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        finish();
      }
    });
    titleBar.getTitleView().setText(AndroidResources.getString2(R.string.lbl_account));
    // The presenter reads its data from AccountManager.getInstance(this), and its view sits
    // directly under the title bar because a vertical LinearLayout stacks children in the order
    // they are added.
    UserCenterPresenter userCenterPresenter = new UserCenterPresenter(this, false);
    userCenterPresenter.bindData(AccountManager.getInstance(this));
    contentView.addView(userCenterPresenter.getView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT));
    TextView saveTextView = (TextView) new AlphaPressedTextView(this);
    saveTextView.setText(AndroidResources.getString2(R.string.lbl_logout));
    saveTextView.setTextColor(AndroidResources.getColor2(R.color.a5));
    saveTextView.setGravity(Gravity.CENTER);
    saveTextView.setBackgroundResource(R.drawable.ic_logout_background);
    // COMPLEX_UNIT_DIP makes the 15 scale with screen density but not with the user's font-size
    // setting.
    saveTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
    saveTextView.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        // Logout is called before finish, so the screen closes only after AccountManager has been
        // told; nothing here waits for a result.
        AccountManager.getInstance(AccountActivity.this).logout();
        finish();
      }
    });
    LinearLayout.LayoutParams logoutLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT);
    // dpToPx converts the dp margins to pixels for this screen's density: 16dp on each side and a
    // 48dp gap between the user-center view and the button.
    logoutLayoutParams.leftMargin = logoutLayoutParams.rightMargin = AndroidResources.dpToPx(16.0F);
    logoutLayoutParams.topMargin = AndroidResources.dpToPx(48.0F);
    contentView.addView(saveTextView, logoutLayoutParams);
  }

  @Override
  public void finish() {
    super.finish();
    overridePendingTransition(R.anim.function_activity_push_right_in, R.anim.function_activity_push_right_out);
  }
}
