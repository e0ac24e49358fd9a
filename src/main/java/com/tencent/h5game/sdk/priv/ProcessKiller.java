/*
 * Ends the current process when run, by passing its own pid to android.os.Process.killProcess, so
 * nothing after it in that process executes.
 */
package com.tencent.h5game.sdk.priv;

class ProcessKiller implements Runnable {
    final GamePlayerController host;

    ProcessKiller(GamePlayerController playerController) {
        host = playerController;
    }

    @Override
    public void run() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
