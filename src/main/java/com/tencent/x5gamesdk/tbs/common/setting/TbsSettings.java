package com.tencent.x5gamesdk.tbs.common.setting;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.x5gamesdk.SdkContext;

/**
 * Settings of the plugin layer, in the preferences store "tbs_settings": the plugin list address
 * the plugin service fetches the list from, whether plugins are enabled, and the record of the
 * plugin installed last (its name, package size and time). The X5 core version is "" here: the
 * web views run on the system WebView.
 */
public class TbsSettings {
    public static final String PREFS_NAME = "tbs_settings";
    public static final String KEY_PLUGIN_LIST_URL = "plugin_list_url";
    private static final String KEY_ENABLED = "plugin_enabled";
    private static final String KEY_NAME = "plugin_name";
    private static final String KEY_SIZE = "plugin_size";
    private static final String KEY_TIMESTAMP = "plugin_timestamp";
    private static final String KEY_CORE_VERSION = "core_version";

    private static TbsSettings instance;

    private final Context context;
    private final SharedPreferences prefs;

    private TbsSettings(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A null context falls back to SdkContext; a new application context gets a new instance.
     */
    public static synchronized TbsSettings getInstance(Context context) {
        if (context == null) {
            context = SdkContext.getContext();
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new TbsSettings(app);
        }
        return instance;
    }

    public static TbsSettings getInstance() {
        return getInstance(SdkContext.getContext());
    }

    /** The plugin list address, "" when none is set. */
    public String getPluginListUrl() {
        return prefs.getString(KEY_PLUGIN_LIST_URL, "");
    }

    public void setPluginListUrl(String url) {
        prefs.edit().putString(KEY_PLUGIN_LIST_URL, url).commit();
    }

    public String getCoreVersion() {
        return prefs.getString(KEY_CORE_VERSION, "");
    }

    public boolean isEnabled() {
        return prefs.getBoolean(KEY_ENABLED, true);
    }

    public void setEnabled(boolean enabled) {
        prefs.edit().putBoolean(KEY_ENABLED, enabled).commit();
    }

    /** Records the plugin installed last. */
    public void setPlugin(String name, long size) {
        prefs.edit().putString(KEY_NAME, name).putLong(KEY_SIZE, size).commit();
    }

    public String getName() {
        return prefs.getString(KEY_NAME, "");
    }

    public long getSize() {
        return prefs.getLong(KEY_SIZE, 0);
    }

    public void setTimestamp(long timestamp) {
        prefs.edit().putLong(KEY_TIMESTAMP, timestamp).commit();
    }

    /** Forgets the record when it is of this plugin. */
    public void deletePlugin(String name) {
        if (name != null && name.equals(getName())) {
            prefs.edit().remove(KEY_NAME).remove(KEY_SIZE).remove(KEY_TIMESTAMP).commit();
        }
    }

    /** True when plugins are enabled and a plugin is recorded. */
    public boolean isValid() {
        return isEnabled() && getName().length() > 0;
    }
}
