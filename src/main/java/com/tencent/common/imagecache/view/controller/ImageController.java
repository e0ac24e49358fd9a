package com.tencent.common.imagecache.view.controller;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import com.tencent.common.imagecache.ImageCacheManager;
import com.tencent.common.imagecache.imagepipeline.listener.ImageRequestListener;
import com.tencent.common.imagecache.imagepipeline.request.CacheLevel;
import com.tencent.common.imagecache.imagepipeline.request.ImageRequest;
import com.tencent.common.imagecache.view.drawable.ImageDrawable;

/**
 * Loads one request for a view while the view is attached, and puts the image into the view's
 * ImageDrawable. Until it arrives the drawable shows its placeholder; a failure leaves it there.
 * Runs on the main thread.
 */
public class ImageController implements ImageRequestResult, ImageRequestSource {

    private static int sequence;

    private final String id;
    private final ImageRequest request;
    private final Object requestState;
    private final int mode;
    private ImageDrawable drawable;
    private ImageListener listener;
    private Drawable image;
    private boolean submitted;
    private boolean released;

    private final ImageRequestListener requestListener = new ImageRequestListener() {
        @Override
        public void onResult(ImageRequest request, Object result, boolean fromCache) {
            onImage(result);
        }

        @Override
        public void onFailure(ImageRequest request, String uri, Throwable error, boolean fromCache) {
            onImageFailed(error);
        }
    };

    ImageController(ImageRequest request, Object requestState, int mode) {
        this.id = "controller_" + (++sequence);
        this.request = request;
        this.requestState = requestState;
        this.mode = mode;
    }

    public String getId() {
        return id;
    }

    @Override
    public Object getRequestState() {
        return requestState;
    }

    /**
     * null unbinds the controller from its drawable. A drawable bound after the image arrived shows
     * it at once.
     */
    public void setDrawable(ImageDrawable drawable) {
        this.drawable = drawable;
        if (drawable != null && image != null) {
            drawable.setCurrent(image);
        }
    }

    public void setListener(ImageListener listener) {
        this.listener = listener;
    }

    /**
     * false keeps the memory cache out of this request.
     */
    public void setCacheEnabled(boolean enabled) {
        if (!enabled) {
            request.setLowestCacheLevel(CacheLevel.DISK_CACHE);
        }
    }

    /**
     * The view became visible: shows the placeholder and submits the request, unless the image is
     * already there.
     */
    public void onAttach() {
        if (released || submitted || image != null) {
            return;
        }
        submitted = true;
        if (drawable != null) {
            drawable.reset();
        }
        if (listener != null) {
            listener.onImageStartGeneric(this);
        }
        ImageCacheManager.getOrCreateInstance().submit(request, mode, requestListener);
    }

    /**
     * The view went away: a request still loading is withdrawn, and is submitted again on the next
     * attach.
     */
    public void onDetach() {
        cancel();
    }

    public void release() {
        released = true;
        cancel();
    }

    private void cancel() {
        if (submitted) {
            submitted = false;
            ImageCacheManager.getOrCreateInstance().cancel(request, mode, requestListener);
        }
    }

    void onImage(Object result) {
        submitted = false;
        if (released) {
            return;
        }
        Drawable created = listener != null ? listener.createDrawable(this, result) : null;
        if (created == null) {
            return;
        }
        image = created;
        if (drawable != null) {
            drawable.setCurrent(created);
        }
        listener.onImageAnimatedGeneric(this, created instanceof Animatable ? (Animatable) created : null);
    }

    void onImageFailed(Throwable error) {
        submitted = false;
        if (!released && listener != null) {
            listener.onImageFailedGeneric(this, error);
        }
    }
}
