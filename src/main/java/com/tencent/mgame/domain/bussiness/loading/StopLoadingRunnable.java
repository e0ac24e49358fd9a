/*
 * Runnable that calls notifyLoginSuccess on the owner of the captured WxAuthCallback.
 */
package com.tencent.mgame.domain.bussiness.loading;

class StopLoadingRunnable implements Runnable {
    final WxAuthCallback callback;

    StopLoadingRunnable(WxAuthCallback resp) {
        this.callback = resp;
    }

    @Override
    public void run() {
        this.callback.owner.notifyLoginSuccess();
    }
}
