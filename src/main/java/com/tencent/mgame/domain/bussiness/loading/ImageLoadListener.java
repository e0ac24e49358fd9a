/*
 * Finishes a webpage share once the asynchronous image load started by ImageLoadTask ends. Both
 * outcomes call postLoginStateChanged and then shareWebpage with the task's fields, and a
 * thumbnail bitmap is passed only on success. A shareType of 8 becomes the true boolean argument.
 * Both callbacks are synchronized, so they cannot run at the same time on one listener.
 */
package com.tencent.mgame.domain.bussiness.loading;

import com.tencent.common.imagecache.ImageCacheManager;

class ImageLoadListener extends com.tencent.common.imagecache.imagepipeline.listener.ImageRequestListener {
    final ImageLoadTask task;

    ImageLoadListener(ImageLoadTask task) {
        this.task = task;
    }

    // Image could not be loaded: share without a thumbnail.
    @Override
    public synchronized void onFailure(com.tencent.common.imagecache.imagepipeline.request.ImageRequest request, String uri, Throwable error, boolean fromCache) {
        super.onFailure(request, uri, error, fromCache);
        this.task.weixinLogin.postLoginStateChanged();
        this.task.weixinLogin.shareWebpage(this.task.webpageUrl, null, this.task.title, this.task.description, this.task.shareType == 8, this.task.listener);
    }

    @Override
    public synchronized void onSuccess(com.tencent.common.imagecache.imagepipeline.request.ImageRequest request, String uri, boolean fromCache) {
        super.onSuccess(request, uri, fromCache);
        this.task.weixinLogin.postLoginStateChanged();
        // The loaded bitmap is read back from the image cache by the task's imageUrl and is then
        // handed to shareWebpage as the thumbnail.
        this.task.weixinLogin.shareWebpage(this.task.webpageUrl, ImageCacheManager.getOrCreateInstance().getBitmapHolder(this.task.imageUrl).getBitmap(), this.task.title, this.task.description, this.task.shareType == 8, this.task.listener);
    }
}
