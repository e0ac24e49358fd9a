/*
 * Crops each decoded bitmap to the gallery card's WIDTH to HEIGHT ratio before the parent class
 * turns it into a drawable.
 */
package com.tencent.mgame.ui.views.modules;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.tencent.common.imagecache.view.controller.ImageRequestResult;
import com.tencent.mgame.ui.base.QBWebGifImageView;
import com.tencent.mgame.util.BitmapCropper;

public class GalleryItemImageView extends QBWebGifImageView {

    public GalleryItemImageView(Context context, boolean intercept) {
        super(context, intercept);
    }

    @Override
    public Drawable bitmapToDrawable(ImageRequestResult param, Bitmap bitmap) {
        final int width = GalleryItemView.WIDTH;
        final int height = GalleryItemView.HEIGHT;

        // Null or zero-sized bitmaps skip the ratio check and pass through as they are.
        if (width > 0 && height > 0 && bitmap != null && bitmap.getWidth() > 0
                && bitmap.getHeight() > 0) {
            final float targetRatio = bitmap.getWidth() / (float) bitmap.getHeight();
            final float aspectRatio = width / (float) height;

            // Ratios within 0.01 of each other pass through uncropped; a 1280x720 image (about
            // 1.78) against 290:180 (about 1.61) is cropped.
            if (Math.abs(aspectRatio - targetRatio) > 0.01) {
                bitmap = BitmapCropper.cropToAspectRatio(bitmap, aspectRatio);
            }
        }

        return super.bitmapToDrawable(param, bitmap);
    }

}
