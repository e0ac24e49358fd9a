package com.tencent.mgame;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.tencent.mgame.account.AccountManager;
import com.tencent.mgame.h5game.GameReporter;
import com.tencent.mgame.h5game.model.GameLaunchParams;
import com.tencent.mgame.network.ChannelManager;
import com.tencent.mgame.network.PreloadManager;
import com.tencent.mgame.network.TabSelector;
import com.tencent.mgame.ui.base.AttachableComponent;
import com.tencent.mgame.ui.base.ComponentFactory;
import com.tencent.mgame.upgrade.UpgradeManager;

/**
 * This is the tabbed main screen. It defers a requested game launch until login completes and
 * requires a double back press to exit.
 */
public class MainActivity extends WatchingMGameStatusActivity {
    public static final String EXTRA_CHANNEL = "com.tencent.mgame.MainActivity.EXTRA_CHANNEL";
    public static final String EXTRA_TAB_TYPE = "com.tencent.mgame.MainActivity.EXTRA_TAB_TYPE";
    private AccountManager loginManager;
    private GameLaunchParams pendingGame;
    private BroadcastReceiver networkReceiver;
    private TabSelector tabSelector;
    private Toast toast;
    private long lastBackPressTime = 0;

    private void setupContentView() {
        tabSelector = new TabSelector();
        // If the factory returns null, no content view is set, but tabSelector still exists, so
        // selectTab does not fail.
        AttachableComponent mainScreen = ComponentFactory.create(this, 0);
        if (mainScreen != null) {
            mainScreen.attachDispatcher(tabSelector);
            setContentView(mainScreen.getRootView(), new FrameLayout.LayoutParams(-1, -1));
        }
    }

    private void selectTab(Intent intent) {
        // An explicit EXTRA_TAB_TYPE wins, and 0 counts as valid. Otherwise the screen opens tab 1
        // when channels exist and tab 2 when there are none.
        int tabIndex = intent.getIntExtra(EXTRA_TAB_TYPE, -1);
        if (tabIndex >= 0) {
            tabSelector.selectByValue(tabIndex);
        } else if (ChannelManager.getInstance(getApplicationContext()).getChannels().size() > 0) {
            tabSelector.selectByValue(1);
        } else {
            tabSelector.selectByValue(2);
        }
    }

    protected void startLoginActivity() {
        Intent intent = new Intent(LoginActivity.ACTION_ACTIVITY_LOGIN);
        // 4194304 is FLAG_ACTIVITY_BROUGHT_TO_FRONT. Request code 10001 is matched in
        // onActivityResult.
        intent.addFlags(4194304);
        intent.setClass(this, LoginActivity.class);
        startActivityForResult(intent, 10001);
    }

    @Override
    protected void handleAccountAction(Intent intent) {
        // A deferred game is reported only once an account exists, then cleared so it runs at most
        // once.
        if (loginManager.getAccountInfo() != null && pendingGame != null) {
            GameReporter.setTagAndReport(this, pendingGame.gameId, pendingGame.channel, pendingGame.x5Custom);
            pendingGame = null;
        }
    }

    @Override
    protected void handleGameAction(Intent intent) {
        // A new game action drops any earlier pending game. An empty gameId leaves only the login
        // step.
        pendingGame = null;
        String gameId = intent.getStringExtra(LoginActivity.EXTRA_GAME_ID);
        if (TextUtils.isEmpty(gameId)) {
            pendingGame = null;
        } else {
            pendingGame = new GameLaunchParams();
            pendingGame.gameId = gameId;
            pendingGame.channel = intent.getStringExtra(LoginActivity.EXTRA_GAME_CH);
            pendingGame.x5Custom = intent.getStringExtra(LoginActivity.EXTRA_GAME_X5CUSTOM);
        }
        startLoginActivity();
    }

    @Override
    protected void handleGameExit(Intent intent) {
        ChannelManager.getInstance(this).clear();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10001) {
            // Returning from login without an account closes the main screen. Otherwise the tab is
            // chosen by the same channel rule as selectTab.
            if (loginManager.getAccountInfo() == null) {
                finish();
            } else if (ChannelManager.getInstance(getApplicationContext()).getChannels().size() > 0) {
                tabSelector.selectByValue(1);
            } else {
                tabSelector.selectByValue(2);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CrashReporter.getInstance().initCrashReporting(getApplicationContext());
        // -3 is PixelFormat.TRANSLUCENT.
        getWindow().setFormat(-3);
        // setupContentView must run before selectTab, which uses tabSelector.
        setupContentView();
        selectTab(getIntent());
        loginManager = AccountManager.getInstance(this);
        // Preloading may already have been started by the splash screen, so it is started only if
        // not running.
        if (!PreloadManager.getInstance(getApplicationContext()).isStarted()) {
            PreloadManager.getInstance(getApplicationContext()).start(new MainNetworkListener(this));
        }
        networkReceiver = new NetworkChangeReceiver(this);
        IntentFilter connectivityFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        // This registration is paired with the unregisterReceiver call in onDestroy.
        registerReceiver(networkReceiver, connectivityFilter);
        UpgradeManager.getInstance().queryUpgrade(new UpgradeCallback(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(networkReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back must be pressed twice within a second to leave
        if (keyCode == 4) {
            // Keycode 4 is KEYCODE_BACK and toast duration 1 is LENGTH_LONG. With presses at 0 and
            // 800 ms the app exits. With presses at 0 and 1500 ms the toast shows again and the
            // window restarts at 1500. A gap of exactly 1000 ms exits.
            long now = System.currentTimeMillis();
            if (now - lastBackPressTime > 1000) {
                toast = Toast.makeText(getApplicationContext(), "再次点击将退出企鹅游戏", 1);
                toast.show();
                lastBackPressTime = now;
                return true;
            } else if (toast != null) {
                toast.cancel();
                toast = null;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A later intent delivered to this instance re-runs tab selection.
        selectTab(intent);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // The channel list is reloaded each time the screen comes back from being stopped.
        ChannelManager.getInstance(getApplicationContext()).reload();
    }
}
