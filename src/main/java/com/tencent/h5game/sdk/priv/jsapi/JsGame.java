/*
 * Routes each page action to one WebViewBridge method and sends the answer back through the web
 * view later, so exec returns null for every action except get_value, which answers at once. Each
 * call gets its own PageCallback holding the page's callbackId, which posts the JSON answer to the
 * main thread. After destroy the bridge is null and every exec is ignored.
 */
package com.tencent.h5game.sdk.priv.jsapi;

import android.os.Handler;
import android.os.Looper;
import android.webkit.ValueCallback;

import com.tencent.mtt.game.api.WebViewBridge;
import com.tencent.mtt.game.base.impl.webview.WebViewWrapper;
import com.tencent.mtt.game.base.impl.webview.jsapi.MockX5JsBridge.IJsImpl;
import com.tencent.mtt.log.access.Logs;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The page's "gameplayer" service: each action (named as the runtime's x5GamePlayer_* calls) goes
 * to the player's WebViewBridge, and an answer comes back to the page through callbackToJs. The
 * bridge's method names do not say what they do; the comments give the action they serve.
 */
public class JsGame implements IJsImpl {
	private static final String TAG = "JsGame";

	private WebViewWrapper webView;
	private WebViewBridge bridge;
	private Handler mainHandler = new Handler(Looper.getMainLooper());

	public JsGame(WebViewWrapper webView, WebViewBridge bridge) {
		this.webView = webView;
		this.bridge = bridge;
	}

	@Override
	public String exec(String action, String callbackId, JSONObject args) {
		Logs.d(TAG, "exec " + action);
		// Reached after destroy: nothing is sent and the page gets no answer.
		if (bridge == null) {
			return null;
		}
		// Absent args become an empty object, so the bridge always receives a non-null object.
		JSONObject params = args != null ? args : new JSONObject();
		// One callback per call, so answers to concurrent calls go back under their own
		// callbackId.
		ValueCallback answer = new PageCallback(callbackId);
		if ("login".equals(action)) {
			bridge.callNative(params, answer);
		} else if ("logout".equals(action)) {
			bridge.getSystemInfo(params, answer);
		} else if ("refresh_token".equals(action)) {
			bridge.requestLogin(params, answer);
		} else if ("pay".equals(action)) {
			bridge.requestPay(params, answer);
		} else if ("get_game_friends".equals(action)) {
			bridge.requestShare(params, answer);
		} else if ("getUserInfo".equals(action)) {
			bridge.requestPermission(params, answer);
		} else if ("share".equals(action)) {
			bridge.requestDownload(params, answer);
		} else if ("send_to_desktop".equals(action)) {
			bridge.requestUpload(params, answer);
		} else if ("getAvailableLoginType".equals(action)) {
			bridge.requestRecord(params, answer);
		} else if ("open_topicCircle".equals(action)) {
			bridge.requestOpen(params, answer);
		} else if ("send_msg".equals(action)) {
			// send_msg gets no answer; the callback made above is never used.
			bridge.sendEvent(params);
		} else if ("get_value".equals(action)) {
			// get_value is the only synchronous action: a found property comes back as its
			// String.valueOf text, a missing one as null.
			Object value = bridge.getProperty(params.optString("key"));
			return value != null ? String.valueOf(value) : null;
		}
		// Unknown actions also land here, with no callback fired.
		return null;
	}

	@Override
	public void destroy() {
		bridge = null;
	}

	/** Hands one answer to the page, on the main thread the web view wants. */
	private class PageCallback implements ValueCallback {
		private final String callbackId;

		PageCallback(String callbackId) {
			this.callbackId = callbackId;
		}

		@Override
		public void onReceiveValue(Object value) {
			final JSONObject json = toJson(value);
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					webView.callbackToJs(callbackId, json, true, false);
				}
			});
		}
	}

	/**
	 * A JSONObject passes through, any other non-null value is parsed from its string form (the
	 * text {"code":0} gives an object with code 0), and null or unparsable text gives an empty
	 * object, so the page always gets an object.
	 */
	private static JSONObject toJson(Object value) {
		if (value instanceof JSONObject) {
			return (JSONObject) value;
		}
		if (value != null) {
			try {
				return new JSONObject(String.valueOf(value));
			} catch (JSONException e) {
				Logs.d(TAG, "answer is not JSON: " + value);
			}
		}
		return new JSONObject();
	}
}
