// Stand-in for the X5 web view SDK (com.tencent.smtt.sdk), handing on to android.webkit.
package com.tencent.smtt.sdk;

import com.tencent.smtt.export.external.interfaces.JsPromptResult;

/**
 * Browser-side callbacks of a WebView.
 */
public class WebChromeClient {

    public void onReceivedTitle(WebView view, String title) {
    }

    // False leaves the prompt to the web view's own dialog.
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
            JsPromptResult result) {
        return false;
    }
}
