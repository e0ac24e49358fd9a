/*
 * Sends the operation URL to the menu listener as a command, and does nothing when no listener is
 * set.
 */
package com.tencent.mtt.game.internal.gameplayer.menu;

class OperationClickRunnable
  implements Runnable
{
  final OperationClickListener click;

  OperationClickRunnable(OperationClickListener click)
  {
    this.click = click;
  }

  @Override
  public void run()
  {
    if (this.click.menu.menuListener != null) {
      this.click.menu.menuListener.sendCommand(this.click.url);
    }
  }
}
