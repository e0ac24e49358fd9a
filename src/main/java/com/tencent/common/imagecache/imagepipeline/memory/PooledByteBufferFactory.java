package com.tencent.common.imagecache.imagepipeline.memory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Makes byte buffers from a stream, read to its end, or from an array, which is taken as is.
 */
public class PooledByteBufferFactory {

    public PooledByteBuffer newByteBuffer(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream(16 * 1024);
        byte[] chunk = new byte[8192];
        int n;
        while ((n = in.read(chunk)) != -1) {
            out.write(chunk, 0, n);
        }
        byte[] data = out.toByteArray();
        return new PooledByteBuffer(data, data.length);
    }

    public PooledByteBuffer newByteBuffer(byte[] data) {
        return new PooledByteBuffer(data, data.length);
    }
}
