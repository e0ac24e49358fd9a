package com.tencent.x5gamesdk.common.plugin;

import java.util.ArrayList;

public class PluginState {

	
	/**
	 * 插件当前状态
	 */
	public int status = -1;
	
	public PluginResultCallback installCallback = null;
	
	/**
	 * 插件加载
	 */
	public PluginResultCallback loader = null;
	
	/**
	 * Raw list read as PluginListener entries. It may hold nulls, which readers skip.
	 */
	public ArrayList callbacks = new ArrayList();
	
	/**
	 * 插件类型，在后面的流程中以此判断后续处理的流程
	 */
	public int type = 0; 
	
	/**
	 * 插件操作Flags
	 */
	public int flags = 0; 
	
	/**
	 * Base for timeout message codes: taskId + 2000 for download, taskId + 8000 for install.
	 */
	public int taskId = 0;
	
	/**
	 * 插件基本信息
	 */
	public QBPluginItemInfo itemInfo = null;
	
	/**
	 * number of error results reported
	 */
	public int errorRetries = 0;
	
	/**
	 * number of success results reported
	 */
	public int successRetries = 0; 

}
