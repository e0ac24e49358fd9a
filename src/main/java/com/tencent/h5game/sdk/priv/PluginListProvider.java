/*
 * Gives the plugin manager the plugin list held by the core configuration singleton.
 */
package com.tencent.h5game.sdk.priv;

import com.tencent.x5gamesdk.tbs.common.core.CoreConfig;

import java.util.ArrayList;

final class PluginListProvider implements com.tencent.x5gamesdk.common.plugin.PluginListProvider {
    @Override
    public ArrayList getPluginList() {
        return CoreConfig.getInstance().getPluginList();
    }
}
