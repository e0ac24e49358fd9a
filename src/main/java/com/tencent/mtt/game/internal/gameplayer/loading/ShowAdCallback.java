package com.tencent.mtt.game.internal.gameplayer.loading;

import android.webkit.ValueCallback;

import com.tencent.mtt.game.internal.gameplayer.ad.AdView;

/**
 * Receives the ad for a position and has the view attach it; no ad (null) attaches nothing.
 */
class ShowAdCallback implements ValueCallback<AdView> {
    final GamePlayerView view;
    final int pos;

    ShowAdCallback(GamePlayerView view, int pos) {
        this.view = view;
        this.pos = pos;
    }

    @Override
    public void onReceiveValue(AdView ad) {
        if (ad != null) {
            view.adViews.put(pos, ad);
            // 4 is MSG_ATTACH_AD, with the position in arg1.
            view.handler.obtainMessage(4, pos, 0).sendToTarget();
        }
    }
}
