/*
 * Declares a callback taking package info and prepare error code, returning int.
 */
package com.tencent.x5gamesdk.common.plugin;

public interface PluginResultCallback {

	int onPrepared(String packageName, QBPluginItemInfo item, int prepareErr);
}
