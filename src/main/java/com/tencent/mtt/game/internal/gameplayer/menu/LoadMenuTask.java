/*
 * Restores the saved position, resets the float view and sets the button entries. It then posts
 * TaskFinishedRunnable so that the completion callback runs on the menu handler.
 */
package com.tencent.mtt.game.internal.gameplayer.menu;

import android.graphics.Point;

import com.tencent.mtt.game.api.GameRuntime;
import com.tencent.mtt.game.api.menu.data.MenuData;

class LoadMenuTask
  implements Runnable
{
  final GameFloatMenu menu;
  final GameRuntime user;
  final LoadCallback callback;

  LoadMenuTask(GameFloatMenu menu, GameRuntime user, LoadCallback callback)
  {
    this.menu = menu;
    this.user = user;
    this.callback = callback;
  }

  @Override
  public void run()
  {
    Point position = this.menu.manager.computeMenuPosition();
    this.menu.posX = position.x;
    this.menu.posY = position.y;
    this.menu.floatView.resetPosition();
    MenuData menuData = this.menu.manager.buildMenuItems(this.menu.startParams, this.user);
    this.menu.buttonsView.setButtonsData(menuData);
    // Posted last, so the callback runs only after the position and the buttons are both set.
    this.menu.handler.post(new TaskFinishedRunnable(this));
  }
}
