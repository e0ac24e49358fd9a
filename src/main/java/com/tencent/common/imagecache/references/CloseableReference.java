package com.tencent.common.imagecache.references;

import java.io.Closeable;
import java.io.IOException;

/**
 * Holds one value for a single owner. close() hands the value to its releaser once; later calls do
 * nothing and get() then returns null.
 */
public final class CloseableReference {

    private static final ResourceReleaser CLOSER = new ResourceReleaser() {
        @Override
        public void recycle(Object value) {
            try {
                ((Closeable) value).close();
            } catch (IOException e) {
            }
        }
    };

    private Object value;
    private final ResourceReleaser releaser;

    private CloseableReference(Object value, ResourceReleaser releaser) {
        this.value = value;
        this.releaser = releaser;
    }

    /**
     * A null value gives a null reference.
     */
    public static CloseableReference of(Object value, ResourceReleaser releaser) {
        return value == null ? null : new CloseableReference(value, releaser);
    }

    /**
     * The value itself is closed when the reference is.
     */
    public static CloseableReference of(Closeable value) {
        return of(value, CLOSER);
    }

    public synchronized Object get() {
        return value;
    }

    public void close() {
        Object old;
        synchronized (this) {
            old = value;
            value = null;
        }
        if (old != null && releaser != null) {
            releaser.recycle(old);
        }
    }
}
