/*
 * Contract for the player manager that VideoEngine loads by reflection; VideoEngine returns it
 * only when getVersion reports 64.
 */
package com.tencent.mtt.game.api;

import android.content.Context;

public interface IGamePlayerManager {

    int getVersion();

    void setGamePlayerPrivateResolver(GamePlayerResolver privateResolver);

    GamePlayerView createGamePlayerView(Context context);
}
