package com.tencent.mtt.game.internal.gameplayer.loading;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mtt.game.api.StartParams;
import com.tencent.mtt.log.access.Logs;
import com.tencent.x5gamesdk.common.task.TaskExecutor;
import com.tencent.x5gamesdk.tbs.common.settings.SettingsManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The loader of the game's description: for the game and channel of the start
 * parameters it fetches, from the game hub, the JSON that names the engine (engineName), the game
 * (gameName, gameIconUrl, gameId), its addresses (gameUrl, runUrl) and orientation, the ad policy
 * (adEnabled, adPolicy) and the float menu's settings (menu). When the answer is there, or the
 * fetch failed, the listener's onGameInfoReady hands it to the player, which reports a description it
 * cannot use as a game-information error.
 *
 * The game hub's address is a setting (key KEY_GAME_INFO_URL in the settings store); the
 * description is asked for with GET <address>/game?gameId=..&ch=.. and comes as a JSON object.
 */
public class GameInfoLoader {
    private static final String TAG = "GamePlayerGameInfo";
    public static final String KEY_GAME_INFO_URL = "game_info_url";

    private static final int CONNECT_TIMEOUT = 15000;
    private static final int READ_TIMEOUT = 20000;

    private final Context context;
    private HostListener listener;
    private StartParams startParams;
    private String gameId;
    private JSONObject description = new JSONObject();
    private boolean adEnabled;
    private int adPolicy = 0;
    private JSONObject menuConfig = new JSONObject();
    /** Counts the fetches, so the answer of one that a newer fetch replaced is dropped. */
    private int fetchCount;

    public GameInfoLoader(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setListener(HostListener listener) {
        this.listener = listener;
    }

    public boolean isAdEnabled() {
        return adEnabled;
    }

    /** 0 ads only on request (float ad), 1 a bottom banner as well. */
    public int getAdPolicy() {
        return adPolicy;
    }

    /**
     * 2 when no game was started yet, 0 for the game already started (nothing to do), 1 for
     * another game (the player starts over).
     */
    public int checkGame(String gameId) {
        if (this.gameId == null) {
            return 2;
        }
        return this.gameId.equals(gameId) ? 0 : 1;
    }

    /** Takes the game to describe and starts fetching its description. */
    public void updateStartParams(StartParams params) {
        startParams = params;
        gameId = params.appId;
        reloadGameInfo();
    }

    /** A copy of the last description; an empty object when none came. */
    public JSONObject getExtraData() {
        try {
            return new JSONObject(description.toString());
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /** The float menu's settings of the description ("menu"): mgame, gift, giftUrl, moreGame, moreGameUrl. */
    public JSONObject getMenuConfig() {
        return menuConfig;
    }

    public void reloadGameInfo() {
        if (startParams == null) {
            return;
        }
        final int fetch = ++fetchCount;
        final String appId = startParams.appId;
        final String channel = startParams.path;
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final JSONObject result = fetch(appId, channel);
                TaskExecutor.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (fetch == fetchCount) {
                            apply(result);
                        }
                    }
                });
            }
        });
    }

    private void apply(JSONObject result) {
        description = result != null ? result : new JSONObject();
        menuConfig = description.optJSONObject("menu");
        if (menuConfig == null) {
            menuConfig = new JSONObject();
        }
        boolean oldEnabled = adEnabled;
        int oldPolicy = adPolicy;
        adEnabled = description.optBoolean("adEnabled", false);
        adPolicy = description.optInt("adPolicy", 0);
        if (listener != null) {
            if (adEnabled && (!oldEnabled || oldPolicy != adPolicy)) {
                listener.onAdPolicyChange();
            }
            listener.onGameInfoReady();
        }
    }

    /** The description, or null when there is no address, no answer or no JSON object. */
    private JSONObject fetch(String appId, String channel) {
        String server = context.getSharedPreferences(SettingsManager.PREFS_NAME, Context.MODE_PRIVATE)
                .getString(KEY_GAME_INFO_URL, "");
        if (TextUtils.isEmpty(server)) {
            Logs.d(TAG, "no game information address set");
            return null;
        }
        HttpURLConnection conn = null;
        try {
            String url = server + (server.endsWith("/") ? "" : "/") + "game?gameId="
                    + URLEncoder.encode(appId == null ? "" : appId, "UTF-8")
                    + "&ch=" + URLEncoder.encode(channel == null ? "" : channel, "UTF-8");
            Logs.d(TAG, "fetch " + url);
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                Logs.d(TAG, "fetch answered " + code);
                return null;
            }
            return new JSONObject(read(conn.getInputStream()));
        } catch (IOException e) {
            Logs.d(TAG, "fetch failed: " + e);
            return null;
        } catch (JSONException e) {
            Logs.d(TAG, "answer is no JSON object: " + e.getMessage());
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), "UTF-8");
        } finally {
            in.close();
        }
    }
}
