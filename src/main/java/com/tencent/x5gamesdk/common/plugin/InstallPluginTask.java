/*
 * Runs one plugin install request as a task. It forwards the plugin id, path and flag, together
 * with a PluginService, to the owning proxy's connected service, and does nothing if the proxy has
 * no service yet.
 */
package com.tencent.x5gamesdk.common.plugin;

import android.os.RemoteException;
import com.tencent.x5gamesdk.common.task.SimpleTask;
import com.tencent.mtt.log.access.Logs;

 class InstallPluginTask extends SimpleTask
{

    private final PluginService installer;

    private final String pluginId;

    private final String pluginPath;

    private final int installFlag;
    final PluginProxy owner;

    InstallPluginTask(PluginProxy pluginproxy, PluginService pluginservice, String s, String s1, int i)
    {
        owner = pluginproxy;
        installer = pluginservice;
        pluginId = s;
        pluginPath = s1;
        installFlag = i;
    }

    @Override
    public void execute()
    {
        // With no connected service the request is dropped silently and no stat is recorded.
        if(owner.service != null)
            try
            {
                Logs.d("QBPluginSystem", (new StringBuilder()).append("inStallPlugin into=").append(installer).toString());
                owner.service.install(pluginId, pluginPath, installFlag, installer);
            }
            catch(RemoteException remoteexception)
            {
                // A RemoteException from the install call is both recorded and reported under the
                // install stat with code 211.
                PluginStatReporter.recordStat(pluginId, PluginStatReporter.STAT_INSTALL, 211);
                PluginStatReporter.reportStat(pluginId, PluginStatReporter.STAT_INSTALL, 211);
                remoteexception.printStackTrace();
            }
    }
}
