package com.tencent.mtt.game.internal.h5.resource;

/**
 * Told how a game's resource package gets ready: download, unzip, then ready (the installed
 * version can be used) and finished, or an error code (2 to 51).
 */
public interface ProgressListener {
    void onDownloadStart();

    void onDownloadProgress(int percent);

    void onDownloadComplete();

    void onUnzipStart();

    void onUnzipProgress(int percent);

    void onUnzipComplete();

    void onReady(int version);

    void onFinished(int version);

    void onError(int code);
}
