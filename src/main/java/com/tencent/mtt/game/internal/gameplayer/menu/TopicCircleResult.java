/*
 * Holds the result of a config request: a code, a message and a URL. toJson packs these into a
 * JSONObject.
 */
package com.tencent.mtt.game.internal.gameplayer.menu;

import org.json.JSONException;
import org.json.JSONObject;

public class TopicCircleResult {
    final TopicCircleManager owner;
    String msg;
    int result;
    String url;

    public TopicCircleResult(TopicCircleManager circleManager, int aResult, String aMessage, String aUrl) {
        owner = circleManager;
        result = aResult;
        msg = aMessage;
        url = aUrl;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("result", result);
        json.put("msg", msg);
        // If url is null, JSONObject.put drops the key, so a failure result has no "url" entry.
        json.put("url", url);
        return json;
    }
}
