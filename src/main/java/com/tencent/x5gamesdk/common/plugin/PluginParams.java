/*
 * Mutable holder for a plugin's type, name, path and hash, linked to the PluginManager passed in;
 * the constructor sets every field.
 */
package com.tencent.x5gamesdk.common.plugin;

public class PluginParams
{

    final PluginManager owner;
    public int pluginType;
    public String pluginName;
    public String pluginPath;
    public String pluginHash;

    public PluginParams(PluginManager pluginmanager, int i, String s, String s1, String s2)
    {
        owner = pluginmanager;
        pluginType = i;
        pluginName = s;
        pluginPath = s1;
        pluginHash = s2;
    }
}
