/*
 * SDK view factory installed by H5GameActivity. Each createGameView call returns a new
 * GameImageView built with the given context and tied to that activity.
 */
package com.tencent.mgame.domain.bussiness.h5game;

import android.content.Context;

class ImageViewFactory implements com.tencent.h5game.sdk.host.ViewFactory {
    final H5GameActivity activity;

    ImageViewFactory(H5GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public com.tencent.h5game.sdk.host.GameView createGameView(Context context) {
        GameImageView view = new GameImageView(this.activity, context);
        return view;
    }
}
