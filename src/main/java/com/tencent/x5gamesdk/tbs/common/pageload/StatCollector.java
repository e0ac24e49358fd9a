package com.tencent.x5gamesdk.tbs.common.pageload;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.x5gamesdk.SdkContext;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The platform's statistics, kept on the device in the preferences store "tbs_stat" (no server
 * collects them): a count per stat key (addStat) and per user-action event, the last parameters
 * of each event and of each extras key (as JSON, with the page path set last), and a status per
 * name.
 */
public class StatCollector {
    public static final String PREFS_NAME = "tbs_stat";

    private static StatCollector instance;

    private final Context context;
    private final SharedPreferences prefs;
    private String path = "";

    private StatCollector(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A null context falls back to SdkContext; a new application context gets a new instance.
     */
    public static synchronized StatCollector getInstance(Context context) {
        if (context == null) {
            context = SdkContext.getContext();
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new StatCollector(app);
        }
        return instance;
    }

    public static StatCollector getInstance() {
        return getInstance(SdkContext.getContext());
    }

    /** Sets the collector up for the application at start-up. */
    public static void init(Context context) {
        getInstance(context).init();
    }

    /** Counts the start of a reporting session. */
    public void init() {
        addStat("stat_session");
    }

    public synchronized void addStat(String key) {
        if (key == null) {
            return;
        }
        prefs.edit().putInt("count_" + key, prefs.getInt("count_" + key, 0) + 1).commit();
    }

    public void userAction(String event, Map params) {
        userAction(event, params, false);
    }

    /**
     * Counts the event and keeps its parameters; realTime events are written at once, the
     * others when the store gets to it.
     */
    public synchronized void userAction(String event, Map params, boolean realTime) {
        if (event == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit()
                .putInt("count_" + event, prefs.getInt("count_" + event, 0) + 1)
                .putString("params_" + event, toJson(params));
        if (realTime) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    public synchronized void saveExtras(String key, Map extras) {
        if (key != null) {
            prefs.edit().putString("extras_" + key, toJson(extras)).apply();
        }
    }

    /** The page the following parameters belong to. */
    public synchronized void setPath(String path) {
        this.path = path != null ? path : "";
    }

    public synchronized void updateStatus(String name, int status) {
        if (name != null) {
            prefs.edit().putInt("status_" + name, status).apply();
        }
    }

    private String toJson(Map params) {
        Map<String, String> values = new HashMap<String, String>();
        if (params != null) {
            for (Iterator it = params.entrySet().iterator(); it.hasNext();) {
                Map.Entry entry = (Map.Entry) it.next();
                values.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        if (path.length() > 0) {
            values.put("path", path);
        }
        return new JSONObject(values).toString();
    }
}
