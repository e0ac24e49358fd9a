package com.tencent.x5gamesdk.common.plugin;

/**
 * What a caller of PluginManager.usePlugin hears about its plugin, on the main thread. The
 * prepare ends with onPrepareFinished: status 0 when the plugin is ready, else the step that
 * failed (1 list or download, 2 install, 3 load) and errorCode (PluginManager.ERR_*).
 */
public interface PluginListener {

    void onPrepareStart(String packageName);

    void onMessage(String packageName, String message);

    void onDownloadSuccess(String packageName, String downloadDir);

    void onDownloadProgress(String packageName, int progress);

    void onDownloadStopped(String packageName, int state, int errorCode);

    void onPrepareFinished(String packageName, QBPluginItemInfo info, int status, int errorCode);

    void onTaskStateChanged(String packageName, int state);

    void onTaskFinished(String packageName, int state);
}
