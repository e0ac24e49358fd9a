/*
 * Posted by scheduleFinish. It calls finish only if the activity isn't already finishing, so
 * repeated posts close it once.
 */
package com.tencent.h5game.sdk.ipc;

class FinishRunnable implements Runnable {
    final TBSGameHostBridgeActivity activity;

    FinishRunnable(TBSGameHostBridgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if(!this.activity.finishing) {
            this.activity.finish();
        }

        this.activity.finishing = true;
    }
}
