/*
 * Shows a web page for a login signature step. The URL from the launching intent's URL extra is
 * loaded in a WebView with JavaScript enabled, and its JsBridgeWebViewClient captures the
 * resulting ticket and finishes this activity.
 */
package com.tencent.mgame.qqsupport;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.tencent.mgame.R;

import oicq.wlogin_sdk.tools.util;

public class WtLoginCodeActivity extends Activity {
    public static final int REQ_WEBSIG = 291;

    private void openSigUrl(String str) {
        LayoutInflater layoutInflater = getLayoutInflater();
        util.LOGI("sigurl: " + str);
        // The layout must be set before findViewById, or the browser view would not be found.
        setContentView(layoutInflater.inflate(R.layout.testwtlogin_webview, null));
        WebView webView = (WebView) findViewById(R.id.browser);
        WebSettings settings = webView.getSettings();
        settings.setSupportZoom(true);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(new JsBridgeWebViewClient(this));
        webView.loadUrl(str);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Feature 1 is Window.FEATURE_NO_TITLE; it must be requested before any content view is
        // set, which openSigUrl does later.
        requestWindowFeature(1);
        // Without a URL extra the activity stays open with no content view.
        String string = getIntent().getExtras().getString("URL");
        if (string != null) {
            openSigUrl(string);
        }
    }
}
