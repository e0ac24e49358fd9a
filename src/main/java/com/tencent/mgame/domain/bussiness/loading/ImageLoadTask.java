/*
 * Background task that gets a thumbnail for a webpage share and then calls
 * WeixinLogin.shareWebpage. It tries the image cache first and shares at once on a hit. Otherwise
 * it starts a load whose ImageLoadListener completes the share. Either way postLoginStateChanged
 * runs just before shareWebpage, and shareType 8 is turned into the boolean flag.
 */
package com.tencent.mgame.domain.bussiness.loading;

import android.app.Activity;

import com.tencent.common.imagecache.BitmapHolder;
import com.tencent.common.imagecache.ImageCacheManager;
import com.tencent.mgame.domain.bussiness.login.ResultListener;
import com.tencent.x5gamesdk.common.task.SimpleTask;

class ImageLoadTask extends SimpleTask {
    final WeixinLogin weixinLogin;
    final Activity activity;
    final String imageUrl;
    final String webpageUrl;
    final String title;
    final String description;
    final int shareType;
    final ResultListener listener;

    ImageLoadTask(WeixinLogin login, Activity activity, String imageUrl, String webpageUrl, String title, String description, int shareType, ResultListener listener) {
        this.weixinLogin = login;
        this.activity = activity;
        this.imageUrl = imageUrl;
        this.webpageUrl = webpageUrl;
        this.title = title;
        this.description = description;
        this.shareType = shareType;
        this.listener = listener;
    }

    @Override
    public void execute() {
        this.weixinLogin.postToMainThread(this.activity);
        BitmapHolder holder = ImageCacheManager.getOrCreateInstance().getBitmapHolder(this.imageUrl);

        // A holder whose bitmap is null counts as a cache miss, just like a missing holder.
        if ((holder != null) && (holder.getBitmap() != null)) {
            this.weixinLogin.postLoginStateChanged();
            this.weixinLogin.shareWebpage(this.webpageUrl, holder.getBitmap(), this.title, this.description, this.shareType == 8, this.listener);

            return;
        }
        // On a miss this method returns at once, and the share happens later from the listener's
        // success or failure callback.
        ImageCacheManager.getOrCreateInstance().loadImage(this.imageUrl, new ImageLoadListener(this));
    }
}
