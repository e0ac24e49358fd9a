/*
 * Base dialog that hosts a single full-window web view and tears it down on dismiss.
 * WebViewListener forwards page events to the abstract hooks here. The constructor configures the
 * window, creates the web view through the app environment and lays it out; the listener shows the
 * dialog once the first page finishes.
 */
package com.tencent.mtt.game.internal.pay.controller;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.tencent.mtt.game.base.AppEnvironment;
import com.tencent.h5game.sdk.host.WebView2;
import com.tencent.x5gamesdk.tbs.common.database.DeviceUtils;
import com.tencent.mtt.game.base.impl.ResourceHelper;
import com.tencent.mtt.game.internal.resources.PlayerResources;

public abstract class WebViewDialog extends Dialog{
	private boolean fullScreen;
	private boolean showSysUi = true;
	protected Context context;
	protected WebView2 webView;
	protected View webViewContent;
	public WebViewDialog(Context context) {
		super(context);
		fullScreen = true;
		this.context = context;
		Window window = getWindow();
		
		window.clearFlags(1048576);
		window.setBackgroundDrawable(ResourceHelper.getInstance().getDrawable(PlayerResources.playerTransparent));
		window.setFlags(1024, 1024);
		// The window feature is requested here, before layoutContent calls setContentView, because
		// Android rejects feature requests after content is set.
		window.requestFeature(1);
		window.setSoftInputMode(34);
		window.clearFlags(8);
		window.getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
		window.getAttributes().height = ViewGroup.LayoutParams.MATCH_PARENT;
		setCanceledOnTouchOutside(false);
		window.setFlags(0x1000000, 0x1000000);
		webView = AppEnvironment.getInstance().createWebView(this.context);
		// If the environment returns no web view, the dialog still gets an empty layout and
		// webViewContent stays null.
		if (webView != null) {
			webViewContent = webView.getView();
			webViewContent.setFocusable(true);
			webViewContent.setFocusableInTouchMode(true);
			webViewContent.requestFocusFromTouch();
			webView.setWebViewClient(new WebViewListener(this));
		}
		layoutContent();
		
		
	}

	protected abstract void onReceivedError(int errorCode, String description,
			String failingUrl);

	// called once the dialog is first shown after the page finished loading
	protected abstract void onShown();

	public void layoutContent() {
		FrameLayout layout = new FrameLayout(context);

		if (webViewContent != null) {
			// The web view is inset from the screen size: a 1080 by 1920 screen gives it 1000 by
			// 1720 pixels.
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(DeviceUtils.getScreenWidth() - 80,
					DeviceUtils.getScreenHeight() - 200);
			layout.addView(webViewContent, lp);
		}

		setContentView(layout);
	}

	protected abstract boolean shouldOverrideUrl(String url) ;

	/**
	 * Destroys and clears the web view after the dialog closes, so no later call may use webView.
	 */
	@Override
	public void dismiss() {
		super.dismiss();
		if (webView != null) {
			webView.destroy();
			webView = null;
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Key code 4 dismisses the dialog and consumes the event; other keys get the default
		// handling.
		if (keyCode == 4) {
			dismiss();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void show() {
		try {
			if (fullScreen) {
				// Flag 8 is set only around super.show() and cleared right after. Any failure
				// while showing is printed and swallowed.
				if (showSysUi) {
					this.getWindow().setFlags(8, 8);
				}
				if (DeviceUtils.getSdkVersion() >= 19) {
					this.getWindow()
							.getDecorView()
							.setSystemUiVisibility(
									View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
											| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
											| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
											| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
											| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
											| View.SYSTEM_UI_FLAG_FULLSCREEN);
				}
			}
			super.show();
			if (fullScreen) {
				if (showSysUi) {
					this.getWindow().clearFlags(8);
				}
			}
			webViewContent.requestFocus();
		} catch (Throwable e) {
			e.printStackTrace();
		}

	}
}
