/*
 * Engine loader for components that are already installed: prepare has nothing to do and always
 * succeeds, and createEngine loads the engine by the game info's jar and secondary names.
 */
package com.tencent.mtt.game.internal.gameplayer.gameengine;

import android.content.Context;

import com.tencent.mtt.game.internal.gameplayer.GameEngineInfo;
import com.tencent.smtt.gameengine.IGameEngine;

public class PluginGameEngine extends EngineLoaderBase
{
  public PluginGameEngine(Context context, GameEngineInfo gameInfo, LoadCallback callback)
  {
    super(context, gameInfo, callback);
  }
  
  @Override
  protected IGameEngine createEngine()
  {
    return super.loadEngine(this.gameInfo.getJarName(), this.gameInfo.getSecondaryName());
  }
  
  @Override
  protected boolean prepare()
  {
    return true;
  }
}
