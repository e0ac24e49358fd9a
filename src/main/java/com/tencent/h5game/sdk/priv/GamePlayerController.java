/*
 * Runs a full-screen game player for an Activity. The Activity forwards its lifecycle calls here,
 * and the controller creates the GamePlayerView, feeds it launch parameters read from the Intent,
 * and handles its callbacks. onCreate must run first, because it creates mPlayerView, which the
 * launch path in handleGameInfo uses without a null check. gameInfo holds the parameters of the
 * running game. Each later Intent either delivers a message to that game, starts the first game,
 * finishes the Activity, or releases the view and relaunches for another game. Once switching or
 * finished is set, onResult does nothing and onDestroy skips release.
 */
package com.tencent.h5game.sdk.priv;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.mtt.game.api.GameCallback;
import com.tencent.mtt.game.api.GamePlayerView;
import com.tencent.mtt.game.api.StartParams;
import com.tencent.mtt.game.api.VideoEngine;
import com.tencent.mtt.game.api.config.GameBridge;
import com.tencent.mgame.MTT.QBOpenToastMsgInfo;
import com.tencent.mtt.game.base.event.GameEvent;
import com.tencent.mtt.log.access.Logs;
import com.tencent.x5gamesdk.tbs.common.pageload.StatCollector;

import org.json.JSONException;
import org.json.JSONObject;

public class GamePlayerController implements GameCallback {
    /**
     * Host bridge. It receives failures from onFailure, answers shouldOverrideUrl, and is passed
     * to the view as its config. Those two callbacks tolerate null.
     */
    private GameBridge callback;
    /**
     * Set by the first onResult. From then on, onResult returns at once and onDestroy does not
     * release the view.
     */
    private boolean finished;
    /**
     * Parameters of the game now running. It is null until an Intent with a non-empty GameAppid
     * arrives, and is then compared with each new Intent's appId.
     */
    private StartParams gameInfo;
    Activity mActivity;
    GamePlayerView mPlayerView;
    /**
     * Set only by markRestart. It makes onResult post a ProcessKiller, and makes a game switch
     * relaunch through the alarm-and-kill path of onIntent.
     */
    private boolean restartPending;
    /**
     * True from construction, and from onStart until onStop. pushToastMsg drops messages while it
     * is false.
     */
    private boolean resumed;
    /**
     * Set when handleGameInfo releases the view to switch games, so onDestroy and onResult leave
     * the already released view alone.
     */
    private boolean switching;

    public GamePlayerController(Activity activity, GameBridge callback) {
        this.mPlayerView = null;
        this.restartPending = false;
        this.resumed = true;
        try {
            this.mActivity = activity;
            this.callback = callback;
        } catch (Exception e) {
            e.printStackTrace();
        }
        StatCollector.getInstance().init();
    }

