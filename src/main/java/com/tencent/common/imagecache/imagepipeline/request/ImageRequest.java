/*
 * Describes one image load for ImageCacheCore: the key names the memory and disk entries, while
 * getUri decides where the bytes are read from. A width and height both above 0 add a size to the
 * memory key, and the cache level decides whether the memory cache is read and filled.
 */
package com.tencent.common.imagecache.imagepipeline.request;

import android.net.Uri;
import android.text.TextUtils;

import com.tencent.common.imagecache.imagepipeline.producer.ImageViewTarget;

/**
 * One image to load: the cache key it is stored under and the URL it is fetched from. A width and
 * height above 0 ask for the image cropped to that size.
 */
public class ImageRequest {

    private final String key;
    private String url;
    private ImageViewTarget target;
    private int flags;
    private Uri sourceUri;
    private Uri fallbackUri;
    private CachePolicy cachePolicy = CachePolicy.DEFAULT;
    private int width;
    private int height;
    private CacheLevel lowestCacheLevel = CacheLevel.MEMORY_CACHE;

    private ImageRequest(String key) {
        this.key = key;
        // The URL starts as the key; setUrl changes where the image is fetched without changing
        // where it is cached.
        this.url = key;
    }

    /**
     * Null for an empty key.
     */
    public static ImageRequest create(String key) {
        // TextUtils.isEmpty covers both null and the empty string, so either gives no request.
        return TextUtils.isEmpty(key) ? null : new ImageRequest(key);
    }

    public String getKey() {
        return key;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The source URI when one is set, else the URL.
     */
    public Uri getUri() {
        // A source URI wins over the URL, so setting one redirects loading while the key stays the
        // same.
        if (sourceUri != null) {
            return sourceUri;
        }
        // A null URL is parsed as the empty string instead of failing.
        return Uri.parse(url == null ? "" : url);
    }

    public void setTarget(ImageViewTarget target) {
        this.target = target;
    }

    public ImageViewTarget getTarget() {
        return target;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public int getFlags() {
        return flags;
    }

    public void setSourceUri(Uri sourceUri) {
        this.sourceUri = sourceUri;
    }

    public void setFallbackUri(Uri fallbackUri) {
        this.fallbackUri = fallbackUri;
    }

    public Uri getFallbackUri() {
        return fallbackUri;
    }

    public void setCachePolicy(CachePolicy cachePolicy) {
        this.cachePolicy = cachePolicy;
    }

    public CachePolicy getCachePolicy() {
        return cachePolicy;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    public void setLowestCacheLevel(CacheLevel level) {
        this.lowestCacheLevel = level;
    }

    /**
     * Only MEMORY_CACHE counts; DISK_CACHE makes ImageCacheCore neither look up nor store the
     * bitmap in memory.
     */
    public boolean usesMemoryCache() {
        return lowestCacheLevel == CacheLevel.MEMORY_CACHE;
    }
}
