/*
 * Extends MessageBridge with access to start parameters, ChannelInfo lookup by category, a
 * readiness check and the GameBridge manager.
 */
package com.tencent.mtt.game.api;

import com.tencent.mtt.game.api.config.GameBridge;
import com.tencent.mtt.game.api.util.model.ChannelInfo;

public interface GameRuntime extends MessageBridge {

  public StartParams getParams();

  public void setParams(StartParams params);

  public ChannelInfo getSubView(String category);

  public boolean isReady();

  public GameBridge getManager();
}
