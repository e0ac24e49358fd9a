// Stand-in for the game engine plug-in contract (com.tencent.smtt.gameengine): the native engine
// itself is not here; the project's GamePlayerRuntimeProxy implements this.
package com.tencent.smtt.gameengine;

import android.os.Bundle;
import android.webkit.ValueCallback;

import org.json.JSONObject;

/**
 * What a game engine asks of the player that runs it: values, messages, and the account, pay
 * and share requests whose answers come back through the callback.
 */
public interface IGameEngineRuntimeProxy {
    Object x5GamePlayer_get_value(String key);

    boolean x5GamePlayer_set_value(String key, Object value);

    void x5GamePlayer_send_msg(JSONObject params);

    void x5GamePlayer_stop_game_engine();

    void x5GamePlayer_login(JSONObject params, ValueCallback callback);

    void x5GamePlayer_logout(JSONObject params, ValueCallback callback);

    void x5GamePlayer_pay(JSONObject params, ValueCallback callback);

    void x5GamePlayer_share(JSONObject params, ValueCallback callback);

    void x5GamePlayer_send_to_desktop(JSONObject params, ValueCallback callback);

    void x5GamePlayer_get_game_friends(JSONObject params, ValueCallback callback);

    void x5GamePlayer_open_topicCircle(JSONObject params, ValueCallback callback);

    void x5GamePlayer_refresh_token(JSONObject params, ValueCallback callback);

    void x5GamePlayer_getUserInfo(JSONObject params, ValueCallback callback);

    void x5GamePlayer_getAvailableLoginType(JSONObject params, ValueCallback callback);

    Object x5GamePlayer_invoke_Method(String name, Bundle bundle);
}
