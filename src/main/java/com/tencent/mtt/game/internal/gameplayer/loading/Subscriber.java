package com.tencent.mtt.game.internal.gameplayer.loading;

import com.tencent.mtt.game.base.event.GameEvent;

/**
 * The player view's subscription to pushed game events; each event goes through the view's
 * filters (dispatchEvent).
 */
public class Subscriber {
    final GamePlayerView view;

    Subscriber(GamePlayerView view) {
        this.view = view;
    }

    public boolean onEvent(GameEvent event) {
        return view.dispatchEvent(event);
    }
}
