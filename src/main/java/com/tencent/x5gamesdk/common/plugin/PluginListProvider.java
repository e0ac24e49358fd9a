/*
 * Supplies a list of plugins as a raw, untyped ArrayList.
 */
package com.tencent.x5gamesdk.common.plugin;

import java.util.ArrayList;

public interface PluginListProvider
{

    public abstract ArrayList getPluginList();
}
