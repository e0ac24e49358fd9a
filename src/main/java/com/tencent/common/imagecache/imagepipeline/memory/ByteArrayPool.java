package com.tencent.common.imagecache.imagepipeline.memory;

import com.tencent.common.imagecache.references.CloseableReference;
import com.tencent.common.imagecache.references.ResourceReleaser;

/**
 * Hands out byte arrays of exactly the size asked for. Nothing is reused: closing the reference
 * leaves the array to the garbage collector.
 */
public class ByteArrayPool {

    private final ResourceReleaser dropper = new ResourceReleaser() {
        @Override
        public void recycle(Object value) {
        }
    };

    public CloseableReference get(int size) {
        return CloseableReference.of(new byte[size], dropper);
    }
}
