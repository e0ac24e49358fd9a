/*
 * Declares lookups for a plugin's stat record, the plugin directory and readiness.
 */
package com.tencent.x5gamesdk.common.plugin;

import java.io.File;

public interface PluginEnvironment
{

    public abstract PluginStat getPluginInfo(String s);

    public abstract File getPluginDir();

    public abstract boolean isReady();
}
