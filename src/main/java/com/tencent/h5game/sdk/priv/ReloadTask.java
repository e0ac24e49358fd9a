/*
 * Runs the proxy's runUrl again on its web view. GamePlayerWebViewProxy.show posts it to the
 * proxy's Handler, and it reads webView when it runs, not when it is posted.
 */
package com.tencent.h5game.sdk.priv;

class ReloadTask implements Runnable {
    final GamePlayerWebViewProxy host;

    ReloadTask(GamePlayerWebViewProxy playerWebViewProxy) {
        host = playerWebViewProxy;
    }

    @Override
    public void run() {
        host.webView.executeJs(host.runUrl);
    }
}
