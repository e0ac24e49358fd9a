package com.tencent.common.imagecache.references;

/**
 * Frees the value held by a CloseableReference when the reference is closed.
 */
public interface ResourceReleaser {

    void recycle(Object value);
}
