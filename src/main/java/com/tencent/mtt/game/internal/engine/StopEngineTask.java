/*
 * Asks the client's runtime proxy to stop the game engine when run.
 */
package com.tencent.mtt.game.internal.engine;

class StopEngineTask implements Runnable
{
    GamePageClient client;

    public void run()
    {
        client.runtimeProxy.x5GamePlayer_stop_game_engine();
    }
}
