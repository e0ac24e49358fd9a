/*
 * Hosts one game session inside a layout that also stacks a loading screen, a floating menu, ad
 * views with a shade, and a small floating window. The constructor builds the display, keyboard
 * and loading helpers, the GamePlayer session and a GameInfoLoader. setStartParams records the
 * game and its stats. onGameInfoReady builds extraJson for the player. onEvent then tracks
 * progress until type 8, which removes the loading screen and posts menu and ad messages to the
 * main-thread handler; ads are loaded through AdPolicy callbacks and attached, removed or
 * refreshed through that same handler. Shared state lives in launchParams, extraJson and the
 * adViews map keyed by position. setCallback and setStartParams should run before the close, ad
 * and failure paths, since those read hostCallback and launchParams without a null check.
 */
package com.tencent.mtt.game.internal.gameplayer.loading;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.tencent.mtt.game.api.DisplayController;
import com.tencent.mtt.game.api.GameCallback;
import com.tencent.mtt.game.api.GameEventListener;
import com.tencent.mtt.game.api.GameRuntime;
import com.tencent.mtt.game.api.GameSession;
import com.tencent.mtt.game.api.PageCallback;
import com.tencent.mtt.game.api.SizeListener;
import com.tencent.mtt.game.api.StartParams;
import com.tencent.mtt.game.api.StatusListener;
import com.tencent.mtt.game.api.config.GameBridge;
import com.tencent.mtt.game.api.util.model.ChannelInfo;
import com.tencent.mtt.game.api.util.model.GameSceneInfo;
import com.tencent.mtt.game.api.util.model.StatEvent;
import com.tencent.mtt.game.stat.PlayerStatistics;
import com.tencent.mtt.game.base.event.GameEvent;
import com.tencent.x5gamesdk.tbs.common.database.DeviceUtils;
import com.tencent.mtt.game.base.util.JsonHelper;
import com.tencent.mtt.log.access.Logs;
import com.tencent.mtt.game.internal.player.GamePlayerService;
import com.tencent.mtt.game.internal.login.AccountManager;
import com.tencent.mtt.game.internal.recharge.RechargeManager;
import com.tencent.mtt.game.internal.gameplayer.GamePlayer;
import com.tencent.mtt.game.internal.gameplayer.ad.AdPolicy;
import com.tencent.mtt.game.internal.gameplayer.ad.AdView;
import com.tencent.mtt.game.internal.gameplayer.display.DisplayHelper;
import com.tencent.mtt.game.internal.gameplayer.event.SubscriberManager;
import com.tencent.mtt.game.internal.gameplayer.loading.menu.FloatWindow;
import com.tencent.mtt.game.internal.gameplayer.menu.GameFloatMenu;
import com.tencent.mtt.game.internal.gameplayer.loading.menu.MenuActionListener;
import com.tencent.mtt.game.internal.gameplayer.loading.menu.MenuListener;
import com.tencent.mtt.game.internal.gameplayer.util.PlayerUtils;
import com.tencent.x5gamesdk.common.task.TaskExecutor;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GamePlayerView extends com.tencent.mtt.game.api.GamePlayerView
        implements Handler.Callback, GameEventListener, SizeListener,
        MenuListener, MenuActionListener, ViewListener, LoadingCallback, InputMethodListener, HostListener {

    /**
     * Context from the constructor; fixInputMethodLeak casts it to Activity, so the leak cleanup
     * expects an Activity context.
     */
    Context context;

    /**
     * Receives close results, URL overrides, failures and reboot requests; update, dispatch,
     * sendCommand and notifyGameState use it without a null check, so setCallback must come first.
     */
    private GameCallback hostCallback;

    protected ViewListener viewListener;

    /**
     * When set, it gets every onSizeChanged call after this view has handled it.
     */
    protected SizeListener statusListener;

    /**
     * When null, a click on the float window switches to display mode 1; otherwise this listener
     * gets the current display mode instead.
     */
    protected StatusListener clickListener;

    /**
     * Floating menu created by MSG_SHOW_MENU once loading finishes; it is destroyed and set to
     * null on game switch and on close, and onSuspend and onRestore expect it to exist.
     */
    GameFloatMenu shareView;

    protected GameSession gamePlayer;

    /**
     * Ad views by position, with int positions autoboxed as keys; position 0 is the centered ad
     * with a shade and position 1 the bottom banner. It is wrapped in a synchronized map.
     */
    Map adViews = Collections.synchronizedMap(new HashMap());

    /**
     * Built lazily by showFloatWindow and hidden through MSG_HIDE_FLOAT_WINDOW; setting it to null
     * makes the next showFloatWindow build a new window.
     */
    protected FloatWindow floatWindow;

    /**
     * Layout of the attached game view; under ad policy 1 its bottomMargin reserves the banner
     * height, and attachAdView reads it to decide whether a banner is shown or only measured.
     */
    private FrameLayout.LayoutParams gameLayoutParams;

    /**
     * Shade placed behind the position-0 ad; it exists only while that ad is attached.
     */
    private View floatMask = null;

    /**
     * Extra data for the player, taken from the loader in onGameInfoReady, merged into by
     * onCustomEvent, and sent to the host by onGameClose and to the player by onRetryLoad.
     */
    private JSONObject extraJson;

    /**
     * Set when the view is built, so the finish report measures load time from construction;
     * reportGameExit sets it to 0, so only the first exit report carries a cost.
     */
    private long startTime = System.currentTimeMillis();

    /**
     * Phase code set by updateStatus and reported as the phase of an exit during loading.
     */
    private int stepType = 0;

    /**
     * Last progress value from updateStatus; -1 means none, and buildExtraInfo leaves out values
     * of 0 or less.
     */
    private int progress = -1;

    /**
     * The game's view from attach; it gets the back key first once loading is over.
     */
    private View gameView;

    protected KeyboardHelper keyboardHelper;

    /**
     * Bound to the main looper with this view as callback, so handleMessage runs on the UI thread
     * whichever thread posts.
     */
    Handler handler = new Handler(Looper.getMainLooper(), this);

    private DisplayHelper displayHelper;

    /**
     * Loading screen controller; it becomes null after loading finishes, and isLoading, update and
     * onGameClose treat null as finished.
     */
    LoadingController loadingView;

    /**
     * Uses a new DisplayController made from the same context.
     */
    public GamePlayerView(Context context) {
        this(context, new DisplayController(context));
    }

    /**
     * The loading view is attached here, before the player exists, so it covers the view from the
     * start; the view then registers itself as the loader's listener and its own view listener.
     */
    public GamePlayerView(Context context, DisplayController env) {
        super(context);
        this.context = context;
        this.env = env;
        displayHelper = new DisplayHelper(this, this.env, this);
        keyboardHelper = new KeyboardHelper(this, this);
        Logs.d("QBGamePlayerView", "X5GamePlayerView ctx: " + this.context);

        // Lets this view take focus so dispatchKeyEvent gets key presses such as back.
        setFocusableInTouchMode(true);
        setBackgroundColor(Color.WHITE);
        Logs.d("TMY", "gameplayerview before loadingview");
        initLoadingView();
        Logs.d("TMY", "gameplayerview after loadingview");
        gamePlayer = new GamePlayer(this.context, this);
        gameInfoLoader = new GameInfoLoader(context);
        gameInfoLoader.setListener(this);
        setViewListener(this);
    }

    /**
     * Current SubscriberManager registration, or null when there is none.
     */
    private Subscriber subscriber;

    private void registerSubscriber() {
        // One subscriber per view: the one of an earlier engine install is dropped first.
        unregisterSubscriber();
        subscriber = new Subscriber(this);
        SubscriberManager.getInstance().register(subscriber);
    }

    /**
     * Does nothing when no subscriber is registered, so calling it twice is harmless; update calls
     * it on close.
     */
    private void unregisterSubscriber() {
        if (subscriber != null) {
            SubscriberManager.getInstance().unregister(subscriber);
            subscriber = null;
        }
    }

    /**
     * Screen mode 1 is the only mode in which the float window is shown or scheduled to hide.
     */
    private DisplayController env;

    @Override
    public void onSuspend() {
        // Hides the menu while suspended; shareView must already exist.
        shareView.setMenuVisibility(View.GONE);

    }

    @Override
    public void onRestore() {
        shareView.setMenuVisibility(View.VISIBLE);
        // Dropping the float window makes the next showFloatWindow build a fresh one with the
        // current menu.
        floatWindow = null;

    }

    /**
     * Immersive mode sets the full-screen flags; otherwise flags are cleared only if some are set,
     * so a plain window is not updated needlessly.
     */
    public void updateSystemUi() {
        if (displayHelper.isImmersive()) {
            hideSystemUi(this);
        } else {
            hideSystemUiIfNeeded(this);
        }
    }

    /**
     * GamePlayerService made in setConfig; while it is null, setStartParams, dispatchEvent and
     * onShareRequest skip their uses of it.
     */
    GameRuntime gameInfoProvider;

    /**
     * Start parameters kept by applyGameParams and read by the ad, menu and failure paths.
     */
    private StartParams launchParams;

    /**
     * Copied from the start parameters' extra and path; onGameInfoReady writes them into extraJson
     * as x5custom and ch, or removes those keys when empty.
     */
    private String x5Custom = "";
    private String channel = "";

    private GameInfoLoader gameInfoLoader;

    @Override
    public void release() {
        // Calls gamePlayer.onStart, the same call made by back-during-loading and onGameStop.
        gamePlayer.onStart();
    }

    /**
     * Returns early only when the game info loader exists and has ads disabled. Any view already shown
     * at this position is removed before the new one loads.
     */
    @Override
    public void onStatus(int type) {
        Logs.d("QBGamePlayerView", "doShowAd type:" + type);
        if (gameInfoLoader != null && !gameInfoLoader.isAdEnabled()) {
            Logs.d("QBGamePlayerView", "doShowAd Disabled");
            return;
        }
        // Passing null removes the stored view itself.
        removeAdView(type, null);
        // ShowAdCallback keeps the position so the result lands in the same slot; launchParams
        // must be set.
        AdPolicy.getInstance().loadAd(type,
                launchParams.appId, launchParams.path, new ShowAdCallback(this, type));
    }

    /**
     * With height 0 or 1 and width 2, the game resumes and the float window is hidden after a
     * delay. With height 2 and width 0 or 1, and float windows allowed, the game pauses and the
     * float window shows. For example, (1, 2) pauses and shows the window, while (0, 0) only
     * refreshes system UI. Every call ends by refreshing system UI and forwarding to
     * statusListener.
     */
    @Override
    public void onSizeChanged(int width, int height) {
        if (height == 0) {
            if (width == 2) {
                resume();
                scheduleFloatWindow();
            }
        } else if (height == 1) {
            if (width == 2) {
                resume();
                scheduleFloatWindow();
            }
        } else if (height == 2) {
            if (PlayerUtils.canShowFloatWindow(context)) {
                if (width == 0) {
                    pause();
                    showFloatWindow();
                } else if (width == 1) {
                    pause();
                    showFloatWindow();
                }
            }

        }
        updateSystemUi();
        if (statusListener != null) {
            statusListener.onSizeChanged(width, height);
        }
    }

    public GameSceneInfo getGameInfo() {
        return gamePlayer.getSceneInfo();
    }

    @Override
    public void onEvent(int type, int stepType, String status, PageCallback callback, JSONObject json) {
        Logs.d("QBGamePlayerView", "onGamePrepareProgress status:"
                + type + ", param:" + stepType);
        Logs.d("TMY", "gameplayerview onGamePrepareProgress,status:"
                + type + ", param:" + stepType);
        // Status is recorded before anything else so that an exit during loading reports the
        // latest phase.
        updateStatus(type, stepType);
        if (type == 8) {
            Logs.d("TMY", "gameplayerview load finish");
            // 取消loading 页面
            removeLoadingView();
            // The finish report uses the start-step text and the time since construction.
            StatEvent statEvent = StatEvent.createFinish(10);
            statEvent.expand = getStartStep();
            statEvent.cost = System.currentTimeMillis() - startTime;
            PlayerStatistics.getInstance().report(statEvent);
            // Both messages run later on the main thread in this order, so the menu exists before
            // ads ask it anything.
            handler.sendEmptyMessage(MSG_SHOW_MENU);
            handler.sendEmptyMessage(MSG_SHOW_AD);
        } else {
            if (loadingView != null) {
                // Once loadingView is null after type 8, later progress events are dropped here.
                loadingView.updateProgress(type, stepType, status, callback, json);
            }
        }

        // Each type 5 event registers the view's subscriber afresh.
        if (type == 5) {
            registerSubscriber();
        }
    }

    @Override
    public void onCustomEvent(int command, Object data) {
        // Only command 0 with a JSONObject is merged into extraJson; every other command is
        // ignored.
        if (command == 0 && data instanceof JSONObject) {
            JsonHelper.update(extraJson, (JSONObject) data);
        }
    }

    /**
     * Wraps the result code and the JSON text in a Bundle and sends them to the player as
     * onCustomResult; data is left out when null, and nothing is sent without a player.
     */
    @Override
    public void handleEvent(int what, JSONObject data) {
        if (gamePlayer != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("result", what);
            if (data != null) {
                bundle.putString("data", data.toString());
            }
            gamePlayer.callMethod("onCustomResult", bundle);
        }
    }

    @Override
    public void onViewClick(View v) {
        // Only the float window, identified by QB_FLOAT_ID, reacts to clicks.
        if (v.getId() == QB_FLOAT_ID) {
            if (clickListener == null) {
                setDisplayMode(1);
            } else {
                clickListener.onChanged(displayHelper.mode);
            }
        }
    }

    /**
     * The game view goes in at index 0, so it is drawn under the loading screen, ads and shade.
     */
    @Override
    public void attach(View view, JSONObject json) {
        Logs.d("QBGamePlayerView", "doAttachGameView");
        this.gameView = view;
        gameLayoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        gameLayoutParams.gravity = Gravity.BOTTOM;
        // Under ad policy 1 the bottom margin leaves room for the banner; its height is known only
        // if attachAdView recorded it earlier.
        if (gameInfoLoader != null && gameInfoLoader.isAdEnabled() && gameInfoLoader.getAdPolicy() == 1) {
            gameLayoutParams.bottomMargin = AdPolicy.getInstance().getBottomAdHeight();
        }
        // A view that already has a parent is not added, because addView fails on a child that has
        // one.
        if (view.getParent() == null) {
            addView(view, 0, gameLayoutParams);
        }
    }

    @Override
    public void setConfig(GameBridge config) {
        // Must run before setStartParams so the service receives the start parameters.
        this.gameInfoProvider = new GamePlayerService(context, config);
        gamePlayer.setBridge(this.gameInfoProvider);
    }

    @Override
    public void setCallback(GameCallback hostCallback) {
        this.hostCallback = hostCallback;
    }

    @Override
    public void setStartParams(StartParams startParams) {
        // A null or empty appId is ignored.
        if (startParams == null || TextUtils.isEmpty(startParams.appId)) {
            return;
        }
        if (gamePlayer != null && gameInfoLoader != null) {
            // Result 1 switches games: the old menu goes, the account state resets, the player
            // gets onResume and the loading screen is shown again. Result 0 stops without applying
            // the parameters. Any other result applies them directly.
            int result = gameInfoLoader.checkGame(startParams.appId);
            if (result == 1) {
                if (shareView != null) {
                    shareView.destroy();
                }
                shareView = null;
                AccountManager.getInstance().reset();
                gamePlayer.onResume();
                initLoadingView();
            } else if (result == 0) {
                return;
            }
        }
        // Stats get the game id before the loader sees the new parameters.
        applyGameParams(startParams);
        if (gameInfoProvider != null) {
            gameInfoProvider.setParams(startParams);
        }
        gameInfoLoader.updateStartParams(startParams);
        x5Custom = startParams.extra;
        channel = startParams.path;
    }

    public void setViewListener(ViewListener listener) {
        this.viewListener = listener;
    }

    @Override
    public void sendMessage(String cmd) {
        // The host's override decision is not used here.
        dispatch(cmd, gamePlayer.getState());
    }

    /**
     * Close path: stats reset and the host gets the JSON and whether loading had finished. Then
     * the display mode goes back to 0, the input method references are cleared, and the menu and
     * subscriber are torn down. The pending banner refresh is cancelled so no ad reloads after
     * close.
     */
    @Override
    public void update(JSONObject json) {
        Logs.d("QBGamePlayerView", "doCloseGamePlayer");
        PlayerStatistics.getInstance().reset();
        hostCallback.onResult(json, loadingView == null || !loadingView.isShowing());
        setDisplayMode(0);
        fixInputMethodLeak(context);
        // The menu stops listening to account changes before it is destroyed.
        AccountManager.getInstance().removeListener(shareView);
        if (shareView != null) {
            shareView.destroy();
        }
        shareView = null;
        unregisterSubscriber();
        handler.removeMessages(MSG_REFRESH_AD);
    }

    @Override
    public boolean dispatchEvent(GameEvent event) {
        try {
            String gameid = getGameInfo().gameId;
            // filterMode 2 rejects listed game ids and filterMode 1 rejects unlisted ones; a null
            // list or any other mode lets every game through. For example, mode 1 with list [a]
            // and game b is rejected.
            if (event.filterMode == 2) {
                if (event.gameIds != null && event.gameIds.contains(gameid)) {
                    Logs.d("QBGamePlayerView", "pushMsg: Gameid not Accepted because of blacklist " + gameid + "-" + event.gameIds);
                    return false;
                }
            } else if (event.filterMode == 1) {
                if (event.gameIds != null && !event.gameIds.contains(gameid)) {
                    Logs.d("QBGamePlayerView", "pushMsg: Gameid not Accepted because of whitelist " + gameid + "-" + event.gameIds);
                    return false;
                }
            }
            // A required id is accepted only with channel info whose loginState is not 1 and whose
            // qbId matches.
            if (!TextUtils.isEmpty(event.requiredQbId) && gameInfoProvider != null) {
                ChannelInfo info = gameInfoProvider.getSubView(gameid);
                if (info == null || info.loginState == 1 || !event.requiredQbId.equals(info.qbId)) {
                    Logs.d("QBGamePlayerView", "pushMsg: Qbid not Accepted required:" + event.requiredQbId +
                            " current:" + (info != null ? info.qbId : "null"));
                    return false;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
        // Accepted events are handled later on the main thread queue, so the return value only
        // says the event passed the filters.
        TaskExecutor.postToMainThread(new PushTask(this, event));
        return true;
    }

    @Override
    public boolean dispatch(String url, JSONObject json) {
        // The json argument is ignored; the result is whatever the host decides for the URL.
        return hostCallback.shouldOverrideUrl(url);
    }

    @Override
    public void pause() {
        // Calls gamePlayer.onStop.
        gamePlayer.onStop();
    }

    /**
     * Codes for handleMessage. Only the hide-float, adjust-view and show-menu codes return true,
     * though the others are still acted on.
     */
    private static final int MSG_HIDE_FLOAT_WINDOW = 1;

    private static final int MSG_ADJUST_VIEW = 2;

    private static final int MSG_SHOW_MENU = 3;

    private static final int MSG_ATTACH_AD = 4;

    private static final int MSG_REMOVE_AD = 5;

    private static final int MSG_SHOW_AD = 6;

    private static final int MSG_REFRESH_AD = 7;

    /**
     * Returns an empty string when there is no player or no result; the step list comes as JSON
     * and is sent as its text.
     */
    private String getStartStep() {
        if (gamePlayer != null) {
            Object ret = gamePlayer.callMethod("x5gameframework_getStartStep", null);
            if (ret != null) {
                return ret.toString();
            }
        }
        return "";
    }

    /**
     * Only a String result is used; any other result, or no player, gives an empty string.
     */
    private String getPluginVersion() {
        if (gamePlayer != null) {
            Object ret = gamePlayer.callMethod("x5gameframework_getPluginVersion", null);
            if (ret != null && ret instanceof String) {
                return (String) ret;
            }
        }
        return "";
    }

    private void reportGameExit() {
        // Error event in category 10 with code 0, sent in real time so the exit during loading is
        // not lost.
        StatEvent statEvent = StatEvent.createError(10, 0);
        if (startTime > 0) {
            statEvent.cost = System.currentTimeMillis() - startTime;
            startTime = 0;
        }
        String startStep = getStartStep();
        statEvent.phase = stepType;
        // For example, after a type 2 event with param 40 and no step or version text, expand is
        // progress:40.
        statEvent.expand = buildExtraInfo("", startStep, progress, getPluginVersion());
        statEvent.realTime = true;
        PlayerStatistics.getInstance().report(statEvent);
    }

    /**
     * Joins non-empty parts as key:value with commas, in the order oldExpand, stepStatus,
     * progress, pluginVersion; progress of 0 or less is left out. For example, ("", "A", 0, "")
     * gives stepStatus:A.
     */
    private String buildExtraInfo(String params, String startStep, int progress, String pluginVersion) {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(params)) {
            builder.append("oldExpand:" + params);
        }
        if (!TextUtils.isEmpty(startStep)) {
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append("stepStatus:" + startStep);
        }
        if (progress > 0) {
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append("progress:" + progress);
        }

        if (!TextUtils.isEmpty(pluginVersion)) {
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append("pluginVersion:" + pluginVersion);
        }
        return builder.toString();
    }

    /**
     * rootView, when given, is the view detached instead of the stored one. The map entry is
     * removed only if the detached view had a parent, and removing position 0 also removes the
     * shade.
     */
    private void removeAdView(int type, AdView rootView) {
        if (adViews != null && adViews.get(type) != null) {
            AdView view = (AdView) adViews.get(type);
            View targetView = rootView != null ? rootView : view;
            if (targetView.getParent() != null) {
                removeView(targetView);
                adViews.remove(type);
                if (type == 0) {
                    if (floatMask != null && floatMask.getParent() != null) {
                        removeView(floatMask);
                        floatMask = null;
                    }
                }
            }
        }
    }

    public void setDisplayMode(int mode) {
        // Mode 0 is set on close and mode 1 on a float window click without a listener.
        displayHelper.setMode(mode);
    }

    /**
     * Uses hidden InputMethodManager members by reflection, so each step is wrapped and failures
     * are only printed.
     */
    private void fixInputMethodLeak(Context destContext) {
        if (destContext == null) {
            return;
        }
        InputMethodManager imm =
                (InputMethodManager) destContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }

        try {
            // Tells the manager that the Activity's window is gone, using the decor view's window
            // token.
            imm.getClass().getMethod("windowDismissed", IBinder.class)
                    .invoke(imm, ((Activity) context).getWindow().getDecorView().getWindowToken());
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // clear the manager's view references that still belong to destContext
        String[] reflectFields = new String[]{"mCurRootView", "mServedView", "mNextServedView"};
        for (String fName : reflectFields) {
            // Each field has its own try, so a missing field does not skip the rest.
            try {
                Field rootViewFiled = imm.getClass().getDeclaredField(fName);
                if (!rootViewFiled.isAccessible()) {
                    rootViewFiled.setAccessible(true);
                }
                Object obj = rootViewFiled.get(imm);
                if (null != obj && obj instanceof View) {
                    View rootView = (View) obj;
                    if (rootView.getContext() == destContext) {
                        // set to null
                        rootViewFiled.set(imm, null);
                    } else {
                        // 不是gameplayerview，记录看看
                        Logs.d("QBGamePlayerView", "fixInputMethodManagerLeak skip: " + rootView.getContext() + " - " + destContext + " - " + rootView);
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * Flags are only set from API 19 up, where IMMERSIVE_STICKY exists; they replace any flags set
     * before.
     */
    public void hideSystemUi(View decorView) {
        if (DeviceUtils.getSdkVersion() < 19 || decorView == null) {
            return;
        }
        applySystemUi(decorView, View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Exceptions from setSystemUiVisibility are printed and swallowed.
     */
    private void applySystemUi(View decorView, int flags) {
        if (decorView != null) {
            try {
                decorView.setSystemUiVisibility(flags);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void detach(View view, JSONObject json) {
        Logs.d("QBGamePlayerView", "doDetachGameView");
        // Removes every child, including loading, ads and shade, not only the game view.
        removeAllViews();
        gameView = null;
    }

    public boolean isLoading() {
        return loadingView != null ? loadingView.isShowing() : false;
    }

    /**
     * Type 1 gives phase 2 with progress 0, type 2 phase 1 and type 7 phase 3, each with stepType
     * as progress; for example (7, 55) sets phase 3 and progress 55. Other types leave both
     * unchanged.
     */
    private void updateStatus(int type, int stepType) {
        switch (type) {
            case 1:
                this.stepType = 2;
                this.progress = 0;
                break;
            case 2:
                this.stepType = 1;
                this.progress = stepType;
                break;
            case 7:
                this.stepType = 3;
                this.progress = stepType;
                break;
            default:
                break;
        }
    }

    /**
     * Stores the parameters, resets the stats context to this game, clears play time and reports a
     * start event in category 10.
     */
    private void applyGameParams(StartParams startParams) {
        this.launchParams = startParams;
        String gameid = "";
        String channel = "";
        gameid = startParams.appId;
        channel = startParams.path;
        PlayerStatistics.getInstance().setGameId(gameid);
        PlayerStatistics.getInstance().setChannel(channel);
        PlayerStatistics.getInstance().setSandboxEnv(startParams.mode);
        PlayerStatistics.getInstance().clearPlayTime();
        StatEvent statEvent = StatEvent.create(10);
        statEvent.gameId = gameid;
        PlayerStatistics.getInstance().report(statEvent);
    }

    /**
     * Types 0, 3 and 4 map to usercenter, community and share; others get an empty id. Type 1
     * never shows a notice, and nothing shows without a menu.
     */
    public void shareGame(GameEvent event) {
        String id = "";
        switch (event.type) {
            case 0:
                id = "usercenter";
                break;
            case 1:
                id = "";
                break;
            case 2:
                id = "";
                break;
            case 3:
                id = "community";
                break;
            case 4:
                id = "share";
                break;
            case 5:
                id = "";
                break;
            default:
                break;
        }
        if (event.type != 1 && shareView != null) {
            shareView.showNotice(event.title, event.content, id, event.extra);
        }
    }


    @Override
    public void sendCommand(String url) {
        // The host's decision is not used.
        hostCallback.shouldOverrideUrl(url);
    }

    @Override
    public void resume() {
        // Reapplies the current orientation, then calls gamePlayer.onPause.
        displayHelper.onOrientationChanged(context.getResources().getConfiguration().orientation);
        gamePlayer.onPause();

    }

    @Override
    public void onDestroy() {
        // Cancels the pending banner refresh and destroys the loading controller; the menu and
        // subscriber are released by update.
        handler.removeMessages(MSG_REFRESH_AD);
        if (loadingView != null) {
            loadingView.onDestroy();
        }
    }

    private void attachAdView(int pos) {
        Logs.d("QBGamePlayerView", "doAttachAdFloatView:" + pos);
        if (adViews != null && adViews.get(pos) != null) {
            AdView view = (AdView) adViews.get(pos);
            if (view.getParent() == null) {
                FrameLayout.LayoutParams params;
                // The banner spans the screen width and keeps the ad's aspect ratio; for example,
                // a 640x100 ad on a 1080-pixel screen gets height 168.
                if (pos == 1) {
                    int width = DeviceUtils
                            .getScreenWidth();
                    params =
                            new FrameLayout.LayoutParams(width,
                                    (int) (view.getAdHeight() * 1.0f / view.getAdWidth() * width));
                    params.gravity = Gravity.BOTTOM;
                } else {
                    int width = DeviceUtils
                            .getScreenWidth();
                    // Other positions use the screen height as width unless ad policy 1 is set or
                    // there is no loader.
                    if (gameInfoLoader != null) {
                        int curPolicy = gameInfoLoader.getAdPolicy();
                        if (curPolicy != 1) {
                            width = DeviceUtils
                                    .getScreenHeight();
                        }
                    }
                    params =
                            new FrameLayout.LayoutParams(width,
                                    (int) (view.getAdHeight() * 1.0f / view.getAdWidth() * width));
                    params.gravity = Gravity.CENTER;
                }
                // If the game view has no bottom margin yet, the banner is not shown; its height
                // is only recorded so the next attach of the game view reserves that space.
                if (pos == 1
                        && gameLayoutParams != null
                        && gameLayoutParams.bottomMargin <= 0) {
                    AdPolicy.getInstance().setBottomAdHeight(params.height);
                } else {
                    // Inserted just under the topmost child.
                    addView(view, getChildCount() - 1, params);
                    view.onShow();
                    if (pos == 0) {
                        floatMask = new ShadeView(this,
                                getContext());
                        floatMask.setBackgroundColor(Color.parseColor("#7f000000"));
                        FrameLayout.LayoutParams flp =
                                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                        FrameLayout.LayoutParams.MATCH_PARENT);

                        // The shade covers everything, then the ad is brought above it and the
                        // menu is told.
                        addView(floatMask,
                                flp);
                        view.bringToFront();
                        if (shareView != null) {
                            shareView.onAdAttached();
                        }

                    } else if (pos == 1) {
                        // The banner reloads in its slot after 60 seconds; update and onDestroy
                        // cancel this.
                        Message msg = handler.obtainMessage(MSG_REFRESH_AD,
                                pos, 0);
                        handler.sendMessageDelayed(msg,
                                60000L);
                    }
                }
            }
        }
    }

    private void refreshAd(int pos) {
        Logs.d("QBGamePlayerView", "doRefreshAd:" + pos);
        // Loads the same position again through RefreshCallback; launchParams must be set.
        AdPolicy.getInstance().loadAd(pos, launchParams.appId, launchParams.path, new RefreshCallback(this, pos));
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean ret = false;
        if (gamePlayer != null && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Back during loading reports the exit and calls gamePlayer.onStart, and the key is
            // consumed.
            if (isLoading()) {
                reportGameExit();
                gamePlayer.onStart();
                ret = true;
            } else {
                if (gameView != null) {
                    // After loading the game view gets back first; if it does not consume it, the
                    // menu's onBackKey(true) takes it.
                    ret = gameView.dispatchKeyEvent(event);
                }
                if (shareView != null && !ret && event != null
                        && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    shareView.onBackKey(true);
                    ret = true;
                }
            }
        } else if (event.getAction() != KeyEvent.ACTION_DOWN
                || (event.getKeyCode() != KeyEvent.KEYCODE_VOLUME_DOWN
                && event.getKeyCode() != KeyEvent.KEYCODE_VOLUME_UP)) {
            ret = super.dispatchKeyEvent(event);
        }
        return ret;
    }


    /**
     * Restarts a one-second timer to hide the float window, so repeated calls push the hide back;
     * it only works in screen mode 1.
     */
    public void scheduleFloatWindow() {
        if (env.getScreenMode() == 1) {
            handler.removeMessages(MSG_HIDE_FLOAT_WINDOW);
            handler.sendEmptyMessageDelayed(MSG_HIDE_FLOAT_WINDOW, 1000L);
        }
    }

    @Override
    public void onAdPolicyChange() {
        // Policy 0 gives layout type 2; policy 1 and any other value give layout type 3.
        int curPolicy = gameInfoLoader.getAdPolicy();
        if (curPolicy == 1) {
            displayHelper.setLayoutType(3);
        } else if (curPolicy == 0) {
            displayHelper.setLayoutType(2);
        } else {
            displayHelper.setLayoutType(3);
        }
    }

    /**
     * extraJson is rebuilt from the game info loader on each call; x5custom and ch are written only when
     * set and removed otherwise, so stale values from an earlier game do not remain.
     */
    @Override
    public void onGameInfoReady() {
        if (loadingView != null) {
            loadingView.onPrepare();
        }
        // extraJson is replaced only when a player exists; the loader must return a non-null
        // object.
        if (gamePlayer != null) {
            extraJson = gameInfoLoader.getExtraData();
            try {
                if (!TextUtils.isEmpty(x5Custom)) {
                    extraJson.put("x5custom", x5Custom);
                } else {
                    extraJson.remove("x5custom");
                }
                if (!TextUtils.isEmpty(channel)) {
                    extraJson.put("ch", channel);
                } else {
                    extraJson.remove("ch");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            gamePlayer.updateData(extraJson);
            JsonHelper.update(extraJson, null);
        }
    }

    @Override
    public void onBackground() {
        if (loadingView != null) {
            loadingView.onBackground();
        }
    }

    @Override
    public void onForeground() {
        if (loadingView != null) {
            loadingView.onForeground();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        boolean handled = false;
        if (msg.what == MSG_HIDE_FLOAT_WINDOW) {
            handled = true;
            if (floatWindow != null) {
                floatWindow.hide();
            }
        } else if (msg.what == MSG_ADJUST_VIEW) {
            handled = true;
            if (getParent() != null) {
                getParent().requestLayout();
            }
        } else if (msg.what == MSG_SHOW_MENU) {
            handled = true;
            if (shareView == null) {
                // Built once per game; it needs an Activity context, launchParams and the menu
                // config, and gameInfoProvider may still be null.
                shareView = new GameFloatMenu((Activity) getContext(),
                        launchParams, gameInfoLoader.getMenuConfig(), this);
                AccountManager.getInstance().addListener(shareView);
                shareView.init(new FloatCallback(this), gameInfoProvider);
            }
        } else if (msg.what == MSG_ATTACH_AD) {
            attachAdView(msg.arg1);
        } else if (msg.what == MSG_REMOVE_AD) {
            Object param = msg.obj;
            AdView view =
                    (param != null && param instanceof AdView) ? (AdView) param : null;
            removeAdView(msg.arg1, view);
        } else if (msg.what == MSG_SHOW_AD) {
            // Under policy 1 the bottom banner is requested first; any enabled policy then
            // preloads ads for this game.
            if (gameInfoLoader != null && gameInfoLoader.isAdEnabled()) {
                if (gameInfoLoader.getAdPolicy() == 1) {
                    onStatus(1);
                }

                AdPolicy.getInstance().preload(launchParams.appId, launchParams.path);
            } else {
                Logs.d("QBGamePlayerView", "Ad Disabled");
            }
        } else if (msg.what == MSG_REFRESH_AD) {
            refreshAd(msg.arg1);
        }
        return handled;
    }

    @Override
    public void onInputMethodShow() {
        Logs.d("QBGamePlayerView", "onInputMethodShow");
    }

    @Override
    public void onInputMethodHide() {
        // Full-screen flags are reapplied when the keyboard hides, whatever the immersive setting.
        Logs.d("QBGamePlayerView", "onInputMethodHide");
        hideSystemUi(this);
    }

    /**
     * Later progress events are then ignored and isLoading returns false; initLoadingView creates
     * a new controller.
     */
    void removeLoadingView() {
        Log.d("QBGamePlayerView", "removeLoadingView");
        if (loadingView != null) {
            loadingView.detachFrom((ViewGroup) this);
            loadingView = null;
        }
    }

    void showLoadingView() {
        Log.d("QBGamePlayerView", "showLoadingView");
        if (loadingView != null) {
            FrameLayout.LayoutParams params;
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            // The controller attaches its own view at full size.
            loadingView.attachTo(this, params);
        }
    }

    void initLoadingView() {

        // An existing controller is reused and attached again; a new one reports back to this
        // view.
        if (loadingView == null) {
            loadingView = new LoadingController(context);
            loadingView.setCallback(this);
        }
        showLoadingView();
    }

    @Override
    public void onRetryLoad() {
        Log.d("QBGamePlayerView", "onRetryLoad");
        // NONE, which includes no loading screen, resends extraJson to the player; only a
        // game-information error reloads the info.
        GameErrorType error = GameErrorType.NONE;
        if (loadingView != null) {
            error = loadingView.getError();
        }
        if (error == GameErrorType.ERROR_GAME_IMFORATION) {
            gameInfoLoader.reloadGameInfo();
        } else {
            if (gamePlayer != null) {
                gamePlayer.updateData(extraJson);
            }
        }
    }

    @Override
    public void onRetryReboot() {
        Logs.d("QBGamePlayerView", "onRetryReboot");
        if (hostCallback != null) {
            // Asks the host to restart with no intent.
            hostCallback.onIntent(null, true);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        displayHelper.onOrientationChanged(newConfig.orientation);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // On regaining focus system UI is reapplied, and from API 19 the parent is asked for a new
        // layout through MSG_ADJUST_VIEW.
        if (hasWindowFocus) {
            updateSystemUi();
            if (DeviceUtils.getSdkVersion() >= 19) {
                handler.sendEmptyMessage(MSG_ADJUST_VIEW);
            }
        }
    }

    /**
     * Clears all flags only when one of the listed layout or hide flags is set; for example
     * FULLSCREEN alone becomes 0, while 0 causes no call.
     */
    public void hideSystemUiIfNeeded(View decorView) {
        if (Build.VERSION.SDK_INT >= 19 && decorView != null) {
            int flags = decorView.getSystemUiVisibility();
            if ((flags & (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN)) != 0) {
                applySystemUi(decorView, 0);
            }
        }
    }

    @Override
    public void onGameClose() {
        if (hostCallback != null) {
            // Sends extraJson and whether loading had finished.
            hostCallback.onResult(extraJson, loadingView == null
                    || !loadingView.isShowing());
        }
    }

    @Override
    public void onShareRequest() {
        // Only runs with an Activity context. With auth info for the game it starts recharge
        // directly and returns; otherwise it sends a recharge URL built from empty arguments to
        // the host.
        if (getContext() != null && getContext() instanceof Activity) {
            if (gameInfoProvider != null) {
                StartParams params = gameInfoProvider.getParams();
                if (params != null && !TextUtils.isEmpty(params.appId)) {
                    ChannelInfo ginfo =
                            AccountManager.getInstance().getGameAuthInfo(params.appId);
                    if (ginfo != null) {
                        RechargeManager.getInstance().startRecharge(params,
                                gameInfoProvider.getManager(), ginfo, (Activity) getContext());
                        return;
                    }
                }
            }
            String url = RechargeManager.buildRechargeUrl("", "");
            dispatch(url, extraJson);
        }
    }

    @Override
    public void onGameStart() {
        if (gamePlayer != null) {
            // Calls gamePlayer.onDestroy.
            gamePlayer.onDestroy();
        }
    }

    @Override
    public void onGameResume() {
        if (gamePlayer != null) {
            // Calls gamePlayer.reset.
            gamePlayer.reset();
        }
    }

    @Override
    public void onGameStop() {
        if (gamePlayer != null) {
            // Calls gamePlayer.onStart.
            gamePlayer.onStart();
        }
    }

    @Override
    public void notifyGameState() {
        // Reports loginState as the code and qbId as the description, or -1 and an empty string
        // when no auth info exists; launchParams must be set.
        ChannelInfo info = AccountManager.getInstance().getGameAuthInfo(launchParams.appId);
        String errDesc = "";
        int errCode = -1;
        if (info != null) {
            errDesc = info.qbId;
            errCode = info.loginState;
        }
        hostCallback.onFailure(errCode, errDesc);
    }

    @Override
    public void onMenuShow() {
        Log.d("QBGamePlayerView", "onMenuShow");
        if (gamePlayer != null) {
            // Mutes the game while the menu is open; onMenuClose unmutes it.
            gamePlayer.setMuted(true);
        }
    }

    @Override
    public void onMenuClose() {
        Log.d("QBGamePlayerView", "onMenuClose");
        if (gamePlayer != null) {
            gamePlayer.setMuted(false);
        }
    }

    /**
     * Id given to the float window so onViewClick can recognize it.
     */
    private static final int QB_FLOAT_ID = 1000;

    /**
     * Only in screen mode 1. The window is built once with the menu of that moment, and any
     * pending hide is cancelled so it stays visible until scheduleFloatWindow runs again.
     */
    public void showFloatWindow() {
        if (env.getScreenMode() == 1) {
            if (floatWindow == null) {
                floatWindow = new FloatWindow(context,
                        DeviceUtils.getDeviceInfo(), this, shareView);
                floatWindow.setId(QB_FLOAT_ID);
            }
            handler.removeMessages(MSG_HIDE_FLOAT_WINDOW);
            floatWindow.show();
        }
    }

}
