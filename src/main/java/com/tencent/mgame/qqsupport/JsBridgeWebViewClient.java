/*
 * Watches the URLs that a WtLoginCodeActivity web view tries to load and captures a login ticket
 * from a jsbridge-scheme URL. The ticket is read from the JSON in the p query parameter. It is
 * returned to the activity's caller as the websig extra, and then the activity finishes.
 */
package com.tencent.mgame.qqsupport;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import oicq.wlogin_sdk.tools.util;

import org.json.JSONException;
import org.json.JSONObject;

class JsBridgeWebViewClient extends WebViewClient {
    final WtLoginCodeActivity activity;

    JsBridgeWebViewClient(WtLoginCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        // The query may carry the login ticket, so it is left out of the log
        int queryStart = str.indexOf('?');
        util.LOGI("testwtlogin_webview url " + (queryStart >= 0 ? str.substring(0, queryStart) : str));
        Uri uri = Uri.parse(str);
        if (uri.getScheme().startsWith("jsbridge")) {
            String queryParameter = uri.getQueryParameter("p");
            util.LOGI(uri.getScheme() + ", " + uri.getHost() + ", " + uri.getPath());
            if (queryParameter == null) {
                return true;
            }
            try {
                String ticket = new JSONObject(queryParameter).getString("ticket");
                Intent intent = new Intent();
                intent.putExtra("websig", ticket);
                activity.setResult(0, intent);
                activity.finish();
            } catch (JSONException e) {
            }
        }
        // True is returned for every URL, so the web view loads none of the URLs it navigates to
        // and shows only what the first loadUrl brought.
        return true;
    }
}
