/*
 * Gates entry to the main screen until both the login step and the splash timer are done, and
 * keeps the splash visible for at least one second from onCreate. onCreate marks the timer done at
 * once and runs setup on a background thread; a login started with request 10001 sets loginDone
 * when it returns with an account. tryEnterMain checks both flags and either starts MainActivity
 * or posts a delayed retry.
 */
package com.tencent.mgame;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mgame.account.AccountManager;
import com.tencent.mgame.network.PreloadManager;
import com.tencent.mgame.statistics.StatsReporter;

public class SplashActivity extends Activity {
    private AccountManager loginManager;
    private Handler handler = null;
    private long startTime = 0;
    private boolean splashTimerDone;
    /**
     * Package-private; onActivityResult sets it after a login that yields an account.
     */
    boolean loginDone;

    final void tryEnterMain() {
        if (this.loginDone && this.splashTimerDone) {
            // Keep the splash visible for at least one second
            long intervalFromStart = System.currentTimeMillis() - this.startTime;
            if (intervalFromStart < 1000) {
                // The retry waits only for the time still missing. For example, with 300 ms
                // elapsed, SplashRetryRunnable is posted 700 ms later.
                this.handler.postDelayed(new SplashRetryRunnable(this), 1000 - intervalFromStart);
            } else {
                enterMain();
            }
        }
    }

    final void enterMain() {
        Intent intent = new Intent(this, MainActivity.class);
        // 4194304 is FLAG_ACTIVITY_BROUGHT_TO_FRONT.
        intent.addFlags(4194304);
        startActivity(intent);
        // SplashFinishRunnable is posted on the decor view 200 ms after MainActivity is started.
        getWindow().getDecorView().postDelayed(new SplashFinishRunnable(this), 200);
    }

    private void onSplashTimerDone() {
        this.splashTimerDone = true;
        tryEnterMain();
    }

    private boolean isLoggedIn() {
        this.loginManager = AccountManager.getInstance(this);
        // The user counts as logged in when account info is non-null; the manager is also cached
        // in the field.
        return this.loginManager.getAccountInfo() != null;
    }

    protected void startLoginActivity() {
        Intent intent = new Intent(LoginActivity.ACTION_ACTIVITY_LOGIN);
        intent.addFlags(4194304);
        intent.setClass(this, LoginActivity.class);
        // 65536 is FLAG_ACTIVITY_NO_ANIMATION, so the login screen opens without a transition.
        intent.addFlags(65536);
        startActivityForResult(intent, 10001);
    }

    protected void initServices() {
        // Returns at once if the application has already run init.
        AppInitializer.init(this);
        PreloadManager.getInstance(this).start(new SplashNetworkListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10001) {
            // Returning from login without an account closes the splash instead of entering the
            // main screen.
            if (!isLoggedIn()) {
                finish();
            } else {
                this.loginDone = true;
                tryEnterMain();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.startTime = System.currentTimeMillis();
        this.handler = new Handler(Looper.getMainLooper());
        // Because the timer flag is set at once, only loginDone and the one-second minimum hold
        // back entry.
        onSplashTimerDone();
        StatsReporter.reportOther(0);
        // Setup runs off the UI thread so the splash can draw.
        new Thread(new SplashInitRunnable(this)).start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any preload still running when the splash goes away.
        PreloadManager.getInstance(this).cancel();
    }
}
