/*
 * Shows a long toast with a component name; copyLocal posts it to the main looper after that
 * component is extracted and its paths are set.
 */
package com.tencent.mtt.game.internal.gameplayer.gameengine;

import android.widget.Toast;

class LocalEngineToastTask
  implements Runnable
{
  final String engineName;
  final LocalGameEngine installer;
  
  LocalEngineToastTask(LocalGameEngine installer, String engineName)
  {
    this.installer = installer;
    this.engineName = engineName;
  }
  
  @Override
  public void run()
  {
    Toast.makeText(this.installer.context, "本地引擎" + this.engineName, Toast.LENGTH_LONG).show();
  }
}
