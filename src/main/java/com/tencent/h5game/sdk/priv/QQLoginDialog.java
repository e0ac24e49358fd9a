/*
 * Shows a dialog holding a login web view. onCreate, which runs on the first show, fits a
 * LoginWebBridge inside the screen size, installs LoginRedirectHandler as its client and passes an
 * OAuth authorize URL to executeJs. The callback given to showWithListener is handed to
 * LoginDismissListener when the dialog is dismissed.
 */
package com.tencent.h5game.sdk.priv;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.FrameLayout;

import com.tencent.mtt.game.base.impl.webview.WebViewWrapper;
import com.tencent.x5gamesdk.tbs.common.database.DeviceUtils;

public class QQLoginDialog extends Dialog {
    String url = "";

    String title = "";

    private Context context;

    public QQLoginDialog(Context context) {
        super(context, android.R.style.Theme_Dialog);

        this.context = context;
    }

    /**
     * The dismiss listener is attached before show so that dismissing the dialog reaches
     * LoginDismissListener with the callback.
     */
    public void showWithListener(LoginResultCallback callback) {
        setOnDismissListener(new LoginDismissListener(this, callback));
        show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This call must come before setContentView below, because the platform rejects window
        // feature requests made after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        WebViewWrapper _webView = new LoginWebBridge(this, getContext());
        _webView.setWebViewClient(new LoginRedirectHandler(this));

        FrameLayout subContainer = new FrameLayout(context);

        // The web view is 80 narrower and 200 shorter than the screen size from DeviceUtils. For
        // example, 1080 by 1920 gives 1000 by 1720.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(DeviceUtils.getScreenWidth(context) - 80,
                DeviceUtils.getScreenHeight(context) - 200);
        subContainer.addView(_webView.getView(), lp);
        setContentView(subContainer);

        String loginUrl = "https://graph.qq.com/oauth2.0/authorize?response_type=token&client_id=YOUR_QQ_APP_ID&redirect_uri=http%3A%2F%2Fx5.cdn.vendor.example%2Fh5sdk%2Fqc_login.html&scope=get_user_info%2Cget_simple_userinfo";
        _webView.executeJs(loginUrl);
    }
}
