/*
 * Mutable start settings for a game, set and read through GameRuntime and
 * GamePlayerView.setStartParams.
 */
package com.tencent.mtt.game.api;

public class StartParams {

    public String appId = "";
    public String path = "";
    public String extra = "";
    public int mode = 0;
    public int version = 1;
}
