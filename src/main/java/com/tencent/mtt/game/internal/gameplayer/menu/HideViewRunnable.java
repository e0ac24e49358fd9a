/*
 * MenuHandler posts this while expanding; it sets the floating view to GONE once the expand has
 * started.
 */
package com.tencent.mtt.game.internal.gameplayer.menu;

import android.view.View;

class HideViewRunnable
  implements Runnable
{
  final MenuHandler handler;

  HideViewRunnable(MenuHandler handler)
  {
    this.handler = handler;
  }

  @Override
  public void run()
  {
    this.handler.menu.floatView.setVisibility(View.GONE);
  }
}
