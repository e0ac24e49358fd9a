package com.tencent.mtt.game.internal.gameplayer.loading;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mtt.game.api.PageCallback;
import com.tencent.mtt.log.access.Logs;

import org.json.JSONObject;

/**
 * Drives the loading screen (GameLoadingView) from the player's start steps, and turns its
 * buttons into actions. Steps: 2 download start (extra = size in bytes), 3
 * download progress (extra = percent), 4 install, 5 engine installed, 7 game loading (extra =
 * percent). Errors: -1 download failed, -2 no usable game description (no game name yet) or a
 * network error of the game, -3 no space, -5 install failed, -6 engine start failed.
 *
 * The retry button loads the game description again (LoadingCallback.onRetryLoad) or asks the
 * player to load the game again (PageCallback.onSuccess); an engine that failed to install or
 * start needs a fresh host (onRetryReboot); no space or an unsupported device closes the game.
 * The pause button stops the engine download (PageCallback.onFailure) and continues it
 * (onSuccess).
 */
public class LoadingController implements View.OnClickListener {
    private static final String TAG = "GamePlayerLoading";

    private final GameLoadingView loadingView;
    private LoadingCallback callback;
    private PageCallback pageCallback;
    /** Between attachTo and detachFrom: the game has not been shown yet. */
    private boolean showing;

    public LoadingController(Context context) {
        loadingView = new GameLoadingView(context);
        loadingView.setOnClickListener(this);
    }

    public void setCallback(LoadingCallback callback) {
        this.callback = callback;
    }

    public void attachTo(ViewGroup parent, ViewGroup.LayoutParams params) {
        if (loadingView.getParent() == null) {
            parent.addView(loadingView, params);
        }
        showing = true;
    }

    public void detachFrom(ViewGroup parent) {
        if (loadingView.getParent() == parent) {
            parent.removeView(loadingView);
        }
        showing = false;
    }

    /**
     * True until the controller is detached, also when the player view dropped all its children
     * on closing: the loading did not end then.
     */
    public boolean isShowing() {
        return showing;
    }

    /** The error the screen shows; NONE while loading. */
    public GameErrorType getError() {
        return loadingView.getErrorType();
    }

    /** The game description is there: the screen shows it being read. */
    public void onPrepare() {
        loadingView.updateLoadingStage(LoadingStage.IMFORATION_START, "", 0);
    }

    public void updateProgress(int type, int extra, String name, PageCallback cb, JSONObject state) {
        Logs.d(TAG, "updateProgress " + type + " extra " + extra + " name " + name);
        pageCallback = cb;
        switch (type) {
            case 2:
                loadingView.setTotalSizeMB(extra);
                loadingView.updateLoadingStage(LoadingStage.PLUGIN_LOADING, name, 0);
                break;
            case 3:
                loadingView.updateLoadingStage(LoadingStage.PLUGIN_LOADING, name, extra);
                break;
            case 4:
                loadingView.updateLoadingStage(LoadingStage.PLUGIN_INSTALLING, name, 0);
                break;
            case 5:
                loadingView.updateLoadingStage(LoadingStage.RUNTIME_GAME_LOADING, name, 0);
                break;
            case 7:
                loadingView.updateLoadingStage(LoadingStage.RUNTIME_GAME_LOADING, name, extra);
                break;
            case -1:
                loadingView.showErrorText(GameErrorType.PLUGIN_LOAD_ERROR, name);
                break;
            case -2:
                // The player reports a description it could not read before it knows the game's
                // name; a later -2 is the game's own network error.
                loadingView.showErrorText(TextUtils.isEmpty(name)
                        ? GameErrorType.ERROR_GAME_IMFORATION : GameErrorType.LOAD_ERROR, name);
                break;
            case -3:
                loadingView.showErrorText(GameErrorType.SPACE_NOT_ENOUGHT_ERROR, name);
                break;
            case -5:
                loadingView.showErrorText(GameErrorType.ENGINEFRAMEWORK_LOAD_ERROR, name);
                break;
            case -6:
                loadingView.showErrorText(GameErrorType.ENGINE_INIT_ERROR, name);
                break;
            default:
                break;
        }
    }

    public void onBackground() {
        loadingView.loadingTracker.pause();
    }

    public void onForeground() {
        if (loadingView.getGameStatus() == GameStatus.GAME_LOADING
                && loadingView.getLoadingStage() != LoadingStage.PLUGIN_LOADING_PAUSE) {
            loadingView.loadingTracker.resume();
        }
    }

    public void onDestroy() {
        loadingView.loadingTracker.pause();
    }

    /** Runs before the loading view's own handling, so the error and stage are still the old ones. */
    @Override
    public void onClick(View v) {
        if (v.getId() == 0) {
            GameErrorType error = loadingView.getErrorType();
            Logs.d(TAG, "retry on " + error);
            if (callback == null) {
                return;
            }
            if (error == GameErrorType.SPACE_NOT_ENOUGHT_ERROR || error == GameErrorType.CPU_UNSUPPORT) {
                callback.onGameClose();
            } else if (error == GameErrorType.ENGINEFRAMEWORK_LOAD_ERROR || error == GameErrorType.ENGINE_INIT_ERROR) {
                callback.onRetryReboot();
            } else if (error == GameErrorType.ERROR_GAME_IMFORATION || pageCallback == null) {
                callback.onRetryLoad();
            } else {
                pageCallback.onSuccess();
            }
        } else if (v.getId() == 2 && pageCallback != null) {
            LoadingStage stage = loadingView.getLoadingStage();
            if (stage == LoadingStage.PLUGIN_LOADING) {
                pageCallback.onFailure();
            } else if (stage == LoadingStage.PLUGIN_LOADING_PAUSE) {
                pageCallback.onSuccess();
            }
        }
    }
}
