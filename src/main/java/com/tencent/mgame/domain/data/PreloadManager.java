/*
 * Runs a singleton preload pipeline as a small state machine driven by setState. start checks for
 * an account, authorizes it with a LoadCallback and enters state 2, which launches StartAction.
 * onPrimaryReady and onSecondaryReady must both succeed to reach state 3, where PrefetchAction and
 * PrefetchCheck load game details. State 4 then runs ImageCacheAction before returning to idle.
 * One 3000 ms timeout message, posted on entering state 1, covers the whole run; if it fires
 * first, it reports onTimeout and resets.
 */
package com.tencent.mgame.domain.data;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mgame.domain.data.account.AccountInfo;
import com.tencent.mgame.domain.data.account.AccountManager;
import com.tencent.x5gamesdk.common.task.TaskExecutor;

import java.util.List;

public class PreloadManager {
    private static PreloadManager instance;
    int state;
    /**
     * Set by start after entering state 1 and cleared on every return to idle.
     */
    PreloadListener listener;

    /**
     * Main-looper handler that receives the 1028 timeout message and runs PrefetchCheck.
     */
    Handler timeoutHandler;
    public List primaryItems;
    public List secondaryItems;
    public List extraItems;
    private boolean primaryReady;
    private boolean secondaryReady;
    /**
     * True from state 1 until the first accepted list report. It is not cleared when a run ends
     * early.
     */
    private boolean waiting;
    /**
     * Set by every start call, even one ignored because a run is active, and never cleared here.
     */
    private boolean loadRequested;
    Context appContext;

    private PreloadManager(Context context) {
        this.state = 0;
        this.primaryItems = null;
        this.secondaryItems = null;
        this.extraItems = null;
        this.primaryReady = false;
        this.secondaryReady = false;
        this.waiting = false;
        this.appContext = context.getApplicationContext();
        this.timeoutHandler = new TimeoutHandler(this, Looper.getMainLooper());
    }

    public static synchronized PreloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new PreloadManager(context);
        }

        return instance;
    }

    // States: 0 idle, 1 starting, 2 loading lists, 3 loading details, 4 caching icons
    public synchronized void setState(int state) {
        // From idle only a move to 1 is accepted. For example, at state 0 a call to setState(3) is
        // ignored, so a late call from a task after a reset has no effect. Any other state accepts
        // any value.
        if (this.state != 0 || state == 1) {
            this.state = state;
            switch (this.state) {
                case 0:
                    this.listener = null;
                    this.timeoutHandler.removeMessages(1028);
                    break;
                case 1:
                    this.waiting = true;
                    // The timeout is removed only when the state returns to 0.
                    this.timeoutHandler.sendEmptyMessageDelayed(1028, 3000L);
                    break;
                case 2:
                    this.primaryReady = false;
                    this.secondaryReady = false;
                    // Both flags are cleared before the list requests go out, so readiness from an
                    // earlier run cannot count.
                    TaskExecutor.execute(new StartAction(this));
                    break;
                case 3:
                    TaskExecutor.execute(new PrefetchAction(this));
                    break;
                case 4:
                    TaskExecutor.execute(new ImageCacheAction(this));
            }
        }

    }

    /**
     * While a run is active this only sets loadRequested. With no current account it reports
     * onNoAccount and goes idle at once. Otherwise state 2 is entered right after authorize is
     * called, without waiting for LoadCallback.
     */
    public void start(PreloadListener listener) {
        this.loadRequested = true;
        if (!this.isActive()) {
            this.setState(1);
            this.listener = listener;
            AccountManager mgr = AccountManager.getInstance(this.appContext);
            AccountInfo info = mgr.getCurrentAccount();
            if (info == null) {
                if (this.listener != null) {
                    this.listener.onNoAccount();
                }

                this.setState(0);
            } else {
                mgr.authorize(info.uin, new LoadCallback(this));
                this.setState(2);
            }

        }
    }

    /**
     * Ignored outside state 2. A failure counts only while the primary list is not yet ready; for
     * example, a success followed by a false keeps it ready. State 3 follows once both flags are
     * set.
     */
    public synchronized void onPrimaryReady(boolean success) {
        if (this.state == 2) {
            if (!this.primaryReady && !success) {
                if (this.listener != null) {
                    this.listener.onFailed();
                }

                this.setState(0);
            } else {
                this.waiting = false;
                this.primaryReady = true;
                if (this.primaryReady && this.secondaryReady) {
                    this.setState(3);
                }

            }
        }
    }

    public synchronized boolean isActive() {
        return this.state != 0;
    }

    public void reset() {
        this.setState(0);
    }

    /**
     * Mirror of onPrimaryReady for the secondary list. Whichever of the two reports arrives second
     * triggers state 3.
     */
    public synchronized void onSecondaryReady(boolean success) {
        if (this.state == 2) {
            if (!this.secondaryReady && !success) {
                if (this.listener != null) {
                    this.listener.onFailed();
                }

                this.setState(0);
            } else {
                this.waiting = false;
                this.secondaryReady = true;
                if (this.secondaryReady && this.primaryReady) {
                    this.setState(3);
                }

            }
        }
    }

    /**
     * The other way out of state 3 besides PrefetchCheck. It is ignored in any other state, so it
     * cannot skip the list stage.
     */
    public synchronized void onFinalReady(boolean success) {
        if (this.state == 3) {
            if (!success) {
                if (this.listener != null) {
                    this.listener.onFailed();
                }

                this.setState(0);
            } else {
                this.setState(4);
            }
        }
    }

    /**
     * Tells whether start was ever called on this instance, whatever the outcome.
     */
    public boolean isLoadRequested() {
        return this.loadRequested;
    }

    /**
     * Not reset on timeout or failure, so it can stay true after a run ended before any list
     * reported.
     */
    public boolean isWaiting() {
        return this.waiting;
    }
}
