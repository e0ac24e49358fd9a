/*
 * Releaser that casts each value to Bitmap and recycles it, ignoring null. FileBitmapDecoder
 * attaches it to bitmaps it allocates directly on newer APIs.
 */
package com.tencent.common.imagecache;

import android.graphics.Bitmap;

import com.tencent.common.imagecache.references.ResourceReleaser;

final class SafeBitmapRecycler implements ResourceReleaser {

    public SafeBitmapRecycler() {
        super();
    }
    
    public void recycle(final Bitmap value) {
        if (value != null) {
            value.recycle();
        }
    }
    
    @Override
    public void recycle(final Object value) {
        this.recycle((Bitmap) value);
    }
}
