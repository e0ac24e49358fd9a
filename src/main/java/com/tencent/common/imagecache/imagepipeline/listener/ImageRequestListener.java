package com.tencent.common.imagecache.imagepipeline.listener;

import com.tencent.common.imagecache.imagepipeline.request.ImageRequest;

/**
 * Hears how a request of the image cache ended, on the main thread. fromCache tells whether the
 * image came from the memory or disk cache rather than the network.
 */
public abstract class ImageRequestListener {

    public void onSuccess(ImageRequest request, String uri, boolean fromCache) {
    }

    public void onFailure(ImageRequest request, String uri, Throwable error, boolean fromCache) {
    }

    /**
     * Called with the image itself (a Bitmap, the encoded PooledByteBuffer for encoded requests, or
     * null for prefetches); by default it reports onSuccess.
     */
    public void onResult(ImageRequest request, Object image, boolean fromCache) {
        onSuccess(request, request.getUrl(), fromCache);
    }
}
