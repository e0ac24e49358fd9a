package com.tencent.x5gamesdk.common.plugin;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The plugin service as its clients see it (PluginBinder in the ":plugin" process, reached
 * through PluginServiceStub). getPluginInfo answers from the plugin list and the installed
 * plugins; downloads and installs run in the service and are reported to the listeners added
 * with addListener. The loader of installPlugin stays with the caller: the service installs,
 * the caller loads.
 */
public interface PluginService2 extends IInterface {

    QBPluginItemInfo getPluginInfo(String packageName) throws RemoteException;

    void installPlugin(String packageName, String path, String md5, PluginResultCallback loader) throws RemoteException;

    void install(String packageName, String path, int flag, PluginService installer) throws RemoteException;

    /** State of the plugin list: 0 not fetched yet, 1 there, 2 the fetch failed; -1 unreachable. */
    int getWupStatus();

    /** 0 when a newer version is on its way, 1 when there is none to fetch. */
    int updatePlugin(String packageName, boolean force, boolean silent) throws RemoteException;

    void refreshPluginInfo(String packageName, boolean force, boolean silent) throws RemoteException;

    /** 0 when the download of the plugin's package started, else a PluginManager.ERR_* code. */
    int downloadPlugin(String packageName, long extFlag) throws RemoteException;

    void stopDownload(String packageName, boolean deleteFile) throws RemoteException;

    void addListener(RemotePluginListener listener) throws RemoteException;

    void removeListener(RemotePluginListener listener) throws RemoteException;
}
