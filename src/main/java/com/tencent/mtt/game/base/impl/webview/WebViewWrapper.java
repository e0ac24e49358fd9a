/*
 * Wraps an SDK WebView2 created through WebViewFactoryHolder and connects it to native code. The
 * constructor registers three JavaScript objects, including a MockX5JsBridge under the name
 * tbs_bridge that resolves services through the subclass's getJsImpl. Native results go back to
 * the page as javascript: URLs, through callbackToJs for bridge callbacks or executeJs for raw
 * scripts. Lifecycle methods forward to the SDK view and skip it when it is null.
 */
package com.tencent.mtt.game.base.impl.webview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.tencent.h5game.sdk.host.WebView2;
import com.tencent.h5game.sdk.host.WebViewFactoryHolder;
import com.tencent.mtt.game.base.impl.webview.jsapi.JsExtensions;
import com.tencent.mtt.game.base.impl.webview.jsapi.MockX5JsBridge;
import com.tencent.mtt.game.base.impl.webview.jsapi.MockX5JsBridge.IJsImpl;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class WebViewWrapper {

    private WebView2 sdkView;
    private Handler mainHandler;
    private MockX5JsBridge jsBridge;
    private Context context;

    public WebViewWrapper(Context context) {
        this.context = context;
        sdkView = WebViewFactoryHolder.createWebView(context);
        // A handler on the main looper lets executeJs be called from any thread.
        mainHandler = new Handler(Looper.getMainLooper());
        jsBridge = new MockX5JsBridge(this);
        sdkView.addJavascriptInterface(new JsExtensions(context), "tbsJs");
        sdkView.addJavascriptInterface(new com.tencent.h5game.sdk.H5GameJsInterface(context), com.tencent.h5game.sdk.H5GameJsInterface.H5GAME_JS_NAMESPACE);
        sdkView.addJavascriptInterface(jsBridge, "tbs_bridge");
    }

    /**
     * Called by the bridge the first time a service name is used; the bridge caches the returned
     * implementation.
     */
    public abstract IJsImpl getJsImpl(String serviceName);

    public void destroy() {
        // Destroys every service cached in the bridge before stopping page loading.
        jsBridge.destroy();
        if (sdkView != null) {
            sdkView.stopLoading();
        }
    }

    public void setWebViewClient(EmptyWebViewClient webViewClient) {
        if (sdkView != null) {
            sdkView.setWebViewClient(webViewClient);
        }
    }

    public void addJsInterface(String url, List mQueue) {
        if (sdkView != null) {
            sdkView.loadUrlWithHeaders(url, mQueue);
        }
    }

    /**
     * Example: callbackId "cb1", js {"ret":"NO_PERMISSION"} and keep false produce a call whose
     * second argument is the string form of {"data":{"ret":"NO_PERMISSION"},"keep":false}, so the
     * page parses JSON text.
     */
    public void callbackToJs(String callbackId, JSONObject js, boolean success,
                    boolean keep) {
        try {
            JSONObject result = new JSONObject();
            result.put("data", js);
            result.put("keep", keep);
            // 参数以 JS 字符串字面量传入，避免引号破坏脚本
            String jsStr = "javascript:tbs_bridge.callbackFromNative(" + JSONObject.quote(callbackId) + ","
                    + JSONObject.quote(result.toString()) + ");";
            sdkView.loadUrl(jsStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public View getView() {
        return sdkView != null ? sdkView.getView() : null;
    }

    public void executeJs(final String jsStr) {
        // Off the main thread, the script is posted to the main looper inside an ExecuteJsRunnable
        // holding this wrapper. On the main thread it loads at once.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new ExecuteJsRunnable(this, jsStr));
        } else if (sdkView != null) {
            sdkView.loadUrl(jsStr);
        }
    }

    public void onResume() {
        if (sdkView != null) {
            sdkView.reload();
        }
    }

    public void onPause() {
        if (sdkView != null) {
            sdkView.onPause();
        }
    }

    public void onStop() {
        if (sdkView != null) {
            sdkView.onResume();
        }
    }

    public void onDestroy() {
        if (sdkView != null) {
            sdkView.destroy();
        }
    }

    public Context getContext() {
        return context;
    }

}
