/*
 * Completes a service bind outside the connection callback. It wraps the binder as the proxy's
 * service and lets the proxy react through onConnected. It then clears the connecting flag under
 * the proxy lock and reports the bind stat once.
 */
package com.tencent.x5gamesdk.common.plugin;

import android.content.ComponentName;
import android.os.IBinder;
import android.os.RemoteException;
import com.tencent.x5gamesdk.common.task.SimpleTask;
import com.tencent.mtt.log.access.Logs;

 class ServiceConnectedTask extends SimpleTask
{

    private final PluginServiceConnection connection;

    private final IBinder binder;

    private final ComponentName componentName;

    ServiceConnectedTask(PluginServiceConnection pluginserviceconnection, IBinder ibinder, ComponentName componentname)
    {
        connection = pluginserviceconnection;
        binder = ibinder;
        componentName = componentname;
    }

    @Override
    public void execute()
    {
        connection.owner.service = PluginServiceStub.asInterface(binder);
        try
        {
            connection.owner.onConnected();
        }
        catch(RemoteException remoteexception)
        {
            // A RemoteException from onConnected is only printed, and the connecting flag is still
            // cleared and the bind still reported below.
            remoteexception.printStackTrace();
        }
        Logs.d("QBPluginProxy", (new StringBuilder()).append("onServiceConnected ,name: ").append(componentName).append(",").append(connection.owner.service).toString());
        connection.owner.lock.lock();
        try
        {
            connection.owner.connecting = false;
        }
        finally
        {
            connection.owner.lock.unlock();
        }
        // the bind result is reported only once
        if(!connection.owner.reported)
        {
            // The reported flag is shared with onServiceDisconnected, so whichever of the two
            // paths reaches this point first decides the single bind stat that is sent.
            connection.owner.reported = true;
            PluginStatReporter.recordStat("PluginServiceBind", PluginStatReporter.STAT_BIND_SERVICE, 20);
            PluginStatReporter.reportStat("PluginServiceBind", PluginStatReporter.STAT_BIND_SERVICE, PluginStatReporter.CODE_CONNECTED);
        }
    }
}
