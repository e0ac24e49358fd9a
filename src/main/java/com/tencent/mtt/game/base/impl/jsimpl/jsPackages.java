/*
 * Serves JavaScript requests about other installed Android apps: exec maps the actions
 * isApkInstalled, getApkInfo and runApp to public handlers. Each handler passes checkQQDomain
 * before calling a private worker that queries PackageManager or starts an activity. Every query
 * uses the context taken from the WebViewWrapper given to the constructor. The same wrapper
 * carries a NO_PERMISSION answer back to the page through notifyJSInstallSucc when the check
 * fails. Results return to JavaScript as strings: "1" or "-1" for the install check, JSON text or
 * an empty string for app info, and null for launches.
 */
package com.tencent.mtt.game.base.impl.jsimpl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mtt.game.base.impl.webview.WebViewWrapper;
import com.tencent.mtt.game.base.impl.webview.jsapi.MockX5JsBridge.IJsImpl;
import com.tencent.mtt.log.access.Logs;
import com.tencent.x5gamesdk.common.utils.PackageUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class jsPackages implements IJsImpl {

	/**
	 * 参数名：url
	 */
	private static final String KEY_INTENT_DATA_URL = "url";

	/**
	 * 参数名：PosID
	 */
	private static final String KEY_INTENT_POSID = "PosID";

	/**
	 * 参数名：ChannelID
	 */
	private static final String KEY_INTENT_CHANNELID = "ChannelID";

	/**
	 * 参数名：windowType
	 */
	private static final String KEY_INTENT_WINDOW_TYPE = "windowType";

	/**
	 * 参数名：extraInfo
	 */
	private static final String KEY_INTENT_EXTRA = "extraInfo";
	private static final String TAG = "jsPackages";

	/**
	 * Package name that gets extra intent parameters and a suppressed transition animation in
	 * jsCallRunApk; it is compared ignoring case.
	 */
	private static final String QB_PACKAGE_NAME = "com.tencent.mtt";
	private static final String SYSB_PACKAGE_NAME = "com.android.browser";

	/**
	 * Results of the install check, handed to JS as the decimal strings "1" and "-1".
	 */
	private static final int PKG_CHECK_RSLT_INSTALLED = 1;
	public static final int PKG_CHECK_RSLT_UNINSTALLED = -1;
	private WebViewWrapper mWebView;

	private static final String KEY_PKG_NAME = "packagename";
	private static final String KEY_VER_NAME = "versionname";
	private static final String KEY_VER_CODE = "versioncode";
	private static final String KEY_SIGN_MD5 = "signature";
	private static final String NO_PERMISSION_RET = "NO_PERMISSION";
	/**
	 * Taken from the wrapper at construction; it stays null when the wrapper is null.
	 */
	private Context mContext;

	public jsPackages(WebViewWrapper webView) {
		mWebView = webView;
		if (mWebView != null) {
			mContext = mWebView.getContext();
		}
	}

	// 返回：1 = 已安装，-1 = 未安装或参数错误
	private int jsCallCheckPackageExist(JSONObject arg) {
		// Starting at uninstalled means a missing packagename key (getString throws JSONException)
		// or any lookup failure falls through the catch and reports -1.
		int ret = PKG_CHECK_RSLT_UNINSTALLED;
		try {
			String pkgName = arg.getString(KEY_PKG_NAME);
			Log.d(TAG, "pkgName:" + pkgName);

			PackageInfo pi = PackageUtils.getPackageInfo(pkgName, mContext, 0);
			if (pi != null) {
				ret = PKG_CHECK_RSLT_INSTALLED;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	private String jsCallGetAppInfo(String pkgName) {
		String ret = "";
		if (TextUtils.isEmpty(pkgName)) {
			return ret;
		}

		PackageInfo pi = null;
		try {
			// GET_SIGNATURES is requested so the signature MD5 below can be computed from the
			// returned PackageInfo; an unknown package leaves pi null and the method returns the
			// empty string.
			pi = mContext.getPackageManager()
					.getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (pi != null) {
			JSONObject jsonObj = new JSONObject();

			try {
				jsonObj.put(KEY_PKG_NAME, pi.packageName);
				jsonObj.put(KEY_VER_NAME, pi.versionName);
				jsonObj.put(KEY_VER_CODE, pi.versionCode);
				jsonObj.put(KEY_SIGN_MD5, PackageUtils.getSignatureMd5(pi));
				// The result has the four keys packagename, versionname, versioncode and
				// signature; a JSONException leaves ret as the empty string.
				ret = jsonObj.toString();
			} catch (JSONException e) {
			}
		}

		return ret;
	}

	private void jsCallRunApk(JSONObject arg) {

		// optString gives an empty string for an absent key, so a call carrying only packagename
		// takes the launcher branch below.
		String url = arg.optString(KEY_INTENT_DATA_URL);
		Context ctx = mContext.getApplicationContext();

		Intent intent = null;
		try {
			String pkgName = arg.optString(KEY_PKG_NAME);
			// With no url the package's launch intent is used; it can be null for an unknown or
			// non-launchable package, in which case nothing is started.
			if (TextUtils.isEmpty(url)) {
				/* start apk */
				intent = mContext.getPackageManager()
						.getLaunchIntentForPackage(pkgName);
			} else {
				intent = new Intent("android.intent.action.VIEW");
				intent.setPackage(pkgName);
				intent.setData(Uri.parse(url));
				if (!TextUtils.isEmpty(pkgName)
						&& pkgName.equalsIgnoreCase(QB_PACKAGE_NAME)) {
					String ChannelID = null;
					if (ctx != null) {
						try {
							// The channel extra is the host app's own package name, not a value
							// from the page.
							ChannelID = ctx.getApplicationInfo().packageName;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					if (arg != null) {
						String str1 = arg.optString(KEY_INTENT_DATA_URL);
						String str2 = arg.optString(KEY_INTENT_POSID);
						String str3 = arg.optString(KEY_INTENT_WINDOW_TYPE);
						String str4 = arg.optString(KEY_INTENT_EXTRA);
						// Each extra is added only when non-empty, so the target app sees an
						// absent key rather than a blank value.
						if (!TextUtils.isEmpty(str2)) {
							intent.putExtra(KEY_INTENT_POSID, str2);
						}

						if (!TextUtils.isEmpty(ChannelID)) {
							intent.putExtra(KEY_INTENT_CHANNELID, ChannelID);
						}

						if (!TextUtils.isEmpty(str3)) {
							intent.putExtra(KEY_INTENT_WINDOW_TYPE, str3);
						}

						if (!TextUtils.isEmpty(str4)) {
							intent.putExtra(KEY_INTENT_EXTRA, str4);
						}
						Logs.d("jsapi", "intent params:url=" + str1
								+ ",posID=" + str2 + ", channelID="
								+ ChannelID + ",windowType=" + str3);
					}
				}
			}

			if (null != intent) {

				// A failure here, such as no activity matching the intent, is caught below and
				// only printed, so the page gets no error.
				mContext.startActivity(intent);
				// For the QB package started from an Activity context,
				// overridePendingTransition(0, 0) removes the switch animation.
				if (!TextUtils.isEmpty(pkgName)
						&& pkgName.equalsIgnoreCase(QB_PACKAGE_NAME)
						&& mContext instanceof Activity) {
					((Activity) mContext).overridePendingTransition(0, 0);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// 域名校验：当前总是通过
	protected boolean checkQQDomain() {
		return true;
	}

	@Override
	public void destroy() {
	}

	@Override
	public String exec(String action, String callbackId, JSONObject args) {
		// Unknown actions return null.
		if ("isApkInstalled".equals(action)) {
			return isApkInstalled(callbackId, args);
		} else if ("getApkInfo".equals(action)) {
			return getApkInfo(callbackId, args);
		} else if ("runApp".equals(action)) {
			return runApk(callbackId, args);
		}

		return null;
	}

	public String getApkInfo(String callbackId, JSONObject args) {
		String ret = "";

		// On a failed check the page is told NO_PERMISSION through its callback and the return
		// value stays empty.
		if (!checkQQDomain()) {
			notifyJSInstallSucc(callbackId, NO_PERMISSION_RET);
			return ret;
		}
		String pkgname = null;
		/* get pkgName from args */
		pkgname = args.optString(KEY_PKG_NAME);
		if (TextUtils.isEmpty(pkgname)) {
			return "";
		}
		ret = jsCallGetAppInfo(pkgname);

		return ret;
	}

	public String isApkInstalled(String callbackId, JSONObject args) {
		String ret = null;
		// A null args object reports -1 without running the domain check.
		if (args == null) {
			ret = Integer.toString(PKG_CHECK_RSLT_UNINSTALLED);
		} else {
			if (checkQQDomain()) {
				ret = Integer.toString(jsCallCheckPackageExist(args));
			} else {
				notifyJSInstallSucc(callbackId, NO_PERMISSION_RET);
				ret = Integer.toString(PKG_CHECK_RSLT_UNINSTALLED);
			}
		}
		return ret;
	}

	/**
	 * Sends {"ret": retString} to the JS callback with success true and keep false; nothing is
	 * sent when there is no wrapper.
	 */
	void notifyJSInstallSucc(String callbackId, String retString) {
		JSONObject arg = new JSONObject();
		try {
			arg.put("ret", retString);
		} catch (Exception e) {
			return;
		}
		if (mWebView != null) {
			mWebView.callbackToJs(callbackId, arg, true, false);
		}
	}

	/**
	 * Always returns null; the page hears back through its callback only in the NO_PERMISSION
	 * case.
	 */
	public String runApk(String callbackId, JSONObject args) {
		if (args != null) {
			if (checkQQDomain()) {
				jsCallRunApk(args);
			} else {
				notifyJSInstallSucc(callbackId, NO_PERMISSION_RET);
			}
		}
		return null;
	}

}
