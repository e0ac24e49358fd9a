/*
 * Pairs a plugin package name with the listener that receives its prepare result.
 */
package com.tencent.x5gamesdk.common.plugin;

public class PluginCallbackRequest {
	public String packageName;
	public PluginListener callback;
}
