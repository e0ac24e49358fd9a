package com.tencent.mgame.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.tencent.mgame.R;
import com.tencent.mgame.app.CrashReporter;
import com.tencent.mgame.domain.bussiness.h5game.H5GameLauncher;
import com.tencent.mgame.domain.bussiness.h5game.account.GameInfo;
import com.tencent.mgame.domain.data.CircleLoginManager;
import com.tencent.mgame.domain.data.GameTabDataCache;
import com.tencent.mgame.domain.data.GiftManager;
import com.tencent.mgame.domain.data.HoverLayoutData;
import com.tencent.mgame.domain.data.ModeSelector;
import com.tencent.mgame.domain.data.PreloadManager;
import com.tencent.mgame.domain.data.UpdateListener;
import com.tencent.mgame.domain.data.UserAppsManager;
import com.tencent.mgame.domain.data.account.AccountManager;
import com.tencent.mgame.domain.data.search.SearchManager;
import com.tencent.mgame.domain.feature.UpgradeManager;
import com.tencent.mgame.ui.presenters.CheckInPresenter;
import com.tencent.mgame.ui.presenters.ContestAwardController;
import com.tencent.mgame.ui.presenters.GameGiftListPresenter;
import com.tencent.mgame.ui.presenters.HomeActivityHovePresenter;
import com.tencent.mgame.ui.presenters.MainCirclePresenter;
import com.tencent.mgame.ui.presenters.MainListPresenter;
import com.tencent.mgame.ui.presenters.MainTabPresenter;
import com.tencent.mgame.ui.presenters.QBPresentController;
import com.tencent.mgame.ui.presenters.SearchPresenter;
import com.tencent.mgame.ui.views.MainTabView;
import com.tencent.mgame.ui.views.SearchView;
import com.tencent.mgame.ui.views.SearchViewCreator;
import com.tencent.mgame.ui.views.SettingView;

/**
 * This is the tabbed main screen: home list with search, community, gifts and my page, chosen by
 * the tab bar through ModeSelector. It defers a requested game launch until login completes and
 * requires a double back press to exit.
 */
public class MainActivity extends WatchingMGameStatusActivity {
    public static final String EXTRA_CHANNEL = "com.tencent.mgame.ui.activity.MainActivity.EXTRA_CHANNEL";
    public static final String EXTRA_TAB_TYPE = "com.tencent.mgame.ui.activity.MainActivity.EXTRA_TAB_TYPE";
    private AccountManager loginManager;
    private GameInfo pendingGame;
    private BroadcastReceiver networkReceiver;
    private ModeSelector tabSelector;
    private Toast toast;
    private long lastBackPressTime = 0;
    private FrameLayout pageContainer;
    private final SparseArray<View> pages = new SparseArray<View>();
    private SearchPresenter searchPresenter;
    // Shows the page of the tab the selector holds after each change.
    private final UpdateListener pageSwitcher = new UpdateListener() {
        @Override
        public void onUpdate() {
            showPage(tabSelector.getSelected());
        }
    };

