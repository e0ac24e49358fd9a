/*
 * Holds a manifest version and a path-to-sha1 map and converts it to and from JSON shaped like
 * {"version":3,"resources":[{"path":"a.js","sha1":"..."}]}. Entries with an empty path or sha1 are
 * dropped in both directions, and -1 marks a new or reset manifest.
 */
package com.tencent.mtt.game.internal.h5.resource;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResourceManifest {
    int version = -1;
    Map resourceHashes = new HashMap();

    JSONObject toJson() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("version", this.version);
        JSONArray array = new JSONArray();
        for (String key : (Set<String>) this.resourceHashes.keySet()) {
            String val = (String) this.resourceHashes.get(key);
            if (!(TextUtils.isEmpty(key) || TextUtils.isEmpty(val))) {
                JSONObject resInfo = new JSONObject();
                resInfo.put("path", key);
                resInfo.put("sha1", val);
                array.put(resInfo);
            }
        }
        obj.put("resources", array);
        return obj;
    }

    void fromJson(JSONObject json) throws JSONException {
        // version and resources are both required; if resources is missing, the exception comes
        // after version is overwritten but before the map is cleared.
        this.version = json.getInt("version");
        JSONArray jsonArray = json.getJSONArray("resources");
        this.resourceHashes.clear();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject item = jsonArray.getJSONObject(i);
            String path = item.getString("path");
            String sha1 = item.getString("sha1");
            if (!(TextUtils.isEmpty(path) || TextUtils.isEmpty(sha1))) {
                // A repeated path keeps the sha1 of its last entry.
                this.resourceHashes.put(path, sha1);
            }
        }
    }

    public void reset() {
        this.version = -1;
        this.resourceHashes.clear();
    }
}
