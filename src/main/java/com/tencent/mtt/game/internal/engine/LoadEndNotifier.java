/*
 * Runnable that sends ge_load_game_end through the runtime proxy of the client held by the given
 * LoadProgressTask; that proxy must be set when it runs.
 */
package com.tencent.mtt.game.internal.engine;

import org.json.JSONException;
import org.json.JSONObject;

class LoadEndNotifier implements Runnable
{
    final LoadProgressTask progressTask;

    LoadEndNotifier(LoadProgressTask task)
    {
        progressTask = task;
    }

    //loading has finished, notify the end of loading
    public void run()
    {
        JSONObject json = new JSONObject();
        try
        {
            json.put("type","ge_load_game_end");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        progressTask.client.runtimeProxy.x5GamePlayer_send_msg(json);
    }
}
