/*
 * Task contract with a hook to attach a PluginProxy and an execute step.
 */
package com.tencent.x5gamesdk.common.plugin;

interface PluginTask
{

	public abstract void attach(PluginProxy pluginproxy);

	public abstract void execute();
}
