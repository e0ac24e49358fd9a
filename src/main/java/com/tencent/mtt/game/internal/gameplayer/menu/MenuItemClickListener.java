/*
 * Action 0 posts a runnable that sends the item URL as a command, and action 1 asks the listener
 * for game state. Every click then logs, clears the float dot, dismisses any bubble and folds an
 * expanded menu.
 */
package com.tencent.mtt.game.internal.gameplayer.menu;

import android.view.View;

import com.tencent.mtt.game.base.impl.SdkHostImpl;

class MenuItemClickListener
  implements View.OnClickListener
{
  final GameFloatMenu menu;
  final String url;
  final int action;

  MenuItemClickListener(GameFloatMenu menu, int action, String url)
  {
    this.menu = menu;
    this.action = action;
    this.url = url;
  }

  @Override
  public void onClick(View view)
  {
    if (this.action == 0)
      this.menu.handler.post(new MenuItemClickRunnable(this));
    else if ((this.action == 1) && (this.menu.menuListener != null))
      this.menu.menuListener.notifyGameState();
    SdkHostImpl.getInstance().statAction("ASCD17");
    this.menu.floatView.setShowDot(false);
    this.menu.handler.removeMessages(22);
    this.menu.handler.sendEmptyMessage(22);
    if (this.menu.state == MenuState.EXPANDED)
      this.menu.handler.sendEmptyMessage(4);
  }
}
