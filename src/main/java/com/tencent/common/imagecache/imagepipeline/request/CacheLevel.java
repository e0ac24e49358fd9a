package com.tencent.common.imagecache.imagepipeline.request;

/**
 * The first cache a request may be served from: MEMORY_CACHE uses both caches, DISK_CACHE skips
 * the memory cache.
 */
public enum CacheLevel {
    MEMORY_CACHE,
    DISK_CACHE
}
