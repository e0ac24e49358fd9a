package com.tencent.x5gamesdk.common.plugin;

/**
 * Install policy a caller hands to PluginManager.usePlugin: ignorePluginLoadStatus(id) whether a plugin already
 * prepared in this process is loaded again, canInstallPlugin(id, info) whether it may be downloaded and
 * installed, userInstallPlugin(id, info, result) whether the caller loads it itself (the manager then skips the
 * loader).
 */
public abstract class PluginLoadPolicy {

    public abstract boolean ignorePluginLoadStatus(String packageName);

    public abstract boolean canInstallPlugin(String packageName, QBPluginItemInfo info);

    public abstract boolean userInstallPlugin(String packageName, QBPluginItemInfo info, int result);
}
