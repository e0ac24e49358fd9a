package com.tencent.common.imagecache.imagepipeline.producer;

/**
 * Where a request's image is meant to be shown; it is carried with the request.
 */
public interface ImageViewTarget {
}
