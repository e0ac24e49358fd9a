/*
 * Callback that ProgressAnimator invokes when a progress run ends or restarts.
 */
package com.tencent.mgame.domain.bussiness.webview.progress;

public interface ProgressListener {
    public abstract void onComplete();
}
