package com.tencent.x5gamesdk.common.plugin;

/**
 * 
 * 插件服务的提供者 
 *
 */

public interface PluginServiceProvider {

	/**
	 * 返回插件服务的实例
	 */
	public PluginService2 getService();
}
