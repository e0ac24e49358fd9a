/*
 * Type 0 posts a runnable that sends the URL as a command. Every click logs, clears this button's
 * dot and the float dot, drops the menu bubble, dismisses any bubble and folds an expanded menu.
 */
package com.tencent.mtt.game.internal.gameplayer.menu;

import android.view.View;

import com.tencent.mtt.game.base.impl.SdkHostImpl;

class OperationClickListener
  implements View.OnClickListener
{
  final GameFloatMenu menu;
  final String url;
  final String label;
  final int type;

  OperationClickListener(GameFloatMenu menu, int type, String url, String label)
  {
    this.menu = menu;
    this.type = type;
    this.url = url;
    this.label = label;
  }

  @Override
  public void onClick(View view)
  {
    if (this.type == 0)
      this.menu.handler.post(new OperationClickRunnable(this));
    SdkHostImpl.getInstance().statAction("ASCD18");
    this.menu.buttonsView.setButtonDot(this.label, false);
    this.menu.floatView.setShowDot(false);
    // Clearing the menu bubble keeps the next expand from showing the same bubble again.
    this.menu.manager.setMenuBubble(null);
    this.menu.handler.removeMessages(22);
    this.menu.handler.sendEmptyMessage(22);
    if (this.menu.state == MenuState.EXPANDED)
      this.menu.handler.sendEmptyMessage(4);
  }
}
