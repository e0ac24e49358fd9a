/*
 * Runs one host request per launch, chosen by the intent action (login, pay or share), against the
 * AccountBridge from LoginManager. It reports the outcome through the activity result and then
 * closes itself. onCreate sets up the Handler and the host, then processIntent either validates
 * the extras and hands a ValueCallback to the host, or sets an error code at once. Each outcome
 * ends in scheduleFinish, called directly on bad input or by a callback once the host answers.
 * waitingState records the open request and is passed to onWaitingResumed when the activity
 * returns from being stopped.
 */
package com.tencent.h5game.sdk.ipc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.h5game.sdk.priv.AccountBridge;
import com.tencent.h5game.sdk.priv.LoginManager;

public class TBSGameHostBridgeActivity extends Activity {

    /**
     * These are the values of waitingState. Each is set just before the host call, and
     * scheduleFinish resets it to NON_WAITING.
     */
    public static final int WAITING_FOR_LOGIN = 1;
    public static final int WAITING_FOR_SHARE = 2;
    public static final int WAITING_FOR_PAY = 3;
    public static final int NON_WAITING = 0;

    private AccountBridge hostUi;
    private Handler handler;
    private int waitingState;
    /**
     * Set by onRestart and consumed by the next onResume, so onWaitingResumed runs only after a
     * return from the stopped state.
     */
    private boolean restarted = false;
    /**
     * Package-private so FinishRunnable can read and set it. It is true once finish has been
     * requested or the activity is destroyed.
     */
    boolean finishing = false;

    private void enableFullscreen() {
        Window window = this.getWindow();
        if(window != null && window.getAttributes() != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            // 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN. setAttributes is what makes the
            // window apply the change.
            attributes.flags |= 1024;
            window.setAttributes(attributes);
        }

    }

    private void processIntent(Intent intent) {
        Log.d("GameHostBridgeActivity", "processIntent: " + intent);

        // Without a host there is nothing to run, so the request fails with -100, the same code as
        // an unknown action.
        if(this.hostUi == null) {
            Log.d("GameHostBridgeActivity", "HostUIOperation is not set in bridge activity process");
            this.setResult(-100);
            this.scheduleFinish();
            return;
        }
        // This variable is reused in each branch: it holds the login type, then the pay UIN, then
        // the share URL.
        String loginTypeStr;
        if("com.tencent.tbs.gamesdk.ACTION_LOGIN".equals(intent.getAction())) {
            loginTypeStr = intent.getStringExtra("com.tencent.tbs.gamesdk.EXTRA_LOGIN_TYPE");
            // Only a missing login type is rejected (-2); an empty string is passed on to the
            // host.
            if(loginTypeStr == null) {
                this.setResult(-2);
                this.scheduleFinish();
                return;
            }

            this.waitingState = WAITING_FOR_LOGIN;
            this.hostUi.login(this, loginTypeStr, new LoginCallback(this));
        } else if("com.tencent.tbs.gamesdk.ACTION_PAY".equals(intent.getAction())) {
            loginTypeStr = intent.getStringExtra("com.tencent.tbs.gamesdk.EXTRA_PAY_UIN");
            String offerId = intent.getStringExtra("com.tencent.tbs.gamesdk.EXTRA_PAY_OFFER_ID");
            String tokenUrl = intent.getStringExtra("com.tencent.tbs.gamesdk.EXTRA_PAY_TOKEN_URL");
            // Sandbox defaults to false. The UIN and offer id may be null; only the token URL is
            // checked, giving -11 when it is null or empty.
            boolean sandbox = intent.getBooleanExtra("com.tencent.tbs.gamesdk.EXTRA_PAY_SANDBOX", false);
            if(TextUtils.isEmpty(tokenUrl)) {
                this.setResult(-11);
                this.scheduleFinish();
                return;
            }

            this.waitingState = WAITING_FOR_PAY;
            this.hostUi.pay(this, loginTypeStr, offerId, tokenUrl, sandbox, new PayCallback(this));
        } else if("com.tencent.tbs.gamesdk.ACTION_SHARE".equals(intent.getAction())) {
            int shareType = intent.getIntExtra("com.tencent.tbs.gamesdk.EXTRA_SHARE_TYPE", 0);
            loginTypeStr = intent.getStringExtra("com.tencent.tbs.gamesdk.EXTRA_SHARE_URL");
            String shareIcon = intent.getStringExtra("com.tencent.tbs.gamesdk.EXTRA_SHARE_ICON");
            String shareTitle = intent.getStringExtra("com.tencent.tbs.gamesdk.EXTRA_SHARE_TITLE");
            String shareMessage = intent.getStringExtra("com.tencent.tbs.gamesdk.EXTRA_SHARE_MESSAGE");
            int shareToApp = intent.getIntExtra("com.tencent.tbs.gamesdk.EXTRA_SHARE_TO_APP", 0);
            // Share needs a non-empty URL and a non-null icon, though an empty icon is accepted;
            // otherwise the result is -6. Type and target app default to 0.
            if(!TextUtils.isEmpty(loginTypeStr) && shareIcon != null) {
                this.waitingState = WAITING_FOR_SHARE;
                this.hostUi.share(this, shareType, loginTypeStr, shareIcon, shareTitle, shareMessage, shareToApp, new ShareCallback(this));
                return;
            }

            this.setResult(-6);
            this.scheduleFinish();
        } else {
            this.setResult(-100);
            this.scheduleFinish();
        }

    }

    /**
     * Needs handler, which onCreate creates before processIntent runs. finish then happens later
     * on the thread that ran onCreate, even when a callback arrives on another thread.
     */
    final void scheduleFinish() {
        this.waitingState = NON_WAITING;
        this.handler.post(new FinishRunnable(this));
    }

    protected void ensureEnvironment() {
        if(LoginManager.getInstance() == null) {
            throw new IllegalStateException("GameHostBridgeActivity is used without GameHostEnvironment initialed.");
        }
    }

    /**
     * A hook with no behavior here. It receives WAITING_FOR_PAY (3), for example, when the user
     * comes back while a payment is open, or NON_WAITING after a result was delivered.
     */
    protected void onWaitingResumed(int state) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("GameHostBridgeActivity", "onCreate");
        super.onCreate(savedInstanceState);
        this.enableFullscreen();
        this.waitingState = NON_WAITING;
        this.finishing = false;
        this.handler = new Handler();
        // ensureEnvironment throws IllegalStateException here, so a missing LoginManager aborts
        // onCreate.
        if(LoginManager.getInstance() == null) {
            this.ensureEnvironment();
        }

        this.hostUi = LoginManager.getInstance();
        this.processIntent(this.getIntent());
    }

    @Override
    public void onDestroy() {
        Log.d("GameHostBridgeActivity", "onDestroy");
        super.onDestroy();
        // Setting finishing makes any FinishRunnable still queued skip finish.
        this.waitingState = NON_WAITING;
        this.finishing = true;
    }

    @Override
    public void onRestart() {
        Log.d("GameHostBridgeActivity", "onRestart");
        super.onRestart();
        this.restarted = true;
    }

    @Override
    public void onResume() {
        Log.d("GameHostBridgeActivity", "onResume");
        super.onResume();
        // The first onResume after onCreate sees false, so the hook runs only on later returns
        // such as onStop, onRestart, onResume.
        if(this.restarted) {
            this.restarted = false;
            this.onWaitingResumed(this.waitingState);
        }

    }
}
