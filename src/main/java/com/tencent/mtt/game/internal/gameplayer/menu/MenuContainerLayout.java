/*
 * Ties the menu to its window. Attaching sends message 10, which moves the menu to SHOWN, and
 * detaching saves the current position.
 */
package com.tencent.mtt.game.internal.gameplayer.menu;

import android.content.Context;
import android.widget.FrameLayout;

class MenuContainerLayout extends FrameLayout
{
  final GameFloatMenu menu;

  MenuContainerLayout(GameFloatMenu menu, Context context)
  {
    super(context);
    this.menu = menu;
  }

  @Override
  protected void onAttachedToWindow()
  {
    super.onAttachedToWindow();
    this.menu.handler.sendEmptyMessage(10);
  }

  @Override
  protected void onDetachedFromWindow()
  {
    // Runs on every detach, so computeMenuPosition restores the last position the menu reached.
    this.menu.manager.savePosition(this.menu.posX, this.menu.posY);
    super.onDetachedFromWindow();
  }
}
