/*
 * Shows the page given in the "URL" extra in a JavaScript-enabled WebView. Its
 * JsBridgeWebViewClient finishes this activity with the websig ticket as its result.
 */
package com.tencent.mgame.domain.bussiness.qqsupport;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.tencent.mgame.R;

import oicq.wlogin_sdk.tools.util;

public class WtLoginCodeActivity extends Activity {
    public static final int REQ_WEBSIG = 0x123;


    private void loadSigUrl(String sigUrl) {
        LayoutInflater localLayoutInflater = getLayoutInflater();
        util.LOGI("sigurl: " + sigUrl);
        setContentView(localLayoutInflater.inflate(
                R.layout.testwtlogin_webview, null));
        WebView webView = (WebView) findViewById(R.id.browser);
        WebSettings webSettings = webView.getSettings();

        webSettings.setSupportZoom(true);
        webSettings.setJavaScriptEnabled(true);

        // 设置允许JS弹窗
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // The client is set before loadUrl, so the first link the page triggers is already
        // intercepted.
        webView.setWebViewClient(new JsBridgeWebViewClient(this));

        webView.loadUrl(sigUrl);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, which happens inside loadSigUrl. A null URL leaves the
        // activity with no content view.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        String sigurl = getIntent().getExtras().getString("URL");
        if (null != sigurl)
            loadSigUrl(sigurl);
    }
}
