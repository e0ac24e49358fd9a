/*
 * Answers the game engine's runtime requests for one game player. Value queries return the
 * version, the library and jar paths, and per-game directory paths built from the app's storage
 * roots. Engine messages switch the player between its loading, game, error and ad views, or show
 * a toast. Account, payment, sharing and similar requests are logged, sometimes given extra game
 * details, and posted as Runnable tasks to the main thread; each task then calls a helper on the
 * player and wraps the engine's callback in a JsValueCallback that sends back the JSON result.
 */
package com.tencent.mtt.game.internal.gameplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.ValueCallback;
import android.widget.Toast;

import com.tencent.mtt.game.base.AppEnvironment;
import com.tencent.mtt.game.base.api.StoragePathProvider;
import com.tencent.mtt.log.access.Logs;
import com.tencent.x5gamesdk.common.task.TaskExecutor;
import com.tencent.smtt.gameengine.IGameEngineRuntimeProxy;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class GamePlayerRuntimeProxy implements IGameEngineRuntimeProxy {
    /**
     * Also used by JsValueCallback as its log tag.
     */
    static String TAG = "GameEngineProxy";
    /**
     * Package-visible because the posted tasks read it when they run, not when they are created.
     */
    GamePlayer gamePlayer;
    private Context context;
    private String jarPath;
    private String soPath;
    private String gameDirName;
    /**
     * These stay "" when no context is given, so the directory keys then yield only the game part,
     * e.g. "g1/".
     */
    private String tokenDir = "";
    private String cacheDir = "";
    private String sdcardCacheDir = "";
    private String dexDir = "";
    private StoragePathProvider appInfo;
    /**
     * Last parsed loading progress; it is kept across messages, so a bad progress string shows the
     * previous value again.
     */
    private int progress;

    public GamePlayerRuntimeProxy(GamePlayer entry, Context context, String gameName) {
        this.gamePlayer = entry;
        this.context = context;
        // Fetched before initDirs, which reads it for the root paths.
        appInfo = AppEnvironment.getInstance().getStorage(this.context);
        this.setGameDirName(gameName);
        initDirs(context);
    }

    private void initDirs(Context context) {
        if (context != null) {
            // Each root is joined to its subfolder name by plain concatenation, so the storage
            // path is used as a prefix exactly as returned.
            tokenDir = appInfo.getFilesPath() + "game_token/";
            cacheDir = appInfo.getFilesPath() + "game_cache/";
            sdcardCacheDir = appInfo.getExternalPath() + "game_cache/";
            dexDir = appInfo.getFilesPath() + "game_dex/";
        }
    }

    public void setGameDirName(String gameDir) {
        this.gameDirName = gameDir;
    }

    /**
     * Stores the values later returned for the "jarPath", "SoPath" and "LibDir" keys; both stay
     * null until this is called.
     */
    public void setJarSoPath(String jar, String so) {
        Logs.d(TAG, "setJarSoPath jar:" + jar);
        Logs.d(TAG, "setJarSoPath so:" + so);
        this.jarPath = jar;
        this.soPath = so;
    }

    @Override
    public Object x5GamePlayer_get_value(String key) {
        Log.d(TAG, "x5_get_value key=" + key);
        // Most keys are compared ignoring case, but "jarPath" and "AdSupport" must match exactly,
        // and unknown keys give null. The directory keys append the game name, e.g. game "g1"
        // gives the token root plus "g1/".
        if (key.equalsIgnoreCase("version")) {
            // Returned boxed as an Integer.
            return 64;
        } else if (key.equalsIgnoreCase("SoPath") || key.equalsIgnoreCase("LibDir")) {
            return soPath;
        } else if (key.equalsIgnoreCase("TokenDir")) {
            return tokenDir + gameDirName + File.separator;
        } else if (key.equalsIgnoreCase("CacheDirInSdcard")) {
            // mkdirs creates the sdcard cache root along with a ".nomedia" entry made as a
            // directory; the per-game folder returned below is not created here.
            File f = new File(sdcardCacheDir + ".nomedia");
            if (!f.exists()) {
                Log.d(TAG, "x5_get_value mkdirs for .nomedia");
                f.mkdirs();
            }
            return sdcardCacheDir + gameDirName + File.separator;
        } else if (key.equalsIgnoreCase("CacheDir")) {
            return cacheDir + gameDirName + File.separator;
        } else if (key.equals("jarPath")) {
            return jarPath;
        } else if (key.equalsIgnoreCase("DexDir")) {
            // mkdir makes only the last folder, so it succeeds only when the files root already
            // exists; a failure is not reported and the path is returned anyway.
            String DexDir = dexDir;
            File file = new File(DexDir);
            if (!file.exists()) {
                try {
                    Log.d(TAG, "x5_get_value mkdir dir=" + DexDir);
                    file.mkdir();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            return DexDir;
        } else if(key.equals("AdSupport")) {
            return AppEnvironment.getInstance().getConfig().isAdSupported();
        }
        return null;
    }

    @Override
    public boolean x5GamePlayer_set_value(String key, Object value) {
        // Every set request is refused.
        return false;
    }

    @Override
    public void x5GamePlayer_send_msg(JSONObject params) {
        // Messages without params, or sent when there is no player, are dropped.
        if (params == null || gamePlayer == null) {
            return;
        }
        String type = params.optString("type", "");
        Log.d(TAG, "x5_send_msg:" + type);
        // Types are compared case-sensitively and unknown types are ignored; the start message
        // shows the loading view at 0.
        if (type.equals("ge_load_game_start")) {
            gamePlayer.showLoadingView(0);
        } else if (type.equals("ge_load_game_end")) {
            gamePlayer.showGameView();
        } else if (type.equals("ge_loading_progress")) {
            String progressStr = params.optString("progress", "");
            try {
                // E.g. "45" sets progress to 45; a non-numeric or missing value leaves the
                // previous progress, which is shown again.
                progress = Integer.parseInt(progressStr);
            } catch (NumberFormatException e) {
            }
            gamePlayer.showLoadingView(progress);
            Log.d(TAG, "x5_send_msg progress:" + progressStr);
        } else if (type.equals("ge_network_err")) {
            gamePlayer.showNetworkError();
        } else if (type.equals("ge_storage_full")) {
            // These storage and check failures only show a long toast; the player's view is not
            // changed.
            Toast.makeText(context, "存储空间不足，请清理后再运行游戏", Toast.LENGTH_LONG).show();
        } else if (type.equals("ge_runtime_check_fail")) {
            Toast.makeText(context, "游戏引擎校验失败", Toast.LENGTH_LONG).show();
        } else if (type.equals("ge_game_res_check_fail")) {
            Toast.makeText(context, "游戏资源校验失败", Toast.LENGTH_LONG).show();
        } else if (type.equals("ge_game_need_update_runtime")) {
            Toast.makeText(context, "请重新启动浏览器", Toast.LENGTH_LONG).show();
        } else if (type.equals("msg_game_stop")) {
            gamePlayer.showAd(0);
        }
    }

    @Override
    public void x5GamePlayer_stop_game_engine() {
        Log.d(TAG, "x5_stop_game_engine");
        // Stopping the engine is forwarded as the player's onStart call.
        gamePlayer.onStart();
    }

    @Override
    public void x5GamePlayer_login(JSONObject params, ValueCallback callback) {
        Log.d(TAG, "x5GamePlayer_login:" + params.toString());
        try {
            // The engine's params object is changed in place with the scene's name, icon and run
            // URL before the task is posted; a JSON failure is only logged and the task is still
            // posted.
            params.put("gameName", gamePlayer.getSceneInfo().gameName);
            params.put("gameIconUrl", gamePlayer.getSceneInfo().iconUrl);
            params.put("game_run_url", gamePlayer.getSceneInfo().runUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TaskExecutor.postToMainThread(new LoginTask(this, params, callback));
    }

    @Override
    public void x5GamePlayer_logout(JSONObject params, ValueCallback callback) {
        Log.d(TAG, "x5GamePlayer_logout:" + params.toString());
        TaskExecutor.postToMainThread(new LogoutTask(this, params, callback));

    }

    @Override
    public void x5GamePlayer_pay(JSONObject params, ValueCallback callback) {
        Log.d(TAG, "x5GamePlayer_pay :" + params.toString() + " Timestamp: " + System.currentTimeMillis());
        try {
            // Pay adds the game name and run URL, and its task goes to the report helper instead
            // of the download helper.
            params.put("gameName", gamePlayer.getSceneInfo().gameName);
            params.put("url", gamePlayer.getSceneInfo().runUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TaskExecutor.postToMainThread(new PayTask(this, params, callback));
    }

    @Override
    public void x5GamePlayer_share(JSONObject params, ValueCallback callback) {
        Log.d(TAG, "x5GamePlayer_share :" + params.toString());
        try {
            // A fixed "from_where" value is added to the engine's params.
            params.put("from_where", 19);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TaskExecutor.postToMainThread(new ShareTask(this, params, callback));
    }

    @Override
    public void x5GamePlayer_send_to_desktop(JSONObject params, ValueCallback callback) {
        Log.d(TAG, "x5GamePlayer_send_to_desktop :" + params.toString());
		// The engine's params are only logged; the desktop request is rebuilt from the player's
		// gameInfo.
		JSONObject newParams = new JSONObject();
        Bitmap bitmap = null;
		try {
			newParams.put("gameName", gamePlayer.gameInfo.gameName);
			newParams.put("url", gamePlayer.gameInfo.url);
			newParams.put("gameId", gamePlayer.gameInfo.gameId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The icon is passed beside the JSON rather than inside it.
		bitmap = gamePlayer.gameInfo.icon;
        TaskExecutor.postToMainThread(new SendToDesktopTask(this, newParams, bitmap, callback));
    }

    @Override
    public void x5GamePlayer_get_game_friends(JSONObject params, ValueCallback callback) {
        Log.d(TAG, "x5GamePlayer_get_game_friends :" + params.toString());
        TaskExecutor.postToMainThread(new GetGameFriendsTask(this, params, callback));
    }

    @Override
    public void x5GamePlayer_open_topicCircle(JSONObject params, ValueCallback callback) {
        Log.d(TAG, "x5GamePlayer_open_topicCircle :" + params.toString());
        // Only the callback is passed on; the params are logged and then dropped.
        TaskExecutor.postToMainThread(new OpenTopicCircleTask(this, callback));
    }

    @Override
    public void x5GamePlayer_refresh_token(JSONObject params, ValueCallback callback) {
        Log.d(TAG, "x5GamePlayer_refresh_token :" + params.toString());
        TaskExecutor.postToMainThread(new RefreshTokenTask(this, params, callback));
    }

    @Override
    public void x5GamePlayer_getUserInfo(JSONObject params, ValueCallback callback) {
        // These two requests are posted without logging.
        TaskExecutor.postToMainThread(new GetUserInfoTask(this, params, callback));
    }

    @Override
    public void x5GamePlayer_getAvailableLoginType(JSONObject params, ValueCallback callback) {
        TaskExecutor.postToMainThread(new GetAvailableLoginTypeTask(this, params, callback));
    }

    @Override
    public Object x5GamePlayer_invoke_Method(String name, Bundle bundle) {
        // Only "loadUrl" is handled, and other names return null. It parses the bundle's "data"
        // string as JSON, takes its "url" and asks the host proxy to dispatch it with the player's
        // state, returning that Boolean; a missing player, host or bundle, an empty URL or
        // malformed JSON returns false.
        if ("loadUrl".equals(name)) {
            if (gamePlayer != null && gamePlayer.getHostProxy() != null && bundle != null) {
                String parmas = bundle.getString("data");
                try {
                    JSONObject object = new JSONObject(parmas);
                    String url = object.optString("url", "");
                    if (!TextUtils.isEmpty(url)) {
                        boolean result = gamePlayer.getHostProxy().dispatch(url, gamePlayer.getState());
                        return result;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return false;
        } else {
            return null;
        }
    }

}
