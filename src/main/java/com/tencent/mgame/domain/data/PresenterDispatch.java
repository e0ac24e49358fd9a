/*
 * Deferred first render for a presenter attached off the main thread. It reads the host's
 * updateCount when it runs, not when posted.
 */
package com.tencent.mgame.domain.data;

import com.tencent.mgame.ui.presenters.base.Presenter;

class PresenterDispatch implements Runnable {
    final PresenterHost host;
    final Presenter presenter;

    PresenterDispatch(PresenterHost host, Presenter presenter) {
        this.host = host;
        this.presenter = presenter;
    }

    public void run() {
        this.presenter.renderIfNewer(this.host.updateCount, 0, null);
    }
}