    /**
     * Null views are skipped, and exceptions from setSystemUiVisibility are printed and swallowed,
     * so neither immersive method throws from here.
     */
    private void setSystemUiFlags(View view, int flags) {
        if (view != null) {
            try {
                view.setSystemUiVisibility(flags);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void enableImmersiveMode(View contentView) {
        // Below API 19 this does nothing. 5894 is 0x1706, so if the view keeps these flags, the
        // 0x706 test in disableImmersiveMode is non-zero and they are reset to 0.
        if (Build.VERSION.SDK_INT >= 19 && contentView != null) {
            setSystemUiFlags(contentView, 5894);
        }
    }

    public void disableImmersiveMode(View view) {
        // clear the flags only if any of the hide/fullscreen layout flags is set
        if (Build.VERSION.SDK_INT >= 19 && view != null && (0x706 & view.getSystemUiVisibility()) != 0) {
            setSystemUiFlags(view, 0);
        }
    }

    /**
     * The player view is created before the Intent is parsed because handleGameInfo calls
     * setStartParams and handleEvent on it without a null check.
     */
    public void onCreate(Bundle savedInstanceState) {
        Window window = this.mActivity.getWindow();
        window.setFormat(-3);
        Logs.d("X5GamePlayerActivity", "onCreate start " + this);
        initFullWindow();
        createGameView();
        parseIntentExtras(this.mActivity.getIntent());
    }

    /**
     * Makes the new view the Activity's whole content and registers this controller as its
     * GameCallback, so onResult, onFailure, onIntent and shouldOverrideUrl come back here.
     */
    void createGameView() {
        this.mPlayerView = VideoEngine.getInstance().getVideoManager().createGamePlayerView(this.mActivity);
        this.mActivity.setContentView(this.mPlayerView);
        this.mPlayerView.setCallback(this);
        this.mPlayerView.setConfig(this.callback);
    }

    /**
     * ORs FLAG_FULLSCREEN into the current attributes, keeping the other flags, and writes them
     * back with setAttributes.
     */
    private void initFullWindow() {
        Logs.d("X5GamePlayerActivity", "initFullWindow");
        Window window = this.mActivity.getWindow();
        if (window != null && window.getAttributes() != null) {
            WindowManager.LayoutParams attrParams = window.getAttributes();
            attrParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            window.setAttributes(attrParams);
        }
    }

    public void onStart() {
        Logs.d("X5GamePlayerActivity", "onStart");
        this.resumed = true;
        if (this.mPlayerView != null) {
            this.mPlayerView.resume();
        }
    }

    /**
     * resume() is also called in onStart, so a normal start calls it twice. onResume also restores
     * the immersive mode that onPause dropped.
     */
    public void onResume() {
        Logs.d("X5GamePlayerActivity", "onResume");
        if (this.mPlayerView != null) {
            this.mPlayerView.resume();
            enableImmersiveMode(this.mPlayerView);
        }
    }

    public void onPause() {
        Logs.d("X5GamePlayerActivity", "onPause");
        if (this.mPlayerView != null) {
            disableImmersiveMode(this.mPlayerView);
        }
    }

    /**
     * The player view is paused only here, not in onPause, which only drops immersive mode.
     * Clearing resumed also stops pushToastMsg from dispatching.
     */
    public void onStop() {
        Logs.d("X5GamePlayerActivity", "onStop");
        this.resumed = false;
        if (this.mPlayerView != null) {
            this.mPlayerView.pause();
        }
    }

    /**
     * When switching, handleGameInfo has already released the view. After onResult, the view is
     * not released here either.
     */
    public void onDestroy() {
        Logs.d("X5GamePlayerActivity", "onDestroy " + this);
        if (!this.switching && !this.finished && this.mPlayerView != null) {
            this.mPlayerView.release();
        }
    }

    @Override
    public void onFailure(int reason, String message) {
        if (this.callback != null) {
            this.callback.notifyEvent(reason, message);
        }
    }

    /**
     * Acts once. The first call outside a switch detaches the view from its parent, sets finished
     * and finishes the Activity, and later calls return at once. With restartPending set, a
     * ProcessKiller for this controller runs on the main looper 100 ms later.
     */
    @Override
    public void onResult(JSONObject result, boolean success) {
        if (!this.switching && !this.finished) {
            ViewGroup parent = (ViewGroup) this.mPlayerView.getParent();
            if (parent != null) {
                parent.removeView(this.mPlayerView);
            }
            this.finished = true;
            this.mActivity.finish();
            if (this.restartPending) {
                new Handler(Looper.getMainLooper()).postDelayed(new ProcessKiller(this), 100);
            }
        }
    }

    /**
     * Without a bridge, every URL gets false. Otherwise the bridge's isSupported result is
     * returned.
     */
    @Override
    public boolean shouldOverrideUrl(String url) {
        return this.callback != null ? this.callback.isSupported(url) : false;
    }

    /**
     * Builds a GameEvent from the message and returns the view's dispatchEvent result. It returns
     * false after onStop, before a view exists, or for a null message.
     */
    public boolean pushToastMsg(QBOpenToastMsgInfo toastMsgInfo) {
        Logs.d("X5GamePlayerActivity", "pushMsg Received.");
        boolean result = false;
        if (this.resumed && this.mPlayerView != null && toastMsgInfo != null) {
            GameEvent msg = new GameEvent();
            // Only types 0–5 are copied (the message's menu item, tag 6). The message carries no
            // position, show mode, extra or id, so those keep the GameEvent defaults.
            if (toastMsgInfo.duration == 3) {
                msg.type = 3;
            } else if (toastMsgInfo.duration == 1) {
                msg.type = 1;
            } else if (toastMsgInfo.duration == 2) {
                msg.type = 2;
            } else if (toastMsgInfo.duration == 4) {
                msg.type = 4;
            } else if (toastMsgInfo.duration == 5) {
                msg.type = 5;
            } else if (toastMsgInfo.duration == 0) {
                msg.type = 0;
            }
            // The filter: 1 only the listed games, 2 all but them; a QB id limits it to that user.
            msg.filterMode = toastMsgInfo.toastType;
            // Without extras, gameIds keeps its GameEvent default.
            if (toastMsgInfo.extras != null) {
                msg.gameIds = toastMsgInfo.extras;
            }
            // A null appId becomes an empty string, so requiredQbId is never null.
            msg.requiredQbId = toastMsgInfo.appId != null ? toastMsgInfo.appId : "";
            msg.title = toastMsgInfo.title;
            msg.content = toastMsgInfo.content;
            msg.iconUrl = toastMsgInfo.iconUrl;
            msg.actionUrl = toastMsgInfo.actionUrl;
            result = this.mPlayerView.dispatchEvent(msg);
        } else {
            Logs.d("X5GamePlayerActivity", "pushMsg: Activity not Resume");
        }
        return result;
    }

    /**
     * Restores immersive mode, then takes the same parse path as onCreate, so handleGameInfo
     * decides whether this Intent is a message, a first start, a finish or a switch.
     */
    public void onNewIntent(Intent intent) {
        Logs.d("X5GamePlayerActivity", "onNewIntent:" + intent);
        if (this.mPlayerView != null) {
            enableImmersiveMode(this.mPlayerView);
        }
        parseIntentExtras(intent);
    }

    /**
     * Reads three string extras into appId, path and extra, and maps the sandbox flag to mode 1,
     * otherwise 0. If a read throws, the error is printed and the partly filled StartParams is
     * still handled.
     */
    private void parseIntentExtras(Intent intent) {
        int mode = 0;
        StartParams info = new StartParams();
        try {
            info.appId = intent.getStringExtra("GameAppid");
            info.path = intent.getStringExtra("GameCh");
            info.extra = intent.getStringExtra("GameX5Custom");
            if (intent.getBooleanExtra("GameSandbox", false)) {
                mode = 1;
            }
            info.mode = mode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        handleGameInfo(info, intent);
    }

    /**
     * Branches in order: (1) with a game running, an Intent carrying a non-empty extra and either
     * the same appId ignoring case or no appId sends {"msg": extra} to the view as event 0; (2) an
     * Intent with no appId finishes the Activity; (3) with no game yet, info becomes gameInfo and
     * starts the view; (4) a different appId, compared case-sensitively, switches games. For a
     * running "abc", "ABC" with an extra becomes a message, "ABC" without one switches, and "abc"
     * without one does nothing.
     */
    private void handleGameInfo(StartParams info, Intent intent) {
        if (info != null) {
            if (this.gameInfo != null && !TextUtils.isEmpty(this.gameInfo.appId) && ((TextUtils.isEmpty(info.appId) || info.appId.equalsIgnoreCase(this.gameInfo.appId)) && !TextUtils.isEmpty(info.extra))) {
                JSONObject result = new JSONObject();
                try {
                    result.put("msg", info.extra);
                } catch (JSONException e) {
                }
                this.mPlayerView.handleEvent(0, result);
            } else if (TextUtils.isEmpty(info.appId)) {
                this.mActivity.finish();
            } else if (this.gameInfo == null || TextUtils.isEmpty(this.gameInfo.appId)) {
                this.gameInfo = info;
                this.mPlayerView.setStartParams(this.gameInfo);
            } else if (!this.gameInfo.appId.equals(info.appId)) {
                // switching is set before release so that onDestroy, which follows the finish in
                // onIntent, skips a second release.
                this.switching = true;
                if (this.mPlayerView != null) {
                    this.mPlayerView.release();
                }
                onIntent(intent, this.restartPending);
            }
        }
    }

    /**
     * Sets restartPending for the rest of this controller's life, since nothing here clears it.
     */
    public void markRestart() {
        this.restartPending = true;
    }

    /**
     * Immersive mode is re-applied 200 ms after focus returns, through an ImmersiveModeRunnable
     * posted on the calling thread's Looper.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        Logs.d("X5GamePlayerActivity", "onWindowFocusChanged:" + hasFocus);
        if (hasFocus) {
            new Handler().postDelayed(new ImmersiveModeRunnable(this), 200);
        }
    }

    // Either schedules a relaunch and kills the process, or relaunches directly.
    @Override
    public void onIntent(Intent intent, boolean useStartup) {
        // A null Intent falls back to the Intent that launched the Activity.
        if (intent == null) {
            intent = this.mActivity.getIntent();
        }
        // Schedules the Intent as a PendingIntent that fires 300 ms from now, then finishes the
        // Activity and kills the process. If scheduling throws, the error is printed and the kill
        // still happens.
        if (useStartup) {
            try {
                AlarmManager alarmMgr = (AlarmManager) this.mActivity.getSystemService("alarm");
                PendingIntent pi = PendingIntent.getActivity(this.mActivity, 0, intent, 268435456);
                alarmMgr.set(1, System.currentTimeMillis() + 300, pi);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            this.mActivity.finish();
            android.os.Process.killProcess(android.os.Process.myPid());
            return;
        }
        // The application context is taken before finish and used for startActivity. NEW_TASK is
        // added to a copy of the Intent because starting an Activity from a non-Activity context
        // needs it.
        Context appContext = this.mActivity.getApplicationContext();
        this.mActivity.finish();
        try {
            intent = new Intent(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(intent);
        } catch (Throwable e2) {
            e2.printStackTrace();
        }
    }

    public StartParams getGameInfo() {
        return this.gameInfo;
    }

    /**
     * Releases the view without setting switching or finished.
     */
    public void releasePlayerView() {
        if (this.mPlayerView != null) {
            this.mPlayerView.release();
        }
    }
}
