/*
 * Shows a login panel at the bottom of a full-screen background image. The base class's receiver
 * routes account broadcasts to handleAccountAction, which starts a preload; LoginFinishCallback
 * finishes this screen however the preload ends. QQ login results are forwarded to QQLoginManager,
 * and destroying the screen cancels any login in progress.
 */
package com.tencent.mgame;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.mgame.account.AccountManager;
import com.tencent.mgame.network.PreloadManager;
import com.tencent.mgame.qqsupport.QQLoginManager;
import com.tencent.mgame.util.ResourceUtils;

public class LoginActivity extends WatchingMGameStatusActivity {
    public static final String ACTION_ACTIVITY_LOGIN = "com.tencent.mgame.ACTION_ACTIVITY_LOGIN";
    public static final String ACTION_BROADCAST_ACCOUNT_EXPIRED = "com.tencent.mgame.ACTION_BROADCAST_ACCOUNT_EXPIRED";
    public static final String ACTION_BROADCAST_ACCOUNT_LOGGEDIN = "com.tencent.mgame.ACTION_BROADCAST_ACCOUNT_LOGGEDIN";
    public static final String EXTRA_GAME_CH = "com.tencent.mgame.EXTRA_GAME_CH";
    public static final String EXTRA_GAME_ID = "com.tencent.mgame.EXTRA_GAME_ID";
    public static final String EXTRA_GAME_X5CUSTOM = "com.tencent.mgame.EXTRA_GAME_X5CUSTOM";
    private LoginPanel loginView;

    private void initViews() {
        RelativeLayout loginRoot = new RelativeLayout(this);
        ImageView bgImage = new ImageView(this);
        bgImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        bgImage.setImageResource(R.drawable.login_bg);
        // The background is added first, so the login panel added later draws over it; -1 by -1
        // fills the parent.
        loginRoot.addView(bgImage, new RelativeLayout.LayoutParams(-1, -1));
        this.loginView = new LoginPanel(this);
        this.loginView.setAccountManager(AccountManager.getInstance(this));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, ResourceUtils.dpToPx(136.0F));
        // Multiplication comes before the integer division. For example, if h returns 1920 and 124
        // dp is 372 px, the margin is 576 - 372 = 204 px. A small h gives a negative margin.
        params.bottomMargin = (com.tencent.tbs.common.k.g.h(getApplicationContext()) * 3) / 10 - ResourceUtils.dpToPx(124.0F);
        // Rule 12 aligns the panel with the parent's bottom, and rule 14 centers it horizontally.
        params.addRule(12);
        params.addRule(14);
        loginRoot.addView(this.loginView.b(), params);
        setContentView(loginRoot);
    }

    /**
     * Game broadcasts need no handling on the login screen.
     */
    @Override
    protected void handleGameAction(Intent intent) {
    }

    @Override
    protected void handleAccountAction(Intent intent) {
        // The preload's callback finishes this activity on completion, cancellation, failure or
        // timeout.
        PreloadManager.getInstance(getApplicationContext()).start(new LoginFinishCallback(this));
    }

    @Override
    protected void handleGameExit(Intent intent) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes used by the QQ login flow
        if (requestCode == 1981 || requestCode == 1982 || requestCode == 1983) {
            // Results with other request codes are dropped, and super.onActivityResult is not
            // called.
            QQLoginManager.getInstance(this).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the base class has unregistered its receiver, and cancels any login still in
        // progress.
        AccountManager.getInstance(getApplicationContext()).cancelLogin();
    }
}
