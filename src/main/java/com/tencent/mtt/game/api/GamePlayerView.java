package com.tencent.mtt.game.api;

import android.content.Context;
import android.widget.FrameLayout;

import com.tencent.mtt.game.api.config.GameBridge;
import com.tencent.mtt.game.base.event.GameEvent;

import org.json.JSONObject;

/**
 * Player view contract. IGamePlayerManager.createGamePlayerView returns one, and all behaviour,
 * from events to pause and release, lives in subclasses.
 */
public abstract class GamePlayerView extends FrameLayout {

    public GamePlayerView(Context context) {
        super(context);
    }

    public abstract void release();

    public abstract void setCallback(GameCallback callback);

    public abstract void handleEvent(int type, JSONObject data);

    public abstract void pause();

    public abstract void setConfig(GameBridge config);

    public abstract boolean dispatchEvent(GameEvent event);

    public abstract void setStartParams(StartParams params);

    public abstract void resume();
}
