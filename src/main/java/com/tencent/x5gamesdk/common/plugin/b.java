package com.tencent.x5gamesdk.common.plugin;

/**
 * Install policy a caller hands to PluginManager.usePlugin: a(id) whether a plugin already
 * prepared in this process is loaded again, a(id, info) whether it may be downloaded and
 * installed, a(id, info, result) whether the caller loads it itself (the manager then skips the
 * loader).
 */
public abstract class b {

    public abstract boolean a(String packageName);

    public abstract boolean a(String packageName, QBPluginItemInfo info);

    public abstract boolean a(String packageName, QBPluginItemInfo info, int result);
}
