package com.tencent.mtt.game.internal.gameplayer;

import android.content.Context;

import com.tencent.mtt.game.api.DisplayController;
import com.tencent.mtt.game.api.GamePlayerManager2;
import com.tencent.mtt.game.api.GamePlayerResolver;
import com.tencent.mtt.game.api.GamePlayerView;
import com.tencent.mtt.game.api.GameRuntime;
import com.tencent.mtt.game.api.GameSession;
import com.tencent.mtt.game.api.MessageBridge;
import com.tencent.mtt.game.api.config.GameBridge;
import com.tencent.mtt.game.internal.player.GamePlayerService;

/**
 * Factory for players, views and the default service, and holder of the resolver and message
 * bridge shared through the singleton.
 */
public class GamePlayerManager implements GamePlayerManager2 {
    private MessageBridge mService;
    private GamePlayerResolver mResolver;

    /**
     * Synchronized so that racing first calls still create only one instance, which then lives for
     * the process.
     */
    public static synchronized GamePlayerManager getInstance() {
        if (sInstance == null) {
            sInstance = new GamePlayerManager();
        }
        return sInstance;
    }

    private static GamePlayerManager sInstance;

    public GameSession createGamePlayer(Context context) {
        // Players made here always get null as the second constructor argument.
        return new GamePlayer(context, null);
    }

    public GameRuntime createGamePlayerDefaultService(Context context, GameBridge service) {
        return new GamePlayerService(context, service);
    }

    @Override
    public GamePlayerView createGamePlayerView(Context context) {
        return new com.tencent.mtt.game.internal.gameplayer.loading.GamePlayerViewImpl(context);
    }

    public GamePlayerView createGamePlayerView(Context context, DisplayController controller) {
        return new com.tencent.mtt.game.internal.gameplayer.loading.GamePlayerViewImpl(context, controller);
    }

    @Override
    public int getVersion() {
        // Same value GamePlayerRuntimeProxy reports for the "version" key.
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
