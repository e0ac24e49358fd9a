/*
 * A single policy, DEFAULT, which every ImageRequest starts with.
 */
package com.tencent.common.imagecache.imagepipeline.request;

public enum CachePolicy {
    DEFAULT
}
