/*
 * Steps of game loading that GameLoadingView tracks in order to choose its status text.
 */
package com.tencent.mtt.game.internal.gameplayer.loading;

enum LoadingStage {
	NONE, IMFORATION_START, PLUGIN_LOADING, PLUGIN_LOADING_PAUSE, PLUGIN_INSTALLING, RUNTIME_GAME_LOADING
}
