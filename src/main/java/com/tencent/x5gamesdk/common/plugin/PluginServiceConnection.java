/*
 * Receives bind callbacks for a PluginProxy's service. Connection setup is handed to TaskExecutor
 * as a ServiceConnectedTask. Disconnection is handled inline: it clears the proxy's service,
 * resets its pending tasks, and ends the connecting state under the proxy lock.
 */
package com.tencent.x5gamesdk.common.plugin;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import com.tencent.x5gamesdk.common.task.TaskExecutor;
import com.tencent.mtt.log.access.Logs;

 class PluginServiceConnection implements ServiceConnection
{

    final PluginProxy owner;

    PluginServiceConnection(PluginProxy pluginproxy)
    {
        owner = pluginproxy;
    }

    @Override
    public void onServiceConnected(ComponentName componentname, IBinder ibinder)
    {
        // Setup runs as a queued task instead of inside this callback.
        TaskExecutor.execute(new ServiceConnectedTask(this, ibinder, componentname));
    }

    @Override
    public void onServiceDisconnected(ComponentName componentname)
    {
        Logs.d("QBPluginProxy", (new StringBuilder()).append("onServiceDisconnected=").append(componentname).toString());
        owner.service = null;
        owner.pendingTasks.reset();
        // connecting is changed only while holding the proxy lock, the same way the connected path
        // changes it.
        owner.lock.lock();
        try
        {
            owner.connecting = false;
        }
        finally
        {
            owner.lock.unlock();
        }
        // the bind result is reported only once
        if(!owner.reported)
        {
            owner.reported = true;
            PluginStatReporter.recordStat("PluginServiceBind", PluginStatReporter.STAT_BIND_SERVICE, 217);
            PluginStatReporter.reportStat("PluginServiceBind", PluginStatReporter.STAT_BIND_SERVICE, 217);
        }
    }
}
