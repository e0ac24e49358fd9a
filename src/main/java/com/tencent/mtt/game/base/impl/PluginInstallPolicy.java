/*
 * Load policy handed to the plugin manager on each startPrepare. It logs each query and answers
 * with fixed values: it ignores the plugin's load status, allows install, and returns false from
 * userInstallPlugin.
 */
package com.tencent.mtt.game.base.impl;

import com.tencent.x5gamesdk.common.plugin.QBPluginItemInfo;
import com.tencent.mtt.log.access.Logs;

class PluginInstallPolicy extends com.tencent.x5gamesdk.common.plugin.PluginLoadPolicy {
	final PluginGame owner;

	PluginInstallPolicy(PluginGame pgame) {
		owner = pgame;
	}

	@Override
    public boolean ignorePluginLoadStatus(String pId) {
		Logs.d(PluginGame.TAG, "ignorePluginLoadStatus: " + pId);
		return true;
	}

	@Override
	public boolean canInstallPlugin(String name, QBPluginItemInfo info) {
		Logs.d(PluginGame.TAG, "canInstallPlugin: " + name);
		return true;
	}

	@Override
	public boolean userInstallPlugin(String name, QBPluginItemInfo info, int result) {
		Logs.d(PluginGame.TAG, "userInstallPlugin: " + name);
		return false;
	}
}
