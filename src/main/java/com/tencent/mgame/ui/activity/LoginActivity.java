/*
 * Shows the login screen and, once a login broadcast arrives, waits for a data preload before
 * closing. The base class routes account broadcasts to onAccountLoggedIn, which starts
 * PreloadManager. On timeout or completion it launches any game parked in
 * H5GameLauncher.launchInfo, and every preload outcome finishes the activity. QQ login results
 * come back through onActivityResult and are handed to QqLoginManager, and onDestroy resets the
 * account login state.
 */
package com.tencent.mgame.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.mgame.R;
import com.tencent.mgame.domain.bussiness.h5game.H5GameLauncher;
import com.tencent.mgame.domain.bussiness.qqsupport.QqLoginManager;
import com.tencent.mgame.domain.data.PreloadListener;
import com.tencent.mgame.domain.data.PreloadManager;
import com.tencent.mgame.domain.data.account.AccountManager;
import com.tencent.mgame.ui.presenters.LoginPresenter;
import com.tencent.mgame.util.AndroidResources;
import com.tencent.x5gamesdk.tbs.common.database.DeviceUtils;

public class LoginActivity extends WatchingMGameStatusActivity {

    public static final String EXTRA_GAME_ID = "com.tencent.mgame.EXTRA_GAME_ID";
    public static final String EXTRA_GAME_CH = "com.tencent.mgame.EXTRA_GAME_CH";
    public static final String EXTRA_GAME_X5CUSTOM = "com.tencent.mgame.EXTRA_GAME_X5CUSTOM";
	public static final String ACTION_ACTIVITY_LOGIN = "com.tencent.mgame.ACTION_ACTIVITY_LOGIN";
	public static final String ACTION_BROADCAST_ACCOUNT_EXPIRED = "com.tencent.mgame.ACTION_BROADCAST_ACCOUNT_EXPIRED";
	public static final String ACTION_BROADCAST_ACCOUNT_LOGGEDIN = "com.tencent.mgame.ACTION_BROADCAST_ACCOUNT_LOGGEDIN";
	private LoginPresenter loginPresenter;

	@Override
	protected boolean isImmersiveEnabled() {
		return false;
	}

	@Override
	protected void onAccountLoggedIn(Intent data) {
        Context context = getApplicationContext();
        PreloadManager manager = PreloadManager.getInstance(context);
        manager.start(new PreloadListener() {
            // Launches the game recorded before login, if any, then clears the shared launchInfo
            // so a later callback cannot launch the same request twice.
            private void launchPendingGame() {
                if (H5GameLauncher.launchInfo != null) {
                    H5GameLauncher.launchGame(LoginActivity.this, H5GameLauncher.launchInfo.gameId,
                            H5GameLauncher.launchInfo.channel, H5GameLauncher.launchInfo.x5Custom, true);
                    H5GameLauncher.launchInfo = null;
                }
            }

            // No account or a failed preload closes the screen without starting the pending game,
            // and launchInfo is left as it is.
            @Override
            public void onNoAccount() {
                finish();
            }

            @Override
            public void onFailed() {
                finish();
            }

            @Override
            public void onTimeout() {
                launchPendingGame();
                finish();
            }

            @Override
            public void onComplete() {
                launchPendingGame();
                finish();
            }
        });
	}

	@Override
	protected void onAccountExpired(Intent data) {
		// do nothing
	}
	
	@Override
	protected void onGameExit(Intent data) {
		// do nothing
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only these three request codes are forwarded to QqLoginManager; results for any other
		// request are ignored here.
		if (requestCode == 1981 || requestCode == 1982
				|| requestCode == 1983) {
			QqLoginManager.getInstance(LoginActivity.this).onActivityResult(requestCode, resultCode, data);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		buildLoginLayout();
	}

	private void buildLoginLayout() {
		RelativeLayout loginRootView = new RelativeLayout(this);

		ImageView bgView = new ImageView(this);
		bgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		bgView.setImageResource(R.drawable.login_bg);

		// The full-screen background is added first, so the presenter view added later is drawn on
		// top of it.
		RelativeLayout.LayoutParams lpar = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		loginRootView.addView(bgView, lpar);

		loginPresenter = new LoginPresenter(this);
		loginPresenter.bindData(AccountManager.getInstance(this));

		lpar = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, AndroidResources.dpToPx(136.0F));
		int screenHeight = DeviceUtils.getScreenHeight(getApplicationContext());
		// The login panel is 136dp tall and pinned to the bottom, and its bottom margin is 30% of
		// the screen height less 124dp, in integer pixels. For example, a 1920px screen at 3px per
		// dp gives 576 - 372 = 204px.
		lpar.bottomMargin = (screenHeight * 3 / 10) - AndroidResources.dpToPx(124.0F);
		lpar.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lpar.addRule(RelativeLayout.CENTER_HORIZONTAL);
		
		loginRootView.addView(loginPresenter.getView(), lpar);

		setContentView(loginRootView);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		AccountManager.getInstance(getApplicationContext()).resetLoginState();
	}

}
