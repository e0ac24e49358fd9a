/*
 * Base activity that registers itself in ActivityStack for its lifetime and passes some activity
 * results to the Tencent SDK. On API 19 and up it draws content under the status bar, and it binds
 * ButterKnife views once content is set through the View overload. It keeps the content view so
 * the focus handler can make that view fit system windows.
 */
package com.tencent.mgame.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.tauth.Tencent;

import butterknife.ButterKnife;

public class MGameActivityBase extends Activity {
  private boolean destroyed;
  View contentView;

  protected boolean isImmersiveEnabled() {
    return true;
  }

  /**
   * Becomes true only after super.onDestroy returns, and is reset to false in onCreate.
   */
  public boolean destoryed() {
    return destroyed;
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ActivityStack.getInstance().addActivity(this);
    destroyed = false;
  }

  @Override
  protected void onDestroy() {
    ActivityStack.getInstance().removeActivity(this);
    super.onDestroy();
    destroyed = true;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Hand results of requests started by the Tencent SDK back to it
    if (requestCode == 10103 || requestCode == 10104) {
      Tencent.onActivityResultData(requestCode, resultCode, data, null);
    }
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);

    // Runs on every focus gain, so the flags are applied again after dialogs or other windows take
    // focus. Subclasses opt out by overriding isImmersiveEnabled.
    if (hasFocus && android.os.Build.VERSION.SDK_INT >= 19 && isImmersiveEnabled()) {
      Window window = getWindow();
      WindowManager.LayoutParams attrs = window.getAttributes();

      View decorView = getWindow().getDecorView();
      // API 19 and 20 only offer the translucent status flag. API 21 and up lay out behind the
      // status bar and paint it transparent instead.
      if (Build.VERSION.SDK_INT < 21) {
        attrs.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
      } else {
        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

        decorView.setSystemUiVisibility(option);
        attrs.flags |= WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
        window.setStatusBarColor(0x00000000);
      }

      // Without this the content would be drawn under the status bar; fitting system windows pads
      // it back below the bar.
      if (contentView != null) {
        contentView.setFitsSystemWindows(true);
        contentView.requestFitSystemWindows();
      }

      window.setAttributes(attrs);
    }
  }

  @Override
  public void setContentView(int layoutResID) {
    // Inflated with no parent, then passed through the View overload so that ButterKnife binding
    // also happens on this path.
    this.contentView = LayoutInflater.from(this).inflate(layoutResID, null);
    setContentView(contentView);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    this.contentView = view;

    ButterKnife.bind(this);
  }

  /**
   * Unlike the one-argument View overload, this one does not call ButterKnife.bind.
   */
  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    this.contentView = view;
  }
}
