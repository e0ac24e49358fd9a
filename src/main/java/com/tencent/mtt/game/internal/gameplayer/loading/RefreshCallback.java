package com.tencent.mtt.game.internal.gameplayer.loading;

import android.webkit.ValueCallback;

import com.tencent.mtt.game.internal.gameplayer.ad.AdView;

/**
 * Receives the reloaded bottom ad: the old one is removed and the new one attached. No ad (null)
 * keeps the old one.
 */
class RefreshCallback implements ValueCallback<AdView> {
    final GamePlayerView view;
    final int pos;

    RefreshCallback(GamePlayerView view, int pos) {
        this.view = view;
        this.pos = pos;
    }

    @Override
    public void onReceiveValue(AdView ad) {
        if (ad != null) {
            Object old = view.adViews.get(pos);
            // 5 is MSG_REMOVE_AD and 4 MSG_ATTACH_AD, both with the position in arg1; they run in
            // this order, so the new ad is stored only after the old one is gone.
            if (old != null) {
                view.handler.obtainMessage(5, pos, 0, old).sendToTarget();
            }
            view.handler.post(new Runnable() {
                @Override
                public void run() {
                    view.adViews.put(pos, ad);
                }
            });
            view.handler.obtainMessage(4, pos, 0).sendToTarget();
        }
    }
}
