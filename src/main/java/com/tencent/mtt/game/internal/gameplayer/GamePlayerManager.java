/*
 * Creates game player sessions, services and views, and holds the resolver and message bridge that
 * other code sets and reads through it. One shared instance comes from getInstance. The setters
 * simply replace fields that stay null until they are set.
 */
package com.tencent.mtt.game.internal.gameplayer;

import android.content.Context;
import android.view.View;

import com.tencent.mtt.game.api.DisplayController;
import com.tencent.mtt.game.api.GameEventListener;
import com.tencent.mtt.game.api.IGamePlayerManager;
import com.tencent.mtt.game.api.GamePlayerResolver;
import com.tencent.mtt.game.api.GamePlayerView;
import com.tencent.mtt.game.api.GameRuntime;
import com.tencent.mtt.game.api.GameSession;
import com.tencent.mtt.game.api.MessageBridge;
import com.tencent.mtt.game.api.PageCallback;
import com.tencent.mtt.game.api.config.GameBridge;
import com.tencent.mtt.game.internal.player.GamePlayerService;

import org.json.JSONObject;

public class GamePlayerManager implements IGamePlayerManager {
    private MessageBridge mService;
    private GamePlayerResolver mResolver;

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized GamePlayerManager getInstance() {
        if (sInstance == null) {
            sInstance = new GamePlayerManager();
        }
        return sInstance;
    }

    private static GamePlayerManager sInstance;

    public GameSession createGamePlayer(Context context) {
        // Players made here have no host view: their events go to a listener that drops them.
        return new GamePlayer(context, new GameEventListener() {
            // Returning false reports each dispatched URL as not handled.
            public boolean dispatch(String data, JSONObject channelInfo) {
                return false;
            }

            public void onEvent(int eventType, int eventCode, String errMsg, PageCallback callback, JSONObject result) {
            }

            public void attach(View view, JSONObject channelInfo) {
            }

            public void detach(View view, JSONObject channelInfo) {
            }

            public void onStatus(int wrapperStatus) {
            }

            public void update(JSONObject data) {
            }
        });
    }

    public GameRuntime createGamePlayerDefaultService(Context context, GameBridge service) {
        return new GamePlayerService(context, service);
    }

    @Override
    public GamePlayerView createGamePlayerView(Context context) {
        // Fully qualified because the loading view shares its simple name with the imported API
        // interface.
        return new com.tencent.mtt.game.internal.gameplayer.loading.GamePlayerView(context);
    }

    public GamePlayerView createGamePlayerView(Context context, DisplayController controller) {
        return new com.tencent.mtt.game.internal.gameplayer.loading.GamePlayerView(context, controller);
    }

    @Override
    public int getVersion() {
        // Matches the version that GamePlayerRuntimeProxy reports to the engine for the "version"
        // key.
        return 64;
    }

    public GamePlayerResolver getGamePlayerPrivateResolver() {
        return mResolver;
    }

    @Override
    public void setGamePlayerPrivateResolver(GamePlayerResolver resolver) {
        this.mResolver = resolver;
    }

    public MessageBridge getGamePlayerService() {
        return mService;
    }

    public void setGamePlayerService(MessageBridge service) {
        this.mService = service;
    }
}
