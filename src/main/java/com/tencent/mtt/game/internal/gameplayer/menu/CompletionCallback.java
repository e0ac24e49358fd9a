/*
 * Callback run once a CompletionCounter's ticks reach its total.
 */
package com.tencent.mtt.game.internal.gameplayer.menu;

public interface CompletionCallback {

    /**
     * 计数达到总数时调用
     */
    void onComplete();
}
