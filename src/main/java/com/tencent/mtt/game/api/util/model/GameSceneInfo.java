/*
 * Parses one JSON description of a game into string fields and keeps the object itself, so callers
 * can still read keys that the fields do not cover. Every field has a plain default, so a scene
 * built with no JSON, or from null, holds empty strings, null objects and zero play time.
 */
package com.tencent.mtt.game.api.util.model;

import android.graphics.Bitmap;

import org.json.JSONObject;

/**
 * What the player knows of the running game: its description (ids, names, addresses,
 * orientation, engine), the description JSON itself and the play state.
 */
public class GameSceneInfo {
    public String gameId = "";
    public String gameName = "";
    public String iconUrl = "";
    public String url = "";
    public String runUrl = "";
    public String orientation = "";
    public String engineName = "";
    public String communityUrl = "";
    public String detailUrl = "";
    public String path = "";
    /**
     * Stays null after the no-argument constructor, or when the constructor was given null.
     */
    public JSONObject json = null;
    public JSONObject state = null;
    public Bitmap icon = null;
    public long playTime = 0L;

    public GameSceneInfo() {
    }

    public GameSceneInfo(JSONObject json) {
        // A null argument leaves every field at its default, json included.
        if (json == null) {
            return;
        }
        this.json = json;
        gameId = json.optString("gameId", "");
        gameName = json.optString("gameName", "");
        // The JSON keys "gameIconUrl" and "gameUrl" differ from the field names, so renaming
        // either side breaks parsing.
        iconUrl = json.optString("gameIconUrl", "");
        url = json.optString("gameUrl", "");
        runUrl = json.optString("runUrl", "");
        orientation = json.optString("orientation", "");
        engineName = json.optString("engineName", "");
        communityUrl = json.optString("communityUrl", "");
        detailUrl = json.optString("detailUrl", "");
        path = json.optString("path", "");
    }
}
