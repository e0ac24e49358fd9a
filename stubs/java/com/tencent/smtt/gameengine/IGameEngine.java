// Stand-in for the game engine plug-in contract (com.tencent.smtt.gameengine): the native engine
// itself is not here; the project's own GameEngine implements this.
package com.tencent.smtt.gameengine;

import android.os.Bundle;
import android.view.View;

import org.json.JSONObject;

/**
 * A game engine as the game player drives it.
 */
public interface IGameEngine {
    void game_engine_set_runtime_proxy(IGameEngineRuntimeProxy proxy);

    void game_engine_init(String gameInfo);

    View game_engine_get_view();

    Object game_engine_invoke_method(String methodName, Bundle args);

    void game_engine_send_msg(JSONObject message);

    void game_engine_onResume();

    void game_engine_onPause();

    void game_engine_onStop();
}
