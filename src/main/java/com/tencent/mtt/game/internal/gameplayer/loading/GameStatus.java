package com.tencent.mtt.game.internal.gameplayer.loading;

/**
 * What the loading screen shows: nothing yet, the loading progress, or an error with its button.
 */
public enum GameStatus {
    NONE, GAME_LOADING, GAME_ERROR
}
