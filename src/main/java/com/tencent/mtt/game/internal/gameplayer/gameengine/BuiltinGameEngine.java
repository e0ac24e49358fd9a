/*
 * Engine loader that needs no download or copy step: prepare lazily builds one GameEngine from the
 * context and reports its readiness, and createEngine hands back that same instance.
 */
package com.tencent.mtt.game.internal.gameplayer.gameengine;

import android.content.Context;

import com.tencent.mtt.game.internal.engine.GameEngine;
import com.tencent.mtt.game.internal.gameplayer.GameEngineInfo;
import com.tencent.smtt.gameengine.IGameEngine;

public class BuiltinGameEngine extends EngineLoaderBase
{
  private GameEngine engine2;
  
  public BuiltinGameEngine(Context context, GameEngineInfo gameInfo, LoadCallback callback)
  {
    super(context, gameInfo, callback);
  }
  
  @Override
  protected IGameEngine createEngine()
  {
    // Null until prepare has run.
    return this.engine2;
  }
  
  @Override
  protected boolean prepare()
  {
    if (this.engine2 == null) {
      this.engine2 = new GameEngine(this.context);
    }
    return this.engine2.isReady();
  }
}
