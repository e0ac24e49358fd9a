/*
 * Outcomes of a PreloadManager run, delivered to the listener given to start.
 */
package com.tencent.mgame.domain.data;

public interface PreloadListener {
    void onComplete();

    void onNoAccount();

    void onTimeout();

    void onFailed();
}
