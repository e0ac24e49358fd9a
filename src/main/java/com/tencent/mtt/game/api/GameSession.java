/*
 * Lifecycle contract for a game session, following start, resume, pause, stop and destroy. It adds
 * reset, muting, tagged method calls with a Bundle, JSON state in and out, scene info and the
 * MessageBridge it uses.
 */
package com.tencent.mtt.game.api;

import android.os.Bundle;

import com.tencent.mtt.game.api.util.model.GameSceneInfo;

import org.json.JSONObject;

public interface GameSession {

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void reset();

    void setMuted(boolean muted);

    Object callMethod(String tag, Bundle bundle);

    void updateData(JSONObject data);

    JSONObject getState();

    GameSceneInfo getSceneInfo();

    void setBridge(MessageBridge bridge);
}
