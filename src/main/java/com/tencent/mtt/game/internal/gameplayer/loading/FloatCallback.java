package com.tencent.mtt.game.internal.gameplayer.loading;

import android.view.View;

import com.tencent.mtt.game.internal.gameplayer.menu.LoadCallback;

/**
 * Shows the float menu once it has been built, unless the game closed meanwhile.
 */
class FloatCallback implements LoadCallback {
    final GamePlayerView view;

    FloatCallback(GamePlayerView view) {
        this.view = view;
    }

    @Override
    public void onComplete() {
        if (view.shareView != null) {
            view.shareView.setMenuVisibility(View.VISIBLE);
        }
    }
}
