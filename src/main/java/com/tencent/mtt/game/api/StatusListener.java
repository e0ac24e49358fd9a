package com.tencent.mtt.game.api;

public interface StatusListener {
    /**
     * Called with the new status code.
     */
    void onChanged(int status);
}
