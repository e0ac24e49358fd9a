package com.tencent.x5gamesdk.common.plugin;

/**
 * A client registered with ServiceRegistry and the proxy that binds it to the plugin service;
 * rebind binds that proxy again.
 */
public class ServiceConnectionRecord {
    final PluginManager client;
    final PluginProxy proxy;

    ServiceConnectionRecord(PluginManager client, PluginProxy proxy) {
        this.client = client;
        this.proxy = proxy;
    }
}
