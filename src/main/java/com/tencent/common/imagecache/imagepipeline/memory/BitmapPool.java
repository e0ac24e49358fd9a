package com.tencent.common.imagecache.imagepipeline.memory;

import android.graphics.Bitmap;

import com.tencent.common.imagecache.references.CloseableReference;
import com.tencent.common.imagecache.references.ResourceReleaser;

/**
 * Hands out blank bitmaps. Nothing is reused: each bitmap is new and is recycled when its
 * reference is closed.
 */
public class BitmapPool {

    private final ResourceReleaser recycler = new ResourceReleaser() {
        @Override
        public void recycle(Object value) {
            ((Bitmap) value).recycle();
        }
    };

    public CloseableReference createBitmap(short width, short height, Bitmap.Config config) {
        return CloseableReference.of(Bitmap.createBitmap(width, height, config), recycler);
    }
}
