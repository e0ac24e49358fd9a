/*
 * Tears down the holder's WebView in two guarded stages. Stopping and clearing happen first, then
 * destroy runs, and it still runs even if the first stage throws.
 */
package com.tencent.mgame.domain.bussiness.webview;

class StopWebRunnable implements Runnable {
    final WebViewHolder holder;

    StopWebRunnable(WebViewHolder webViewHolder) {
        holder = webViewHolder;
    }

    @Override
    public void run() {
        try {
            holder.webView.stopLoading();
            holder.webView.clearView();
        } catch (Exception e) {
        }

        try {
            holder.webView.destroy();
        } catch (Exception e) {
        }
    }
}
