package com.tencent.mtt.game.base.impl.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.tencent.mtt.game.base.impl.jsimpl.jsPackages;
import com.tencent.mtt.game.base.impl.webview.jsapi.MockX5JsBridge;
import com.tencent.x5gamesdk.SdkContext;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A page's tbs_bridge.nativeExec call, as the page makes it on an SDK web view: routed by service
 * name to the service, answered at once or through tbs_bridge.callbackFromNative in the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JsBridgeTest {

	/** An SDK web view serving the package queries; allowed says whether the page may use them. */
	static class PackagesWebView extends WebViewWrapper {
		final boolean allowed;

		PackagesWebView(Activity activity, boolean allowed) {
			super(activity);
			this.allowed = allowed;
		}

		@Override
		public MockX5JsBridge.IJsImpl getJsImpl(String serviceName) {
			if (!"packages".equals(serviceName)) {
				return null;
			}
			return new jsPackages(this) {
				@Override
				protected boolean checkQQDomain() {
					return allowed;
				}
			};
		}
	}

	private static WebView platformView(View view) {
		if (view instanceof WebView) {
			return (WebView) view;
		}
		ViewGroup group = (ViewGroup) view;
		for (int i = 0; i < group.getChildCount(); i++) {
			WebView found = platformView(group.getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The object the web view gave the page as tbs_bridge. */
	private static MockX5JsBridge pageBridge(WebViewWrapper webView) {
		return (MockX5JsBridge) shadowOf(platformView(webView.getView())).getJavascriptInterface("tbs_bridge");
	}

	@Test
	public void nativeExecAnswersDirectlyOrThroughTheCallback() throws Exception {
		SdkContext.appContext = RuntimeEnvironment.getApplication();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		String self = activity.getPackageName();
		String args = new JSONObject().put("packagename", self).toString();

		MockX5JsBridge bridge = pageBridge(new PackagesWebView(activity, true));
		assertEquals("1", bridge.nativeExec("packages", "isApkInstalled", "cb-1", args));
		assertEquals("-1", bridge.nativeExec("packages", "isApkInstalled", "cb-2",
				new JSONObject().put("packagename", "no.such.app").toString()));
		assertEquals(null, bridge.nativeExec("nothing", "isApkInstalled", "cb-3", args));

		// A page that may not ask is told so in its callback.
		PackagesWebView refused = new PackagesWebView(activity, false);
		String direct = pageBridge(refused).nativeExec("packages", "getApkInfo", "cb-4", args);
		assertEquals("", direct);
		String script = shadowOf(platformView(refused.getView())).getLastLoadedUrl();
		String prefix = "javascript:tbs_bridge.callbackFromNative(";
		assertTrue(script, script.startsWith(prefix) && script.endsWith(");"));
		JSONArray callArgs = new JSONArray("[" + script.substring(prefix.length(), script.length() - 2) + "]");
		assertEquals("cb-4", callArgs.getString(0));
		JSONObject answer = new JSONObject(callArgs.getString(1));
		assertEquals("NO_PERMISSION", answer.getJSONObject("data").getString("ret"));
		assertEquals(false, answer.getBoolean("keep"));
	}
}
