/*
 * Forwards the game SDK's four play-state callbacks to H5GameActivity.reportPlayEvent. The run id,
 * game id and play time pass through unchanged, and each callback adds its own status code.
 * H5GameActivity registers it with the play-state registry in onCreate.
 */
package com.tencent.mgame.domain.bussiness.h5game;

class GameEventListener implements com.tencent.mtt.game.base.GamePlayStateListener {
    final H5GameActivity activity;

    GameEventListener(H5GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlayStart(long runId, String gameId, long playTime) {
        // Status values 1, 2, 3 and 4 follow the order of callbacks onPlayStart, onPlayPause, onPlayResume and onPlayExit.
        this.activity.reportPlayEvent(runId, gameId, playTime, 1);
    }

    @Override
    public void onPlayPause(long runId, String gameId, long playTime) {
        this.activity.reportPlayEvent(runId, gameId, playTime, 2);
    }

    @Override
    public void onPlayResume(long runId, String gameId, long playTime) {
        this.activity.reportPlayEvent(runId, gameId, playTime, 3);
    }

    @Override
    public void onPlayExit(long runId, String gameId, long playTime) {
        this.activity.reportPlayEvent(runId, gameId, playTime, 4);
    }
}
