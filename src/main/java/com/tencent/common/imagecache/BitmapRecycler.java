/*
 * Releases values by casting them to Bitmap and recycling them; the untyped ResourceReleaser entry
 * point delegates to the typed overload, which expects a non-null bitmap.
 */
package com.tencent.common.imagecache;

import android.graphics.Bitmap;

import com.tencent.common.imagecache.references.ResourceReleaser;

class BitmapRecycler implements ResourceReleaser {
    
    final FileBitmapDecoder decoder;
    
    BitmapRecycler(final FileBitmapDecoder _decoder) {
        this.decoder = _decoder;
    }
    
    public void recycle(Bitmap value) {
        value.recycle();
    }
    
    @Override
    public void recycle(Object value) {
        Bitmap bmp = (Bitmap) value;
        this.recycle(bmp);
    }
    
}
