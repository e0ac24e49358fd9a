/*
 * Binds clients to the plugin binder singleton, and first initializes that binder when the service
 * runs in the plugin process.
 */
package com.tencent.mgame.app;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.tencent.h5game.sdk.priv.TbsPluginAdapter;
import com.tencent.x5gamesdk.common.plugin.PluginBinder;
import com.tencent.x5gamesdk.common.utils.ProcessUtils;

public class BaseService extends Service {
  public static final String TAG = BaseService.class.getSimpleName();

  @Override
  public IBinder onBind(Intent intent) {
    // Stays null for any other action, which tells Android that the bind is refused.
    IBinder result = null;

    if ("com.tencent.mgame.ACTION_PLUGIN_SERV".equals(intent.getAction())) {
      // Outside the plugin process the binder is returned without this init call.
      if(ProcessUtils.isPluginProcess(getApplicationContext())){
        PluginBinder.getInstance().init(getApplicationContext(),getApplicationContext(),false,
            new TbsPluginAdapter(),null);
      }
      result = PluginBinder.getInstance();
    }

    return result;
  }
}
