/*
 * Wraps a web image view as the SDK's GameView. getView hands the view to the SDK for placement,
 * and loadUrl passes the address to setImageUrl. ImageViewFactory creates one of these for each
 * createGameView call.
 */
package com.tencent.mgame.domain.bussiness.h5game;

import android.content.Context;
import android.view.View;

import com.tencent.common.imagecache.QBWebImageViewBase;

class GameImageView implements com.tencent.h5game.sdk.host.GameView {
    final H5GameActivity activity;
    /**
     * Created once in the constructor with the caller's context; every getView call returns this
     * same view.
     */
    QBWebImageViewBase imageView;

    public GameImageView(H5GameActivity activity, Context context) {
        this.activity = activity;
        this.imageView = new QBWebImageViewBase(context);
    }

    @Override
    public View getView() {
        return this.imageView;
    }

    @Override
    public void loadUrl(String url) {
        this.imageView.setImageUrl(url);
    }
}
