package com.tencent.common.imagecache.view.controller;

import android.content.Context;

import com.tencent.common.imagecache.ImageCacheCore;
import com.tencent.common.imagecache.imagepipeline.producer.ImageRequestState;
import com.tencent.common.imagecache.imagepipeline.request.ImageRequest;

/**
 * Builds the controller for a view's request. The old controller it replaces is released, so its
 * load stops.
 */
public class ImageControllerBuilder {

    private ImageRequest request;
    private ImageRequestState requestState;
    private ImageController oldController;

    private ImageControllerBuilder() {
    }

    public static ImageControllerBuilder with(Context context) {
        return new ImageControllerBuilder();
    }

    public ImageControllerBuilder setRequest(ImageRequest request) {
        this.request = request;
        return this;
    }

    public ImageControllerBuilder setOldController(ImageRequestSource oldController) {
        this.oldController = (ImageController) oldController;
        return this;
    }

    public ImageControllerBuilder setOldController(ImageRequestResult oldController) {
        this.oldController = (ImageController) oldController;
        return this;
    }

    public ImageControllerBuilder setRequestState(ImageRequestState requestState) {
        this.requestState = requestState;
        return this;
    }

    /**
     * A controller that shows the decoded bitmap.
     */
    public ImageController build() {
        return build(ImageCacheCore.MODE_BITMAP);
    }

    /**
     * A controller that hands the encoded bytes to its listener, which makes the drawable itself.
     */
    public ImageController buildBasic() {
        return build(ImageCacheCore.MODE_ENCODED);
    }

    private ImageController build(int mode) {
        if (oldController != null) {
            oldController.release();
        }
        return new ImageController(request, requestState, mode);
    }
}
