/*
 * Ends a shown bubble. It removes itself as the menu callback and unlocks the menu and its
 * touches. It then either schedules a hide after one second or sends the waiting bubble for
 * display.
 */
package com.tencent.mtt.game.internal.gameplayer.menu;

class ShowCallback
  implements MenuCallback
{
  final GameFloatMenu menu;

  ShowCallback(GameFloatMenu menu)
  {
    this.menu = menu;
  }

  @Override
  public void onDismiss()
  {
    this.menu.menuCallback = null;
    this.menu.locked = false;
    this.menu.floatView.setTouchLocked(false);
    if (this.menu.pendingBubble == null)
    {
      this.menu.handler.sendEmptyMessageDelayed(2, 1000L);
      return;
    }
    this.menu.handler.obtainMessage(21, this.menu.pendingBubble).sendToTarget();
  }
}
