/*
 * Receives EngineTask's download lifecycle and is implemented by LoadTask. shouldWaitForDownload
 * returning true means the implementation will answer the callback itself; false lets preparation
 * go ahead at once.
 */
package com.tencent.mtt.game.internal.gameplayer.gameengine;

import android.webkit.ValueCallback;

import com.tencent.mtt.game.internal.gameplayer.GameEngineInfo;

public interface  DownloadListener {
	public void onPrepare(GameEngineInfo gameInfo);
	public void onDownloadStart(GameEngineInfo gameInfo);
	public void onDownloadStop(GameEngineInfo gameInfo);
	public void onDownloadSuccess(GameEngineInfo gameInfo);
	public void onDownloadProgress(GameEngineInfo gameInfo,int progress);
	public void onDownloadFail(GameEngineInfo gameInfo,int minVersion,int maxVersion);
	public boolean shouldWaitForDownload(GameEngineInfo game, final ValueCallback<Boolean> callback);
}
