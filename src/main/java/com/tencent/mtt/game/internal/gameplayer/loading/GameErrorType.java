/*
 * Error kinds that GameLoadingView turns into an error message and a reload or close link.
 */
package com.tencent.mtt.game.internal.gameplayer.loading;

enum GameErrorType {
	NONE, PLUGIN_LOAD_ERROR, SPACE_NOT_ENOUGHT_ERROR, LOAD_ERROR, ERROR_GAME_IMFORATION, CPU_UNSUPPORT,ENGINEFRAMEWORK_LOAD_ERROR, 
	RUNTIME_GAME_LOADING_ERROR,ENGINE_INIT_ERROR
}
