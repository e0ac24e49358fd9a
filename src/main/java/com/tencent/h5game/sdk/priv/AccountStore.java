/*
 * Holds one account's fields in memory, persists them to the private SharedPreferences file
 * "QC_ACCOUNT", and answers the JsBridge queries from those fields. loadAccount and saveAccount
 * read and write the same eight keys, and both need context set first. invokeSync, invoke2 and
 * invokeAsync answer from the current fields. invokeWithParam clears all the fields and starts a
 * SessionResultTask on a new thread with the caller's callback. fetchUrl is a static helper that
 * does an HTTPS GET and returns the body as a string.
 */
package com.tencent.h5game.sdk.priv;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.ValueCallback;

import com.tencent.h5game.sdk.LoginResult;
import com.tencent.h5game.sdk.host.JsBridge;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import javax.net.ssl.HttpsURLConnection;

public abstract class AccountStore implements JsBridge {
	protected Context context = null;
	protected String openId = "";
	protected String accessToken = "";
	protected String payToken = "";
	protected String pf = "";
	protected String pfKey = "";
	protected String expires = "";
	protected String avatar = "";
	protected String nickName = "";

	/**
	 * Appends params as a query: the first pair gets "?" and each later one "&", in HashMap
	 * iteration order, with keys and values added as given. For base B and {a=1, b=2} the request
	 * goes to B?a=1&b=2 or B?b=2&a=1, and an empty map leaves the URL unchanged. Returns "" when
	 * the URL is malformed or any read fails.
	 */
	public static String fetchUrl(String url, HashMap params) {
		boolean first = true;
		for (Object o : params.keySet()) {
			String key = (String) o;
			String value = (String) params.get(key);
			if (first) {
				first = false;
				url += "?";
			} else {
				url += "&";
			}
			url += key + "=" + value;
		}
		InputStream in = null;
		try {
			URL urlGet = new URL(url);
			HttpsURLConnection conn = (HttpsURLConnection) urlGet.openConnection();
			conn.setDoInput(true);
			conn.setRequestMethod("GET");
			in = conn.getInputStream();
			int len = 1024;
			ByteArrayOutputStream rst = new ByteArrayOutputStream();
			int size;
			byte[] buf = new byte[len];
			// read returns -1 at end of stream, which ends the loop; each chunk of up to 1024
			// bytes is copied into rst.
			while ((size = in.read(buf)) > 0) {
				rst.write(buf, 0, size);
			}
			// Decoded once as a whole, so no character is split at a chunk edge.
			return rst.toString("UTF-8");
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Runs on success and on failure; a close error is ignored so it cannot replace the
			// returned body.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
		return "";
	}

	@Override
	public String invokeSync(int key, String value, int param) {
		if (value != null && value.equals(openId)) {
			if (param == 1) {
				return payToken;
			} else if (param == 2) {
				return pfKey;
			} else if (param == 3) {
				return pf;
			}
		}
		return "";
	}

	/**
	 * context must be set by the subclass before this runs; keys missing from the file load as "".
	 */
	protected void loadAccount() {
		SharedPreferences sp = context.getSharedPreferences("QC_ACCOUNT", Context.MODE_PRIVATE);
		openId = sp.getString("openId", "");
		accessToken = sp.getString("accessToken", "");
		expires = sp.getString("expires", "");
		payToken = sp.getString("payToken", "");
		pf = sp.getString("pf", "");
		pfKey = sp.getString("pfKey", "");
		nickName = sp.getString("nickName", "");
		avatar = sp.getString("avatar", "");
	}

	@Override
	public void invoke2(int param, ValueCallback callback) {
		if (callback != null) {
			callback.onReceiveValue(
					LoginResult.ofLoginType3(openId, accessToken, nickName, avatar));
		}
	}

	@Override
	public void invokeWithParam(int param1, String param2, ValueCallback callback) {
		// Only the in-memory fields are cleared here; the SharedPreferences copy stays as it was
		// until saveAccount runs.
		openId = "";
		accessToken = "";
		payToken = "";
		pf = "";
		pfKey = "";
		expires = "";
		avatar = "";
		nickName = "";
		Thread thread = new Thread(new SessionResultTask(this, callback));
		thread.start();
	}

	/**
	 * Uses the same file and keys as loadAccount. commit writes synchronously, so the values are
	 * stored when this returns.
	 */
	protected void saveAccount() {
		SharedPreferences sp = context.getSharedPreferences("QC_ACCOUNT", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("openId", openId);
		editor.putString("accessToken", accessToken);
		editor.putString("expires", expires);
		editor.putString("payToken", payToken);
		editor.putString("pf", pf);
		editor.putString("pfKey", pfKey);
		editor.putString("nickName", nickName);
		editor.putString("avatar", avatar);
		editor.commit();
	}

	@Override
	public void invokeAsync(int param, String key, ValueCallback callback) {
		if (callback != null) {
			callback.onReceiveValue(accessToken);
		}
	}
}
