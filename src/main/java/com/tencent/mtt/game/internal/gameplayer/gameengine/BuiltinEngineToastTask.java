/*
 * Shows a long toast with the LocalGameEngine's game info path; copyLocal posts it to the main
 * looper once a component copy succeeds.
 */
package com.tencent.mtt.game.internal.gameplayer.gameengine;

import android.widget.Toast;

class BuiltinEngineToastTask
  implements Runnable
{
  final LocalGameEngine installer;
  
  BuiltinEngineToastTask(LocalGameEngine installer)
  {
    this.installer = installer;
  }
  
  @Override
  public void run()
  {
    Toast.makeText(this.installer.context, "使用内置: " + this.installer.gameInfo.getPath(), Toast.LENGTH_LONG).show();
  }
}
