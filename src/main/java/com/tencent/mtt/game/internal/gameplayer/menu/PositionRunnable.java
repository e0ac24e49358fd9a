/*
 * Writes the side and height ratio from savePosition into GamePlayerSettings, from which
 * computeMenuPosition reads them back. The write runs through TaskExecutor.
 */
package com.tencent.mtt.game.internal.gameplayer.menu;

import com.tencent.mtt.game.internal.gameplayer.settings.GamePlayerSettings;

class PositionRunnable
  implements Runnable
{
  final FloatMenuManager manager;
  final int showSide;
  final int yRatio;

  PositionRunnable(FloatMenuManager manager, int showSide, int yRatio)
  {
    this.manager = manager;
    this.showSide = showSide;
    this.yRatio = yRatio;
  }

  @Override
  public void run()
  {
    GamePlayerSettings.getInstance().saveMenuPosition(this.showSide, this.yRatio);
  }
}
