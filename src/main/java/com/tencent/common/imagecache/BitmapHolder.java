/*
 * Wraps an optional Bitmap with a size that callers may record through setSize; the width and
 * height getters read the bitmap itself and report 0 when it is null.
 */
package com.tencent.common.imagecache;

import android.graphics.Bitmap;

import com.tencent.x5gamesdk.common.utils.image.ImageSize;

/**
 * Holds a bitmap.
 */
public class BitmapHolder {

    private Bitmap bitmap;
    private ImageSize size;

    public BitmapHolder(final Bitmap bitmap) {
        this.bitmap = bitmap;
        this.size = null;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setSize(int width, int height) {
        this.size = new ImageSize(width, height);
    }

    public int getWidth() {
        return this.bitmap != null ? this.bitmap.getWidth() : 0;
    }

    public int getHeight() {
        return this.bitmap != null ? this.bitmap.getHeight() : 0;
    }

}
