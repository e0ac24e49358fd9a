/*
 * Plain record carrying a plugin's last-modified time as a public field.
 */
package com.tencent.x5gamesdk.common.plugin;

public class PluginStat
{

    public PluginStat()
    {
    }

    public long lastModified;
}
