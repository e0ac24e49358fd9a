package com.tencent.mgame.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.mgame.ui.views.base.IView;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Community tab page: a web view showing the community site. The login cookies are set for the
 * page's url before it loads, so the site sees the logged-in user.
 */
public class MainCircleView extends FrameLayout implements IView {

    private WebView webView;
    private String url;

    public MainCircleView(Context context) {
        super(context);
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Links inside the community site open in this view.
        webView.setWebViewClient(new WebViewClient());
        addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setPadding(0, 0, 0, MainTabView.TAB_HEIGHT);
    }

    /**
     * cookies may be null (not logged in to the community yet): the page then loads without them.
     */
    public void setUrlWithCookies(String url, String[] cookies) {
        this.url = url;
        if (cookies != null && !TextUtils.isEmpty(url)) {
            CookieManager cookieManager = CookieManager.getInstance();
            for (String cookie : cookies) {
                cookieManager.setCookie(url, cookie);
            }
        }
    }

    public void load() {
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public View asView() {
        return this;
    }
}
