/*
 * Groups the bitmap pool, byte array pool and buffer factory, each created once per PoolFactory.
 */
package com.tencent.common.imagecache.imagepipeline.memory;

/**
 * The pools and buffer factory one image cache shares.
 */
public class PoolFactory {

    /**
     * Public field; ImageCacheCore passes it to the file decoder for sized bitmaps.
     */
    public final BitmapPool bitmapFactory = new BitmapPool();
    private final ByteArrayPool byteArrayPool = new ByteArrayPool();
    private final PooledByteBufferFactory pooledByteBufferFactory = new PooledByteBufferFactory();

    public ByteArrayPool getByteArrayPool() {
        return byteArrayPool;
    }

    public PooledByteBufferFactory getPooledByteBufferFactory() {
        return pooledByteBufferFactory;
    }
}
