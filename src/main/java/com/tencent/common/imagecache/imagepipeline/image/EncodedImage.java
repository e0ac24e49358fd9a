package com.tencent.common.imagecache.imagepipeline.image;

import com.tencent.common.imagecache.imagepipeline.memory.PooledByteBuffer;
import com.tencent.common.imagecache.references.CloseableReference;

/**
 * Encoded bytes of an image and the sample size to decode them with (1 = full size).
 */
public class EncodedImage {

    private final CloseableReference bufferRef;
    private int sampleSize = 1;

    public EncodedImage(CloseableReference bufferRef) {
        this.bufferRef = bufferRef;
    }

    /**
     * Null once closed.
     */
    public PooledByteBuffer getByteBuffer() {
        return bufferRef == null ? null : (PooledByteBuffer) bufferRef.get();
    }

    public void setSampleSize(int sampleSize) {
        this.sampleSize = sampleSize;
    }

    public int getSampleSize() {
        return sampleSize;
    }

    public void close() {
        if (bufferRef != null) {
            bufferRef.close();
        }
    }
}
