/*
 * A click sends message 4, which MenuHandler handles by folding the expanded buttons.
 */
package com.tencent.mtt.game.internal.gameplayer.menu;

import android.view.View;

class FoldClickListener
  implements View.OnClickListener
{
  final GameFloatMenu menu;

  FoldClickListener(GameFloatMenu menu)
  {
    this.menu = menu;
  }

  @Override
  public void onClick(View view)
  {
    this.menu.handler.sendEmptyMessage(4);
  }
}
