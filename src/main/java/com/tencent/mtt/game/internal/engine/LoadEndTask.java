/*
 * Runnable that sends ge_load_game_end through the client's runtime proxy; GamePageClient and
 * LoadProgressTask post it once a load has ended.
 */
package com.tencent.mtt.game.internal.engine;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @LoadEndTask，发送游戏加载结束消息
 * 
 */
class LoadEndTask implements Runnable
{
    final GamePageClient client;

    LoadEndTask(GamePageClient client)
    {
        this.client = client;
    }

    public void run()
    {
        JSONObject json = new JSONObject();
        try
        {
            json.put("type", "ge_load_game_end");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        client.runtimeProxy.x5GamePlayer_send_msg(json);
    }
}
