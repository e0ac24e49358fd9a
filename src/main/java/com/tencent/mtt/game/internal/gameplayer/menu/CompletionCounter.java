/*
 * Counts ticks toward a fixed total, runs an optional callback when the total is reached, then
 * starts again from zero.
 */
package com.tencent.mtt.game.internal.gameplayer.menu;

class CompletionCounter {
    private volatile int total;
    private volatile int count;
    private CompletionCallback callback;

    /**
     *
     * @param total total positions to complete
     * @param callback null if not needed
     */
    public CompletionCounter(int total, CompletionCallback callback) {
        this.total = total;
        this.count = 0;
        this.callback = callback;
    }

    /**
     * 不同的完成状态，可以针对性的累计当前已完成的任务个数
     * 如果按总数计，和预期计数对不齐。
     */
    public void tick() {
        // Only an exact match fires, so a total of zero or less does not fire; the reset lets the
        // next total ticks fire again.
        count++;
        if (count == total) {
            if (callback != null) {
                callback.onComplete();
            }
            reset();
        }
    }

    public void reset() {
        this.count = 0;
    }
}
