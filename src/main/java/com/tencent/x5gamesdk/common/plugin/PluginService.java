/*
 * Binder interface that asks a remote service whether a plugin is installed, or installs one from
 * a QBPluginItemInfo, optionally with an int flag.
 */
package com.tencent.x5gamesdk.common.plugin;

import android.os.IInterface;
import android.os.RemoteException;

public interface PluginService extends IInterface
{

    public abstract boolean isPluginInstalled(String s)
        throws RemoteException;

    public abstract boolean installPlugin(String s, QBPluginItemInfo qbpluginiteminfo)
        throws RemoteException;

    public abstract boolean installPluginWithFlags(String s, QBPluginItemInfo qbpluginiteminfo, int i)
        throws RemoteException;
}
