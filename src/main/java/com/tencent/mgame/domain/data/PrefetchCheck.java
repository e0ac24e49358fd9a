/*
 * Runs once, 50 ms after PrefetchAction. Advances to state 4 only if still in state 3 with no
 * detail load pending; it is never rescheduled.
 */
package com.tencent.mgame.domain.data;

import com.tencent.mgame.domain.data.game.GameDetailManager;

class PrefetchCheck implements Runnable {
    final PrefetchAction owner;

    PrefetchCheck(PrefetchAction action) {
        this.owner = action;
    }

    public void run() {
        if (this.owner.owner.state != 3) {
            return;
        }

        if (!GameDetailManager.getInstance(this.owner.owner.appContext).hasPending()) {
            this.owner.owner.setState(4);
        }

    }
}
