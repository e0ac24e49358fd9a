package com.tencent.mgame.domain.bussiness.h5game;

/**
 * Maps the four SDK game callbacks to play-event status codes 1 through 4.
 */
class GameEventListener implements com.tencent.mtt.game.base.c_2 {
    final H5GameActivity activity;

    GameEventListener(H5GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(long runId, String gameId, long playTime) {
        // Status values 1, 2, 3 and 4 follow the order of callbacks a, b, c and d.
        this.activity.reportPlayEvent(runId, gameId, playTime, 1);
    }

    @Override
    public void b(long runId, String gameId, long playTime) {
        this.activity.reportPlayEvent(runId, gameId, playTime, 2);
    }

    @Override
    public void c(long runId, String gameId, long playTime) {
        this.activity.reportPlayEvent(runId, gameId, playTime, 3);
    }

    @Override
    public void d(long runId, String gameId, long playTime) {
        this.activity.reportPlayEvent(runId, gameId, playTime, 4);
    }
}
