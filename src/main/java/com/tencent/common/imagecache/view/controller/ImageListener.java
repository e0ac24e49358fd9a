package com.tencent.common.imagecache.view.controller;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/**
 * Hears an ImageController's load; the first argument of each call is the controller.
 */
public interface ImageListener {

    /**
     * Makes the drawable to show for the image (a Bitmap, or the encoded PooledByteBuffer for a
     * basic controller).
     */
    Drawable createDrawable(Object controller, Object image);

    /** The request was submitted. */
    void onImageStartGeneric(Object controller);

    /** The final image is shown; animatable is its drawable when that animates, else null. */
    void onImageAnimatedGeneric(Object controller, Animatable animatable);

    /** An intermediate image failed. */
    void onImageErrorGeneric(Object controller, Throwable throwable);

    /** An intermediate image is shown. */
    void onImageIntermediateGeneric(Object controller, Object intermediate);

    /** The request failed; the placeholder stays. */
    void onImageFailedGeneric(Object controller, Throwable throwable);
}
