package com.tencent.common.imagecache.imagepipeline.producer;

/**
 * Stops a running fetch when its FetchContext is cancelled.
 */
public abstract class CancellationCallbacks {

    public abstract void cancel();
}
