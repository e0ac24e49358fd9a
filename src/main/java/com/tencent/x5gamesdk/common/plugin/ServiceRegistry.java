/*
 * Keeps one process-wide registry that makes a PluginProxy for each PluginManager, links proxy and
 * record both ways, keeps the record in a map keyed by the manager, and binds it; rebind binds a
 * stored record's proxy again.
 */
package com.tencent.x5gamesdk.common.plugin;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Binds plugin managers to the plugin service (BaseService, action ACTION_PLUGIN_SERVICE, in the
 * ":plugin" process), one binding per manager.
 */
public class ServiceRegistry {
    public static final String ACTION_PLUGIN_SERVICE = "com.tencent.mgame.ACTION_PLUGIN_SERV";

    private static ServiceRegistry instance;

    private final Context context;
    private final Map<PluginManager, ServiceConnectionRecord> records = new HashMap<PluginManager, ServiceConnectionRecord>();

    private ServiceRegistry(Context context) {
        this.context = context;
    }

    public static synchronized ServiceRegistry getInstance(Context context) {
        if (instance == null) {
            // The application context is kept when there is one; after the first call, the context
            // passed in is ignored.
            Context app = context.getApplicationContext();
            instance = new ServiceRegistry(app != null ? app : context);
        }
        return instance;
    }

    public void register(PluginManager manager) {
        ServiceConnectionRecord record;
        synchronized (records) {
            // A null manager or one already in the map returns at once, so repeated registration
            // never binds twice.
            if (manager == null || records.containsKey(manager)) {
                return;
            }
            PluginProxy proxy = new PluginProxy(context, manager);
            record = new ServiceConnectionRecord(manager, proxy);
            proxy.record = record;
            records.put(manager, record);
        }
        // Binding happens outside the lock, after the record is stored.
        record.proxy.bind();
    }

    public void rebind(ServiceConnectionRecord record) {
        if (record != null && record.proxy != null) {
            record.proxy.bind();
        }
    }
}
