package com.tencent.common.imagecache.imagepipeline.producer;

/**
 * What a view asked for, kept with its controller: the URL, the cache key and whether a failure
 * may be retried.
 */
public class ImageRequestState {

    public String url;
    public String key;
    public boolean retry;
}
