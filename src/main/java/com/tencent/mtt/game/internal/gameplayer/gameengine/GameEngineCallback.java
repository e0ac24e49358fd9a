/*
 * Callback interface through which engine loading reports its lifecycle: start, progress, pause,
 * resume, update, finish, cancel, failure and the ready engine, each tagged with the
 * GameEngineInfo it concerns.
 */
package com.tencent.mtt.game.internal.gameplayer.gameengine;

import android.webkit.ValueCallback;

import com.tencent.mtt.game.internal.gameplayer.GameEngineInfo;
import com.tencent.smtt.gameengine.IGameEngine;

public abstract interface GameEngineCallback
{
  /**
   * The answer to a plugin request goes back through the ValueCallback, so it can be delivered
   * after this method returns.
   */
  public abstract boolean handleRequest(PluginInfo pluginInfo, ValueCallback<Boolean> callback);
  
  public abstract void onCancel(GameEngineInfo gameInfo);
  
  public abstract void onEngineReady(GameEngineInfo gameInfo, IGameEngine engine);
  
  public abstract void onFailed(GameEngineInfo gameInfo, int errorCode, int rawErrorCode);
  
  public abstract void onFinish(GameEngineInfo gameInfo);
  
  public abstract void onPause(GameEngineInfo gameInfo);
  
  public abstract void onProgress(GameEngineInfo gameInfo, int progress);
  
  public abstract void onResume(GameEngineInfo gameInfo);
  
  public abstract void onStart(GameEngineInfo gameInfo);
  
  public abstract void onUpdate(GameEngineInfo gameInfo, int value);
}
