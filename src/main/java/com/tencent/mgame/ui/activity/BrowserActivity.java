/*
 * Shows one web page in a WebView from the com.tencent.smtt.sdk library, with a close button, a
 * title taken from the page, and a progress bar. onCreate runs initViews, initWebSettings and
 * loadUrlFromIntent in that order: the views must be found before settings and clients are
 * attached to them, and the URL loads last so the page starts with those settings. The
 * WebViewClient drives the ProgressAnimator on page start and finish, the back key walks page
 * history before leaving, and onDestroy tears the WebView down.
 */
package com.tencent.mgame.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mgame.R;
import com.tencent.mgame.app.MGameActivityBase;
import com.tencent.mgame.domain.bussiness.webview.progress.ProgressAnimator;
import com.tencent.mgame.domain.bussiness.webview.progress.ProgressBarView;
import com.tencent.mgame.util.AndroidResources;
import com.tencent.mtt.game.base.impl.ResourceHelper;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class BrowserActivity extends MGameActivityBase {
  /**
   * Intent extra holding the URL to open; when it is absent or empty the intent's data URI is
   * loaded instead.
   */
  public static final String EXTRA_URL = "extra_url";

  private ImageView closeButton;
  TextView titleView;
  private FrameLayout contentLayout;
  private WebView webView;
  private ProgressBarView loadingView;
  ProgressAnimator progressController;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_browser);
    findViewById(R.id.root).setBackgroundDrawable(ResourceHelper.getInstance().getDrawable("background_mainactivity"));
    initViews();
    initWebSettings();
    loadUrlFromIntent();
  }

  private void initViews() {
    closeButton = (ImageView) findViewById(R.id.browser_close);
    titleView = (TextView) findViewById(R.id.browser_title);
    contentLayout = (FrameLayout) findViewById(R.id.browser_content);
    webView = (WebView) findViewById(R.id.browser_webview);

    closeButton.setImageDrawable(AndroidResources.getDrawable2(R.drawable.function_close));
    closeButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        closeBrowser();
      }
    });

    // The bar's height comes from loadingView.getOffset(), and it is linked to the animator in
    // both directions: the animator holds the view and the view holds the animator.
    loadingView = new ProgressBarView(this, false);
    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, loadingView.getOffset());
    loadingView.setLayoutParams(layoutParams);

    // 初始化进度条动画
    progressController = new ProgressAnimator();
    progressController.setView(loadingView);
    progressController.setProgress(100, false);
    loadingView.setController(progressController);

    contentLayout.addView(loadingView);
  }

  private void initWebSettings() {
    webView.getSettings().setJavaScriptEnabled(true);
    webView.getSettings().setSupportZoom(false);
    webView.getSettings().setBuiltInZoomControls(false);

    webView.getSettings().setDomStorageEnabled(true);
    webView.getSettings().setDatabaseEnabled(true);
    webView.getSettings().setLoadWithOverviewMode(true);
    webView.getSettings().setUseWideViewPort(true);
    webView.getSettings().setAppCacheEnabled(true);

    try {
      // The settings extension may be null, and any Throwable is caught so a failure here still
      // leaves the standard settings above in force and still installs the clients below.
      if (webView.getSettingsExtension() != null) {
        webView.getSettingsExtension().setUseQProxy(true);
      }
    } catch (Throwable e) {
    }

    webView.setWebViewClient(new WebViewClient() {
      @Override
      public void onPageFinished(WebView webView, String s) {
        super.onPageFinished(webView, s);
        // State 1 is set when a page finishes and state 0 when one starts, so each navigation
        // restarts the bar and then completes it.
        progressController.setState((byte) 1);
      }

      @Override
      public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        super.onPageStarted(webView, s, bitmap);
        progressController.setState((byte) 0);
      }
    });

    webView.setWebChromeClient(new WebChromeClient() {
      @Override
      public void onReceivedTitle(WebView webView, String s) {
        super.onReceivedTitle(webView, s);
        titleView.setText(s);
      }
    });
  }

  private void loadUrlFromIntent() {
    Intent intent = getIntent();
    if (intent != null) {
      String url = intent.getStringExtra(EXTRA_URL);
      // Falls back to getDataString when the extra is missing or empty; with a null intent nothing
      // is loaded.
      if (TextUtils.isEmpty(url)) {
        url = intent.getDataString();
      }

      webView.loadUrl(url);
    }
  }

  final void closeBrowser() {
    finish();
  }

  @Override
  public void finish() {
    super.finish();
    overridePendingTransition(R.anim.function_activity_push_right_in, R.anim.function_activity_push_right_out);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean handled = false;
    // Back first moves the WebView one page back in its history; only when there is no history
    // does the key go to the activity, which by default finishes it with the slide transition.
    if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
      webView.goBack();
      handled = true;
    } else {
      handled = super.onKeyDown(keyCode, event);
    }
    return handled;
  }

  @Override
  protected void onDestroy() {
    // Each teardown step has its own catch so a failure in stopLoading or clearView cannot skip
    // destroy, and super.onDestroy runs only after the WebView is released.
    try {
      webView.stopLoading();
      webView.clearView();
    } catch (Exception e) {
    }
    try {
      webView.destroy();
    } catch (Exception e) {
    }
    super.onDestroy();
  }
}
