/*
 * Shows the hosted payment page in a dialog and watches its navigation to report the outcome
 * through PayWebCallback. Callers set the order URL and callback, may preload cookies with
 * setCookies, then call loadPage; the first finished page load shows the dialog. Reaching the
 * result URL reports success, and the back URL or any dismiss without a result reports a cancel.
 * Non-web schemes go to an SMS app or to other apps through intents.
 */
package com.tencent.mtt.game.internal.pay.controller;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.x5gamesdk.tbs.common.database.DeviceUtils;
import com.tencent.mtt.game.base.utils.EnvUtils;
import com.tencent.mtt.log.access.Logs;

import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayWebViewDialog extends WebViewDialog {
	private Map cookieMap = new HashMap();
	private String orderUrl = "";
	/**
	 * Set only when the result URL is reached; it keeps dismiss from also reporting a cancel.
	 */
	boolean payFinished;
	PayWebCallback callback;
	public PayWebViewDialog(Context context) {
		super(context);
	}

	/**
	 * orderUrl must already hold a query string, because every added parameter is joined with '&'.
	 * The result and back URLs are encoded as parameters so the page can navigate to them, and
	 * shouldOverrideUrl intercepts both.
	 */
	private String buildUrl() {
		StringBuilder urlBuilder = new StringBuilder();

		urlBuilder.append(orderUrl);
		urlBuilder.append("&").append("ru")
				.append("=").append(encodeUrl("http://result.pay.example/"));
		urlBuilder
				.append("&")
				.append("pu")
				.append("=")
				.append(encodeUrl("http://back.pay.example/"));
		// environment 2 is the sandbox
		if (EnvUtils.getPayEnv() == EnvUtils.PAY_ENV_SANDBOX) {
			urlBuilder.append("&").append("sandbox")
					.append("=").append("1");
		}
		
		String sDebugUrl = urlBuilder.toString();
		Logs.d("GamePayWebViewDialog", "url:" + sDebugUrl);
		return sDebugUrl;
	}
 
	/**
	 * Form-encodes as UTF-8; on any exception the result is null.
	 */
	private String encodeUrl(String url) {
		String result = null;
		try {
			result = URLEncoder.encode(url, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Must run before dismiss, which destroys the web view and sets it to null.
	 */
	public void loadPage() {
		Logs.d("GamePayWebViewDialog", "prepair");
		webView.loadUrl(buildUrl());
	}

	@Override
	protected void onReceivedError(int errorCode, String description,
			String failingUrl) {
		Logs.d("GamePayWebViewDialog", "onReceivedError");
		// Failures on the result and back URLs are ignored, since shouldOverrideUrl handles those
		// addresses itself. Other failures report -2 with the web view's error code, but only
		// while callback.isLoggedIn() is false.
		if (!("http://back.pay.example/".equals(failingUrl))
				&& !("http://result.pay.example/".equals(failingUrl))) {
			if (callback != null && !callback.isLoggedIn()) {
				callback.onPayResult(-2, "H5Midas Fail.",
						errorCode);
			}
		}
	}

	public void setCallback(PayWebCallback callback) {
		this.callback = callback;
	}

	public void setOrderUrl(String orderUrl) {
		this.orderUrl = orderUrl;
	}

	/**
	 * Only isQQ == 1 does anything: it loads the pay page with two cookie strings as headers, both
	 * scoped to the pay domain. For example, uin "123" gives "uin=o123", and the token becomes the
	 * skey value. Any exception is printed and swallowed.
	 */
	public void setCookies(String uin, String token, int isQQ) {
		try {
			Logs.d("GamePayWebViewDialog", "uin: " + uin);
			Logs.d("GamePayWebViewDialog", "type: " + isQQ);
			String url = "";
			if (isQQ == 1) {
				url = "http://pay.example/";
				String o_uin = String.format("uin=o%s;domain=pay.example", uin);
				String skey = String.format("skey=%s;domain=pay.example", token);
				List list = new ArrayList();
				list.add(o_uin);
				list.add(skey);
				Logs.d("GamePayWebViewDialog", "setCookie: " + o_uin);
				webView.loadUrlWithHeaders(url, list);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onShown() {
		if (callback != null) {
			if (callback.isLoggedIn()) {
				dismiss();
			} else {
				callback.onCancel();
			}
		}
	}

	/**
	 * Returns true when the URL was launched or an install hint was shown. It returns false for
	 * empty input, the two excluded schemes, an unparsable URI, a non-Activity context or any
	 * other launch failure.
	 */
	public boolean handleIntentUrl(String voucherUrl) {
		if (TextUtils.isEmpty(voucherUrl) || voucherUrl.startsWith("wyciwyg://")
				|| voucherUrl.startsWith("alipay://")) {
			return false;
		}
		Intent intent = null;
		try {
			intent = Intent.parseUri(voucherUrl, 1);
			// Clearing the component, and the selector from SDK 15, leaves the intent to be
			// resolved by its action and data alone.
			intent.setComponent(null);
			if (DeviceUtils.getSdkVersion() >= 15) {
				intent.setSelector(null);
			}
		} catch (URISyntaxException ex) {
			Log.w("Browser", "Bad URI " + voucherUrl + ": " + ex.getMessage());
		}

		if (context != null && (context instanceof Activity)) {
			boolean handlerSuccess = true;
			Activity activity = (Activity) context;

			try {

				if (intent != null) {

					ResolveInfo info = activity
							.getPackageManager()
							.resolveActivity(intent, 0);
					// When no activity resolves the intent but it names a package, it is replaced
					// by a store search intent for that package.
					if (info == null) {
						String packagename = intent.getPackage();
						if (packagename != null) {
							Uri uri = Uri
									.parse("market://search?q=pname:"
											+ packagename);
							intent = new Intent(Intent.ACTION_VIEW, uri);
							intent.addCategory(Intent.CATEGORY_BROWSABLE);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.setComponent(null);
							if (DeviceUtils.getSdkVersion() >= 15) {
								intent.setSelector(null);
							}
						}
					}
				}
				if (intent != null) {
					intent.addCategory(Intent.CATEGORY_BROWSABLE);
					// Below SDK 16 the intent is started directly; from 16 on,
					// startActivityIfNeeded is used with request code -1.
					if (DeviceUtils.getSdkVersion() < 16) {
						activity.startActivity(intent);

					} else {
						activity.startActivityIfNeeded(intent, -1);
					}
				} else {
					handlerSuccess = false;
				}
			} catch (Exception e) {
				e.printStackTrace();
				handlerSuccess = false;
				// When no app is found for the two recognized schemes, a hint toast is posted to
				// the UI thread and the URL still counts as handled; other schemes return false.
				if (e instanceof ActivityNotFoundException) {
					String hint = "";
					if (voucherUrl.startsWith("weixin://")) {
						hint = "\u5fae\u4fe1\u672a\u5b89\u88c5";
					} else if (voucherUrl.startsWith("mqqapi://")) {
						hint = "QQ\u672a\u5b89\u88c5";
					}
					if (!TextUtils.isEmpty(hint)) {
						activity.runOnUiThread(new ToastTask(this, hint));
						handlerSuccess = true;
					}
				}
			}
			return handlerSuccess;

		}
		return false;
	}

	@Override
	protected boolean shouldOverrideUrl(String url) {
		Logs
				.d("GamePayWebViewDialog", "shouldOverrideUrlLoading " + url);
		boolean handled = false;
		// Returning true consumes the navigation; plain http and https links return false so the
		// web view loads them itself.
		if ("http://back.pay.example/".equals(url)) {
			Logs.d("GamePayWebViewDialog",
					"shouldOverrideUrlLoading BackUrl");
			handled = true;
			dismiss();
		} else if ("http://result.pay.example/".equals(url)) {
			// Set before dismiss so the dismiss override adds no cancel report after this success.
			payFinished = true;
			Logs
					.d("GamePayWebViewDialog",
							"shouldOverrideUrlLoading ResultUrl");
			handled = true;
			if (callback != null) {
				callback.onPayResult(0, "Success.",
						0);
			}
			dismiss();
		} else if (url.startsWith("http://") || url.startsWith("https://")) {
			handled = false;
		} else {
			if (url.startsWith("sms:") || url.startsWith("smsto:")) {
				// Splits the body parameter out of an SMS link. For "sms:12345?body=hello", start
				// is the '?' position, param is "?body=hello", numurl is "sms:12345", text is
				// "hello" and host is "12345". The text is not URL-decoded.
				int index = url.indexOf("body=");
				if (index >= 0) {
					int start = Math.max(url.substring(0, index).lastIndexOf("?"),
							url.substring(0, index).lastIndexOf("&"));
					if (start >= 0) {
						int end = url.indexOf("&", index);
						String param = null;
						if (end >= 0) {
							param = url.substring(start, end);
						} else {
							param = url.substring(start);
						}
						String numurl = url.replace(param, "");

						String text = param.split("=", 2)[1];

						Uri smsURI = Uri.parse(numurl);
						String host = smsURI.getSchemeSpecificPart();
						String key = text;
						// The callback may consume the message itself; otherwise a send-to intent
						// carries the text in both body extras.
						if (callback != null && callback.hasCookie(host, key)) {
							return true;
						}
						Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsURI);
						smsIntent.putExtra("body", text);
						smsIntent.putExtra("sms_body", text);

						if (context == null || !(context instanceof Activity)) {
							return false;
						}
						Activity activity = (Activity) context;

						try {
							if (DeviceUtils.getSdkVersion() < 16) {
								activity.startActivity(smsIntent);
							} else {
								activity.startActivityIfNeeded(smsIntent, -1);
							}
							return true;
						} catch (ActivityNotFoundException ex) {
							ex.printStackTrace();
						}
					}
				}
			}
			// Reached for non-web schemes, and for SMS links that have no body parameter, no
			// separator before it, or no app to send them.
			handled =handleIntentUrl(url);
		}
		return handled;
	}
	
	
	

	/**
	 * The parent dismiss runs first and destroys the web view. Afterwards a cancel (-1) is
	 * reported unless the result URL was reached or callback.isLoggedIn() is true.
	 */
	@Override
	public void dismiss() {
		Logs.d("GamePayWebViewDialog", "dismiss");
		super.dismiss();
		if (!payFinished && callback != null && !callback.isLoggedIn()) {
			callback.onPayResult(-1, "user cancel",
					0);
		}
	}
}
