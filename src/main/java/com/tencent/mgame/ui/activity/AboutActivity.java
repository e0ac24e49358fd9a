/*
 * Builds the About screen from the about layout: a title bar whose back button closes the screen,
 * and a text line with the app name and a trimmed version string. A long press on that line shows
 * the channel in a toast, copies the Qua2, LC and QBId values to the clipboard and uploads a log
 * event. finish is overridden so exits through it, including the title-bar back button, play the
 * right-slide transition.
 */
package com.tencent.mgame.ui.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mgame.R;
import com.tencent.mgame.app.MGameActivityBase;
import com.tencent.mgame.app.MgameApplication;
import com.tencent.mgame.app.startup.ChannelReader;
import com.tencent.mgame.domain.data.account.AccountManager;
import com.tencent.mgame.ui.views.base.TitleBar;
import com.tencent.mgame.util.AndroidResources;
import com.tencent.mtt.game.base.impl.ResourceHelper;
import com.tencent.mtt.log.access.LogSDKHelper;
import com.tencent.x5gamesdk.tbs.common.database.ClientIdentity;

import java.util.HashMap;
import java.util.Map;

public class AboutActivity extends MGameActivityBase {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initViews();
  }

  private void initViews() {
    // Inflated with no parent, so the root's own layout params are not applied; setContentView
    // attaches it, and the findViewById calls below only work after that call.
    ViewGroup contentView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.about, null);
    contentView.setBackgroundDrawable(ResourceHelper.getInstance().getDrawable("background_mainactivity"));
    setContentView(contentView);
    ((TitleBar)findViewById(R.id.titlebar)).getTitleView().setText(AndroidResources.getString2(R.string.lbl_about));
    ((TitleBar)findViewById(R.id.titlebar)).getBackButton().setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        finish();
      }
    });

    String aboutInfo = AndroidResources.getString2(R.string.app_name);
    try {
      PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
      String versionName = packageInfo.versionName;
      // Drops the last five characters of versionName, so "2.1.0_1234" shows as "2.1.0"; a null or
      // shorter name throws, the catch swallows it, and only the app name is shown.
      aboutInfo += " "+versionName.substring(0, versionName.length() - 5);
    } catch (Exception e) {
    }
    TextView aboutInfoTextView = (TextView)findViewById(R.id.about_app_info);
    aboutInfoTextView.setText(aboutInfo);
    aboutInfoTextView.setLongClickable(true);
    aboutInfoTextView.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        Toast.makeText(AboutActivity.this, "渠道号：" + ChannelReader.resolveChannel(), Toast.LENGTH_SHORT).show();
        // The three values are separated by blank lines, and the whole text replaces whatever is
        // on the clipboard.
        String clipText = String.format("Qua2: %s\n\nLC: %s\n\nQBId:%s", ClientIdentity.getQua2(), ClientIdentity.getLc(),
            AccountManager.getInstance(MgameApplication.sContext).getQbid());
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setText(clipText);
        Map<String, String> event_info = new HashMap<String, String>();
        event_info.put("ft_name", "MGame");
        LogSDKHelper.getInstance().upload(3, null, event_info, null);
        // Returning false leaves the long click unconsumed, so the view's default long-press
        // handling still runs after the copy and upload.
        return false;
      }
    });
  }

  @Override
  public void finish() {
    super.finish();
    overridePendingTransition(R.anim.function_activity_push_right_in, R.anim.function_activity_push_right_out);
  }
}
