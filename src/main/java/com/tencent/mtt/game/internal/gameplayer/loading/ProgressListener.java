/*
 * Receives each simulated progress value from ProgressCalculator on the main thread.
 */
package com.tencent.mtt.game.internal.gameplayer.loading;

public interface ProgressListener {
    void onProgress(int progress);
}
