/*
 * Keeps every link inside WtLoginCodeActivity's WebView, since shouldOverrideUrlLoading always
 * returns true, and ends that activity with a websig result once a jsbridge link carries a ticket.
 */
package com.tencent.mgame.domain.bussiness.qqsupport;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import oicq.wlogin_sdk.tools.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拦截jsbridge跳转，取出其中的ticket作为websig返回给WtLoginCodeActivity。
 */
class JsBridgeWebViewClient extends WebViewClient {

    final WtLoginCodeActivity activity;

    JsBridgeWebViewClient(WtLoginCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The query may carry the login ticket, so it is left out of the log
        int queryStart = url.indexOf('?');
        util.LOGI("testwtlogin_webview url " + (queryStart >= 0 ? url.substring(0, queryStart) : url));
        Uri uri = Uri.parse(url);
        // The ticket is read from JSON in the "p" query parameter: p={"ticket":"T"} returns websig
        // "T" with RESULT_OK. Without p, with invalid JSON or with no ticket key, the page stays
        // open. Links with other schemes never load.
        if (uri.getScheme().startsWith("jsbridge")) {
            String value = uri.getQueryParameter("p");

            util.LOGI(uri.getScheme() + ", " + uri.getHost() + ", " + uri.getPath());

            if (value == null) {
                return true;
            }
            try {
                JSONObject param = new JSONObject(value);
                String sig = param.getString("ticket");
                Intent intent = new Intent();
                intent.putExtra("websig", sig);
                activity.setResult(android.app.Activity.RESULT_OK, intent);
                activity.finish();
            } catch (JSONException e) {
            }
        }
        return true;
    }
}
