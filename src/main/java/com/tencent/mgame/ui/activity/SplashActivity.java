/*
 * Shows a splash image, loads startup data in the background, then opens the main screen, or the
 * login screen when there is no account. The first draw of SplashView posts startBackgroundInit,
 * which marks the view drawn and runs AppBootstrap and the preload on a new thread.
 * tryNavigateToMain proceeds only once both dataReady and viewDrawn are true. A missing account
 * logs out and opens LoginActivity for a result, and that result decides between the main screen
 * and finishing.
 */
package com.tencent.mgame.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.tencent.mgame.app.MGameActivityBase;
import com.tencent.mgame.app.startup.AppBootstrap;
import com.tencent.mgame.domain.bussiness.stats.EventReporter;
import com.tencent.mgame.domain.data.GameTabDataCache;
import com.tencent.mgame.domain.data.PreloadListener;
import com.tencent.mgame.domain.data.PreloadManager;
import com.tencent.mgame.domain.data.UserAppsManager;
import com.tencent.mgame.domain.data.account.AccountManager;
import com.tencent.mgame.util.AndroidResources;
import com.tencent.x5gamesdk.common.task.SimpleTask;
import com.tencent.x5gamesdk.common.task.TaskExecutor;

public class SplashActivity extends MGameActivityBase implements SplashView.SplashViewDrawListener {
	private Handler handler = null;
    private AccountManager dataManager;
    /**
     * Set to true by the preload callbacks or by a successful login result, and read together with
     * viewDrawn by tryNavigateToMain.
     */
    boolean dataReady;
    private boolean viewDrawn;
    private long startTime = 0;
    SplashView splashView = null;

    /**
     * Resets the login state and logs out before opening the login screen; what happens next is
     * decided in onActivityResult.
     */
    final void finishDataInit() { 
        AccountManager.getInstance(this.getApplicationContext()).resetLoginState();
        AccountManager.getInstance(this.getApplicationContext()).logout();
        navigateToLogin();
    }

    final void tryNavigateToMain() {
        if (dataReady && viewDrawn) {
            long current = System.currentTimeMillis();
            // Keeps the splash visible for at least 1000ms from onCreate. If data is ready at
            // 400ms it waits 600ms more; at 1300ms the wait is -300 and it navigates at once.
            // handler is assigned in onSplashViewDraw before startBackgroundInit runs, so it
            // exists on every path that reaches here.
            long wait = 1000L - (current - startTime);
            if (wait > 0L) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        navigateToMain();
                    }
                }, wait);
            } else {
                navigateToMain();
            }
        }
    }

    final void navigateToMain() {
		Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(intent);
        // The splash finishes 200ms after MainActivity is started, posted on the decor view rather
        // than done at once.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 200);
    }

    private void onSplashDrawn() {
        viewDrawn = true;
        tryNavigateToMain();
    }

    /**
     * 登陆的处理
     */
	private boolean isLoggedIn() {
        this.dataManager = AccountManager.getInstance(this);
        if(this.dataManager.getCurrentAccount() != null){
        	return true;
        }else{
        	return false;
        }
    }

    void startBackgroundInit() {
        // Runs on the main thread through the handler. The bootstrap and preload then run on their
        // own thread, so they do not block the UI.
        onSplashDrawn();
        new Thread(new Runnable() {
            @Override
            public void run() {
                EventReporter.reportEvent(0);
                SplashActivity.this.loadData();
            }
        }).start();
    }

    protected void navigateToLogin() {
        final Intent intent = new Intent(LoginActivity.ACTION_ACTIVITY_LOGIN);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.setClass(SplashActivity.this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivityForResult(intent, 10001);
    }
	
    /**
     * 网络数据初加载。
     */
	protected void loadData() {
        AppBootstrap.initialize(this);

        final Context context = this;
        PreloadManager manager = PreloadManager.getInstance(context);
        manager.start(new PreloadListener() {
            private void restoreCacheIfEmpty() {
                // If either the user app list or the tab-2 module list is null or empty, both are
                // replaced with the items read from history in onCreate. A failed or slow preload
                // therefore still shows the last saved data.
                if (UserAppsManager.getInstance().getApps() == null || UserAppsManager.getInstance().getApps().size() <= 0
                        || GameTabDataCache.getInstance((byte) 2).getModules() == null
                        || GameTabDataCache.getInstance((byte) 2).getModules().size() <= 0) {
                    UserAppsManager.getInstance().replaceApps(PreloadManager.getInstance(getApplicationContext()).primaryItems);
                    GameTabDataCache.getInstance((byte) 2).setModules(PreloadManager.getInstance(getApplicationContext()).secondaryItems);
                }
            }

            @Override
            public void onNoAccount() {
                finishDataInit();
            }

            @Override
            public void onFailed() {
                restoreCacheIfEmpty();
                // Failure and timeout both fall back to cached data and still navigate; only
                // failure shows the no-network toast.
                AndroidResources.showToast("没有网络", Toast.LENGTH_LONG);
                dataReady = true;
                tryNavigateToMain();
            }

            @Override
            public void onTimeout() {
                restoreCacheIfEmpty();
                dataReady = true;
                tryNavigateToMain();
            }

            @Override
            public void onComplete() {
                dataReady = true;
                tryNavigateToMain();

                // The loaded lists are saved as history on a background task, after navigation has
                // been requested.
                TaskExecutor.execute(new SimpleTask() {
                    @Override
                    public void run() {
                        UserAppsManager.getInstance().saveHistory(UserAppsManager.getInstance().getApps());
                        GameTabDataCache.getInstance((byte) 2).saveCache(GameTabDataCache.getInstance((byte) 2).getModules());
                    }
                });
            }
        });
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 10001) {
			// 判断登陆状态
			if (isLoggedIn()) {
                // Returning from the login screen with an account counts as data ready; without
                // one, the splash simply finishes.
                dataReady = true;
                tryNavigateToMain();
			} else {
                finish();
			}
		} 
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startTime = System.currentTimeMillis();
        splashView = new SplashView(this);
        splashView.setDrawListener(this);
        setContentView(splashView);
        TaskExecutor.execute(new SimpleTask() {
            @Override
            public void run() {
                // Reads the saved lists off the main thread; they are used only as the fallback in
                // restoreCacheIfEmpty.
                PreloadManager.getInstance(getApplicationContext()).primaryItems = UserAppsManager.getInstance().loadHistory();
                PreloadManager.getInstance(getApplicationContext()).secondaryItems = GameTabDataCache.getInstance((byte) 2).loadCache();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        PreloadManager.getInstance(this).reset();
    }

    @Override
    public void onSplashViewDraw(View view) {
        // The handler built here on the main looper is reused by tryNavigateToMain for the delayed
        // navigation.
        handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                startBackgroundInit();
            }
        });
    }
}
