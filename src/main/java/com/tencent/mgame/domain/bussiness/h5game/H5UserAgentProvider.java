/*
 * Web view factory that H5GameActivity installs in the SDK. The base factory creates the view. The
 * string read back from it is then given an Android prefix and the app's version, sanitized and
 * set on the view before it is returned.
 */
package com.tencent.mgame.domain.bussiness.h5game;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.tencent.h5game.sdk.host.WebView2;
import com.tencent.mgame.domain.bussiness.webview.WebViewFactory;
import com.tencent.x5gamesdk.common.utils.UrlUtils;

class H5UserAgentProvider extends WebViewFactory {
    final H5GameActivity activity;

    H5UserAgentProvider(H5GameActivity activity) {
        this.activity = activity;
    }

    // Prefixes "Android/" if missing and appends " MGame/<versionName>".
    @Override
    public WebView2 createWebView(Context context) {
        WebView2 settings = super.createWebView(context);
        if (settings != null) {
            // Called with null first; getUrl then supplies the base string that is extended below.
            settings.executeScript(null);
            String baseUserAgent = settings.getUrl();
            StringBuilder userAgent = new StringBuilder();
            // The check ignores case: "Mozilla/5.0 (Linux; Android 12)" is kept as it is, while
            // "Mozilla/5.0" becomes "Android/Mozilla/5.0".
            if (!baseUserAgent.toLowerCase().contains("android")) {
                userAgent.append("Android");
                userAgent.append('/');
            }

            userAgent.append(baseUserAgent);
            // Stays "0" when the package lookup returns null. Any Throwable from the lookup is
            // swallowed, so the view is still returned.
            String versionName = "0";

            try {
                PackageManager packageManager = this.activity.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(this.activity.getApplicationInfo().packageName, 0);
                if (packageInfo != null) {
                    versionName = packageInfo.versionName;
                }
            } catch (Throwable ignored) {
                ;
            }

            userAgent.append(" MGame/");
            userAgent.append(versionName);
            // For example, base "X Android" with version 2.1 gives "X Android MGame/2.1" before
            // sanitizing.
            settings.executeScript(UrlUtils.sanitizeUserAgent(userAgent.toString()));
        }

        // A null view from the base factory is returned unchanged.
        return settings;
    }
}
