/*
 * The install lifecycle from EngineLoaderBase.setState, implemented by LoadTask; onInstallFail
 * receives the loader's progress.
 */
package com.tencent.mtt.game.internal.gameplayer.gameengine;

import com.tencent.mtt.game.internal.gameplayer.GameEngineInfo;
import com.tencent.smtt.gameengine.IGameEngine;

public interface LoadCallback {
	public void onInstallStart(GameEngineInfo gameInfo);
	public void onInstallSuccess(GameEngineInfo gameInfo, IGameEngine engine);
	public void onInstallFail(GameEngineInfo gameInfo,int progress);
	}
