/*
 * Drives a game page inside a GameWebView that is built on first use, and reports to a
 * WebViewBridge listener. updateState reads a JSON game description, keeps its runUrl, and loads
 * it through setTitle, adding an optional x5custom query; setTitle builds the view and a Handler
 * on first use. show posts a ReloadTask to that Handler to run runUrl again. reset destroys the
 * view, so the next getView or setTitle builds a fresh one.
 */
package com.tencent.h5game.sdk.priv;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.tencent.mtt.game.api.WebViewBridge;
import com.tencent.mtt.game.api.GameViewController;
import com.tencent.mtt.game.api.util.model.GameSceneInfo;
import com.tencent.mtt.game.base.impl.webview.WebViewWrapper;
import com.tencent.mtt.log.access.Logs;
import com.tencent.x5gamesdk.common.utils.UrlUtils;

import org.json.JSONObject;

public class GamePlayerWebViewProxy implements GameViewController {

	private Context context = null;

	WebViewWrapper webView = null;

	protected WebViewBridge listener = null;

	protected GamePlayerWebViewClient jsClient = null;

	GameSceneInfo gameInfo;

	String runUrl = null;

	private Handler handler = null;

	/**
	 * The GamePlayerWebViewClient is made once here and attached to each web view that initWebView
	 * builds.
	 */
	public GamePlayerWebViewProxy(
			Context context,
			WebViewBridge listener) {
		super();
		this.context = context;
		this.listener = listener;
		jsClient = new GamePlayerWebViewClient(this);

	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		Logs.d("GamePlayerWebViewProxy", "initQBWebView");
		webView = new GameWebView(this, context);
		webView.setWebViewClient(jsClient);
		webView.onDestroy();
	}

	public void setGameInfo(GameSceneInfo gameInfo) {
		Logs.d("GamePlayerWebViewProxy", "setGameInfo");
		this.gameInfo = gameInfo;
	}

	@Override
	public void setTitle(final String url) {
		Logs.d("GamePlayerWebViewProxy",
				"loadUrl " + url);
		if (webView == null) {
			initWebView();
		}
		// Only the first URL is kept, so after updateState the reload target stays the plain
		// runUrl even though the view ran the URL with x5custom.
		if (runUrl == null) {
			runUrl = url;
		}
		webView.executeJs(url);
		// new Handler() binds to the calling thread's Looper, so the first setTitle must run on a
		// thread that has one, and show needs this handler to exist already.
		if (handler == null) {
			handler = new Handler();
		}
	}

	@Override
	public void updateState(JSONObject json) {
		Logs.d("GamePlayerWebViewProxy", "loadGame");

		GameSceneInfo gameInfo = new GameSceneInfo(json);
		setGameInfo(gameInfo);

		runUrl = json.optString("runUrl");
		// A missing or empty runUrl reports ready to the listener and loads nothing.
		if (TextUtils.isEmpty(runUrl)) {
			listener.onReady();
			return;
		}
		String params = json.optString("x5custom");
		String customUrl = runUrl;
		// Example: with runUrl R and x5custom "a b", the view runs appendQuery(R,
		// "x5custom=a%20b"), while the listener and later reloads get plain R.
		if (!TextUtils.isEmpty(params)) {
			customUrl = UrlUtils.appendQuery(runUrl,
					"x5custom="+Uri.encode(params));
		}
		listener.evaluateScript(runUrl);

		setTitle(customUrl);

	}

	@Override
	public boolean isShowing() {
		Logs.d("GamePlayerWebViewProxy", "loadWebEngine");
		return true;
	}

	@Override
	public View getView() {
		Logs.d("GamePlayerWebViewProxy", "getView");
		if (webView == null) {
			initWebView();
		}
		return webView.getView();
	}

	@Override
	public void show() {
		Logs.d("GamePlayerWebViewProxy", "reload");

		listener.onPause();
		handler.post(new ReloadTask(this));
	}

	@Override
	public void hide() {
		Logs.d("GamePlayerWebViewProxy", "onPause");

		if (webView != null) {
			webView.onResume();
			webView.onStop();
		}
	}

	@Override
	public void release() {
		Logs.d("GamePlayerWebViewProxy", "onResume");
		if (webView != null) {
			webView.onPause();
			webView.onDestroy();
		}
	}

	@Override
	public void reset() {
		Logs.d("GamePlayerWebViewProxy", "onStop");
		if (webView != null) {
			webView.destroy();
			// Dropping the reference lets getView or setTitle build a new view; a ReloadTask must
			// not run after this, since it reads webView when it runs.
			webView = null;
		}
		gameInfo = null;
	}

}
