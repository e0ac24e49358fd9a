/*
 * Collects statistics for each operation in memory and hands them to a store. Every method that
 * touches the maps synchronizes on the class, so records, counters and store are shared by all
 * callers in the process. A record is created by start, or lazily by the first setter, under the
 * id name + "|" + key. report removes the record, turns it into string values under the lock, and
 * calls saveExtras after releasing the lock.
 */
package com.tencent.x5gamesdk.common.plugin;

import java.util.HashMap;
import java.util.Map;

/**
 * Statistics of the plugin layer. A record per (name, key) gathers its start time, result code,
 * steps and trace until report hands it, as a map, to the plugin store given to setStore (the
 * host's saveExtras); counters count update outcomes per key.
 */
public class PluginStatReporter {

    public static final String KEY_PREPARE = "prepare";
    public static final String KEY_DOWNLOAD = "download";
    public static final String KEY_INSTALL = "install";
    public static final String KEY_UPDATE_SUCCESS = "update_success";
    public static final String KEY_FULL_UPDATE_SUCCESS = "full_update_success";
    public static final String KEY_UPDATE_FAILED = "update_failed";
    public static final String KEY_FULL_UPDATE_FAILED = "full_update_failed";

    public static final String STAT_INSTALL = KEY_INSTALL;
    public static final String STAT_BIND_SERVICE = "bind_service";

    /** Result code of a bind that reached the service. */
    public static final int CODE_CONNECTED = 0;

    private static class Record {
        /**
         * Taken when the record is created, so cost counts from start, or from the first setter if
         * start was never called.
         */
        long startTime = System.currentTimeMillis();
        /**
         * Stays -1 until setResult runs, so a report with no result shows "-1".
         */
        int result = -1;
        boolean success;
        final StringBuilder steps = new StringBuilder();
        final StringBuilder trace = new StringBuilder();
    }

    private static final Map<String, Record> records = new HashMap<String, Record>();
    private static final Map<String, Integer> counters = new HashMap<String, Integer>();
    private static PluginStore store;

    public static synchronized void setStore(PluginStore pluginStore) {
        store = pluginStore;
    }

    /**
     * The caller must hold the class lock. For example, name "foo" and key "install" give the id
     * "foo|install".
     */
    private static Record record(String name, String key) {
        String id = name + "|" + key;
        Record record = records.get(id);
        if (record == null) {
            record = new Record();
            records.put(id, record);
        }
        return record;
    }

    public static synchronized void start(String name, String key) {
        // Replaces any existing record for the pair, dropping its steps and trace and restarting
        // its clock.
        records.put(name + "|" + key, new Record());
    }

    public static synchronized void increment(String key) {
        Integer count = counters.get(key);
        // The first call for a key stores 1, and each later call adds one.
        counters.put(key, count == null ? 1 : count + 1);
    }

    public static synchronized void markSuccess(String name, String key) {
        record(name, key).success = true;
    }

    public static synchronized void setResult(String name, String key, int result) {
        record(name, key).result = result;
    }

    public static synchronized void addStep(String name, String key, int step) {
        Record record = record(name, key);
        // Steps are joined with commas, so addStep 3 then 5 gives "3,5". Trace entries are joined
        // the same way with ';'.
        if (record.steps.length() > 0) {
            record.steps.append(',');
        }
        record.steps.append(step);
    }

    public static synchronized void appendTrace(String name, String key, String entry) {
        Record record = record(name, key);
        if (record.trace.length() > 0) {
            record.trace.append(';');
        }
        record.trace.append(entry);
    }

    /** Sets the result of (name, key) without reporting it. */
    public static void recordStat(String name, String key, int result) {
        setResult(name, key, result);
    }

    public static void reportStat(String name, String key, int result) {
        setResult(name, key, result);
        report(name, key);
    }

    /** Hands the record of (name, key) to the store and forgets it. */
    public static void report(String name, String key) {
        // The map is built while the lock is held and saveExtras runs after release, so the store
        // is never called under the lock. A second report for the same pair finds no record and
        // returns. With no store set, the record is still removed and lost.
        HashMap<String, String> values = new HashMap<String, String>();
        PluginStore target;
        synchronized (PluginStatReporter.class) {
            Record record = records.remove(name + "|" + key);
            if (record == null) {
                return;
            }
            values.put("name", name);
            values.put("key", key);
            values.put("result", String.valueOf(record.result));
            values.put("success", String.valueOf(record.success));
            // Milliseconds since the record was created.
            values.put("cost", String.valueOf(System.currentTimeMillis() - record.startTime));
            values.put("steps", record.steps.toString());
            values.put("trace", record.trace.toString());
            target = store;
        }
        if (target != null) {
            // Saved under "plugin_" plus the key, for example "plugin_install".
            target.saveExtras("plugin_" + key, values);
        }
    }
}
