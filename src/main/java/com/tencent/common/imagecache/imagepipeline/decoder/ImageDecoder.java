/*
 * Decodes encoded bytes into a CloseableBitmap whose close recycles the bitmap.
 */
package com.tencent.common.imagecache.imagepipeline.decoder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.common.imagecache.imagepipeline.image.CloseableBitmap;
import com.tencent.common.imagecache.imagepipeline.image.EncodedImage;
import com.tencent.common.imagecache.imagepipeline.memory.PooledByteBuffer;
import com.tencent.common.imagecache.references.ResourceReleaser;

/**
 * Decodes encoded images with BitmapFactory at the image's sample size.
 */
public class ImageDecoder {

    /**
     * Shared by every bitmap this decoder returns; closing the CloseableBitmap recycles it, so it
     * must not be drawn afterwards.
     */
    private static final ResourceReleaser RECYCLER = new ResourceReleaser() {
        @Override
        public void recycle(Object value) {
            ((Bitmap) value).recycle();
        }
    };

    /**
     * Decodes the first length bytes. Returns null when they are no image BitmapFactory can read.
     */
    public CloseableBitmap decode(EncodedImage image, int length) {
        PooledByteBuffer buffer = image.getByteBuffer();
        // A closed EncodedImage yields no buffer, which is thrown as a caller error rather than
        // reported as a non-image.
        if (buffer == null) {
            throw new IllegalStateException("encoded image closed");
        }
        // Copies into a fresh array; a length past the buffer size makes read throw
        // IndexOutOfBoundsException.
        byte[] data = new byte[length];
        buffer.read(0, data, 0, length);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // EncodedImage defaults to 1; a sample size of 2 makes BitmapFactory halve each dimension.
        options.inSampleSize = image.getSampleSize();
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, length, options);
        return bitmap == null ? null : new CloseableBitmap(bitmap, RECYCLER);
    }
}