    private void setupContentView() {
        tabSelector = ModeSelector.getInstance();
        // The pages fill the screen and the tab bar lies over their bottom edge; the search panel
        // and the hover banner lie over both.
        FrameLayout mainScreen = new FrameLayout(this);
        mainScreen.setBackgroundResource(R.drawable.background_mainactivity);
        pageContainer = new FrameLayout(this);
        mainScreen.addView(pageContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        searchPresenter = new SearchPresenter(this);
        searchPresenter.bindData(SearchManager.getInstance());
        MainListPresenter listPresenter = new MainListPresenter(this, new HomeSearchViewCreator());
        listPresenter.bindData(GameTabDataCache.getInstance((byte) 2));
        addPage(10, listPresenter.getView());

        MainTabPresenter tabPresenter = new MainTabPresenter(this);
        FrameLayout.LayoutParams tabParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, MainTabView.TAB_HEIGHT);
        tabParams.gravity = Gravity.BOTTOM;
        mainScreen.addView(tabPresenter.getView(), tabParams);
        // The first bind resets the selection to the first tab, so the intent's tab is applied
        // after it.
        tabPresenter.bindData(tabSelector);

        HomeActivityHovePresenter hoverPresenter = new HomeActivityHovePresenter(this);
        mainScreen.addView(hoverPresenter.getView());
        hoverPresenter.bindData(HoverLayoutData.getInstance());
        HoverLayoutData.getInstance().loadBanners();

        mainScreen.addView(searchPresenter.getView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(mainScreen, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tabSelector.addListener(pageSwitcher);
    }

    private void selectTab(Intent intent) {
        // An explicit EXTRA_TAB_TYPE wins. Otherwise the screen opens the home tab.
        int tabType = intent.getIntExtra(EXTRA_TAB_TYPE, 10);
        tabSelector.selectByValue(tabType);
        showPage(tabSelector.getSelected());
    }

    private void addPage(int tabType, View page) {
        pages.put(tabType, page);
        pageContainer.addView(page, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Shows the page of the tab and hides the others. A page is built the first time its tab is
     * shown, so the community page loads only once it is opened.
     */
    private void showPage(int tabType) {
        if (pages.get(tabType) == null) {
            if (tabType == 11) {
                MainCirclePresenter circlePresenter = new MainCirclePresenter(this);
                addPage(11, circlePresenter.getView());
                circlePresenter.bindData(CircleLoginManager.getInstance());
            } else if (tabType == 13) {
                GameGiftListPresenter giftPresenter = new GameGiftListPresenter(this);
                addPage(13, giftPresenter.getView());
                giftPresenter.bindData(GiftManager.getInstance());
            } else if (tabType == 12) {
                addPage(12, new SettingView(this));
            }
        }
        for (int i = 0; i < pages.size(); i++) {
            pages.valueAt(i).setVisibility(pages.keyAt(i) == tabType ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The search box at the top of the home list; a tap opens the search panel.
     */
    private class HomeSearchViewCreator implements SearchViewCreator, View.OnClickListener {
        @Override
        public SearchView createSearchView(Context context) {
            SearchView searchView = new SearchView(context);
            searchView.setOnClickListener(this);
            return searchView;
        }

        @Override
        public void onClick(View v) {
            searchPresenter.openSearch();
        }
    }

    protected void startLoginActivity() {
        Intent intent = new Intent(LoginActivity.ACTION_ACTIVITY_LOGIN);
        // An open login screen is brought forward. Request code 10001 is matched in
        // onActivityResult.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.setClass(this, LoginActivity.class);
        startActivityForResult(intent, 10001);
    }

    @Override
    protected void onAccountLoggedIn(Intent intent) {
        // A deferred game is launched only once an account exists, then cleared so it runs at most
        // once.
        if (loginManager.getCurrentAccount() != null && pendingGame != null) {
            H5GameLauncher.launchGame(this, pendingGame.gameId, pendingGame.channel, pendingGame.x5Custom, true);
            pendingGame = null;
        }
    }

    @Override
    protected void onAccountExpired(Intent intent) {
        // A new game action drops any earlier pending game. An empty gameId leaves only the login
        // step.
        pendingGame = null;
        String gameId = intent.getStringExtra(LoginActivity.EXTRA_GAME_ID);
        if (TextUtils.isEmpty(gameId)) {
            pendingGame = null;
        } else {
            pendingGame = new GameInfo();
            pendingGame.gameId = gameId;
            pendingGame.channel = intent.getStringExtra(LoginActivity.EXTRA_GAME_CH);
            pendingGame.x5Custom = intent.getStringExtra(LoginActivity.EXTRA_GAME_X5CUSTOM);
        }
        startLoginActivity();
    }

    @Override
    protected void onGameExit(Intent intent) {
        UserAppsManager.getInstance().requestApps();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10001) {
            // Returning from login without an account closes the main screen. Otherwise the home
            // tab shows the new account's games.
            if (loginManager.getCurrentAccount() == null) {
                finish();
            } else {
                tabSelector.selectByValue(10);
            }
        } else {
            CircleLoginManager.getInstance().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CrashReporter.getInstance().init(getApplicationContext());
        // -3 is PixelFormat.TRANSLUCENT.
        getWindow().setFormat(-3);
        // setupContentView must run before selectTab, which uses tabSelector.
        setupContentView();
        selectTab(getIntent());
        loginManager = AccountManager.getInstance(this);
        // Preloading may already have been started by the splash screen, so it is started only if
        // not running.
        if (!PreloadManager.getInstance(getApplicationContext()).isActive()) {
            PreloadManager.getInstance(getApplicationContext()).start(new MainNetworkListener(this));
        }
        networkReceiver = new NetworkChangeReceiver(this);
        IntentFilter connectivityFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        // This registration is paired with the unregisterReceiver call in onDestroy.
        registerReceiver(networkReceiver, connectivityFilter);
        UpgradeManager.getInstance().checkUpgradeSilently(new UpgradeCallback(this));
        // The home screen's flows run one after the other: the Q-coin offer, the contest award,
        // then the daily check-in.
        new QBPresentController(this, new QBPresentController.Callback() {
            @Override
            public void onFinished() {
                new ContestAwardController(MainActivity.this, new ContestAwardController.Callback() {
                    @Override
                    public void onFinished() {
                        new CheckInPresenter(MainActivity.this).checkIn();
                    }
                }).start();
            }
        }).startPresentFlow();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(networkReceiver);
        tabSelector.removeListener(pageSwitcher);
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
                toast = Toast.makeText(getApplicationContext(), "再次点击将退出企鹅游戏", Toast.LENGTH_LONG);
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
        setIntent(intent);
        // A later intent delivered to this instance re-runs tab selection.
        selectTab(intent);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // The channel list is reloaded each time the screen comes back from being stopped.
        UserAppsManager.getInstance().refreshIfNeeded();
    }
}
