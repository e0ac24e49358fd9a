package com.tencent.common.imagecache.imagepipeline.image;

import android.graphics.Bitmap;

import com.tencent.common.imagecache.references.CloseableReference;
import com.tencent.common.imagecache.references.ResourceReleaser;

/**
 * A decoded bitmap whose owner closes it when done; closing hands it to its releaser.
 */
public class CloseableBitmap {

    private final CloseableReference bitmapRef;

    public CloseableBitmap(CloseableReference bitmapRef) {
        this.bitmapRef = bitmapRef;
    }

    public CloseableBitmap(Bitmap bitmap, ResourceReleaser releaser) {
        this(CloseableReference.of(bitmap, releaser));
    }

    /**
     * Null once closed.
     */
    public Bitmap getBitmap() {
        return bitmapRef == null ? null : (Bitmap) bitmapRef.get();
    }

    public void close() {
        if (bitmapRef != null) {
            bitmapRef.close();
        }
    }
}
