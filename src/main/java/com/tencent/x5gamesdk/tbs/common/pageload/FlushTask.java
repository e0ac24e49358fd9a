/*
 * Runnable that writes the page load store out through the store instance bound to the manager's
 * shared worker.
 */
package com.tencent.x5gamesdk.tbs.common.pageload;

class FlushTask
        implements Runnable {
    final PageLoadManager manager;

    FlushTask(PageLoadManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        PageLoadStore.getInstance(PageLoadManager.worker).flush();
    }
}
