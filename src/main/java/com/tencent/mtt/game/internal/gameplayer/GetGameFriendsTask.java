/*
 * Main-thread task for the engine's friend-list request: it asks the player's download helper for
 * the game friends, and the result reaches the engine as JSON through JsValueCallback.
 */
package com.tencent.mtt.game.internal.gameplayer;

import android.webkit.ValueCallback;

import org.json.JSONObject;

class GetGameFriendsTask implements Runnable {
    final GamePlayerRuntimeProxy proxy;
    final ValueCallback callback;
    final JSONObject params;

    GetGameFriendsTask(GamePlayerRuntimeProxy proxy, JSONObject params, ValueCallback callback) {
        this.proxy = proxy;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void run() {
        proxy.gamePlayer.getDownloadHelper().getGameFriends(params, new JsValueCallback(callback, "get_game_friends"));
    }
}
