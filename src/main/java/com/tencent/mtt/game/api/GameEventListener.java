/*
 * Listener contract for a game host: dispatching data with channel info, typed events with a
 * PageCallback, attaching and detaching views, status changes and data updates.
 */
package com.tencent.mtt.game.api;

import android.view.View;

import org.json.JSONObject;

public interface GameEventListener {
    public boolean dispatch(String data, JSONObject channelInfo);

    void onEvent(int eventType, int eventCode, String errMsg, PageCallback callback, JSONObject result);

    void attach(View view, JSONObject channelInfo);

    void detach(View view, JSONObject channelInfo);

    void onStatus(int wrapperStatus);

    void update(JSONObject data);
}
