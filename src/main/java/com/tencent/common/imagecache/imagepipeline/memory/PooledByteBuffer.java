package com.tencent.common.imagecache.imagepipeline.memory;

import java.io.Closeable;

/**
 * The bytes of one encoded image. Reading after close() throws.
 */
public class PooledByteBuffer implements Closeable {

    private byte[] data;
    private final int size;

    public PooledByteBuffer(byte[] data, int size) {
        this.data = data;
        this.size = size;
    }

    public int size() {
        return size;
    }

    /**
     * Copies len bytes from offset off of the buffer into dst at dstOff.
     */
    public synchronized void read(int off, byte[] dst, int dstOff, int len) {
        if (data == null) {
            throw new IllegalStateException("buffer closed");
        }
        if (off < 0 || len < 0 || off + len > size) {
            throw new IndexOutOfBoundsException("off=" + off + ", len=" + len + ", size=" + size);
        }
        System.arraycopy(data, off, dst, dstOff, len);
    }

    public synchronized boolean isClosed() {
        return data == null;
    }

    @Override
    public synchronized void close() {
        data = null;
    }
}
