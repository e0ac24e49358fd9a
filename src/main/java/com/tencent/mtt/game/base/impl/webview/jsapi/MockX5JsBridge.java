/*
 * Receives calls from page JavaScript, exposed as tbs_bridge, and routes them to per-service
 * IJsImpl objects. nativeExec resolves a service by name, creating it through the owning
 * WebViewWrapper on first use and caching it in a map. It then parses the argument string to JSON
 * and returns the service's string result straight to the caller. destroy tears down the cached
 * services.
 */
package com.tencent.mtt.game.base.impl.webview.jsapi;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.tencent.mtt.game.base.impl.webview.WebViewWrapper;
import com.tencent.mtt.log.access.Logs;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MockX5JsBridge {

    private static final String TAG = "MockX5JsBridge";
    private WebViewWrapper mWebView;
    private Map<String, IJsImpl> mJsImpls;

    public MockX5JsBridge(WebViewWrapper webView) {
        mWebView = webView;
        mJsImpls = new HashMap<String, IJsImpl>();
    }

    public void destroy() {
        for (IJsImpl service : mJsImpls.values()) {
            service.destroy();
        }

        mJsImpls.clear();
    }

    /**
     * Returns null when no service exists for the name or args is not valid JSON; an empty args
     * string passes a null JSONObject to the service.
     */
    @JavascriptInterface
    public String nativeExec(String serviceName, String action,
            String callbackid, String args) {

        Logs.d(TAG, "OpenJsApiBridge--serviceName = " + serviceName
                + ", action = " + action + ", callbackid = " + callbackid
                + ", args = " + args);

        // On a cache miss the wrapper's result is stored even when null, so a later call with that
        // name asks the wrapper again.
        IJsImpl service = mJsImpls.get(serviceName);
        if (service == null && mWebView != null) {
            service = mWebView.getJsImpl(serviceName);
            mJsImpls.put(serviceName, service);
        }
        String ret = null;
        if (service != null) {
            JSONObject jsonObject = null;
            if (!TextUtils.isEmpty(args)) {
                try {
                    jsonObject = new JSONObject(args);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return ret;
                }
            }
            ret = service.exec(action, callbackid, jsonObject);

        }

        return ret;
    }

    /**
     * Contract for a JS service: exec handles one action and returns the string handed back to JS,
     * and destroy runs when the bridge is destroyed.
     */
    public interface IJsImpl {
        String exec(String action, String callbackId, JSONObject args);

        void destroy();
    }

}
