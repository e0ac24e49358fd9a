package com.tencent.mtt.game.base.impl.webview;

/**
 * Runs a script in the web view on the main thread, for executeJs called from another thread.
 */
class ExecuteJsRunnable implements Runnable {
    final WebViewWrapper webView;
    final String js;

    ExecuteJsRunnable(WebViewWrapper webView, String js) {
        this.webView = webView;
        this.js = js;
    }

    @Override
    public void run() {
        webView.executeJs(js);
    }
}
