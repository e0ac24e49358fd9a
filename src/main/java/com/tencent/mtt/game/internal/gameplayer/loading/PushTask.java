package com.tencent.mtt.game.internal.gameplayer.loading;

import com.tencent.mtt.game.base.event.GameEvent;

/**
 * Shows an accepted pushed event in the float menu, on the main thread.
 */
class PushTask implements Runnable {
    final GamePlayerView view;
    final GameEvent event;

    PushTask(GamePlayerView view, GameEvent event) {
        this.view = view;
        this.event = event;
    }

    @Override
    public void run() {
        view.shareGame(event);
    }
}
