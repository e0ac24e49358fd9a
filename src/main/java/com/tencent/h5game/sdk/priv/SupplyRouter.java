/*
 * Routes H5 capability calls by supply type: 2 goes to the WeChat bridge and 1 to the QQ bridge.
 * Any other type, or a missing bridge, gets a default answer: an empty string, or a null callback
 * value. Bridges come either from setCredentials, which puts one host bridge in both slots, or
 * from loadSupplies, which creates built-in proxies by reflection and falls back to
 * QCAccountManager for QQ.
 */
package com.tencent.h5game.sdk.priv;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.tencent.h5game.sdk.host.JsBridge;
import com.tencent.h5game.sdk.host.JsBridgeHost;

import java.lang.reflect.Method;

/**
 * Dispatches H5 capability calls to the appropriate service provider (WeChat vs QQ).
 */
public class SupplyRouter implements BridgeTag, ConfigProvider {

	private Context context;

	public SupplyRouter(Context context) {
		this.context = context;
	}

	private String wxAppId = "";
	private String placeholder = "";
	private String qcAppId = "";
	private JsBridge wxSupply = null;
	private JsBridge qcSupply = null;
	private JsBridgeHost activeSupply = null;

	@Override
	public int getVersion() {
		// -1 until setCredentials installs a host bridge; loadSupplies never sets activeSupply.
		return activeSupply == null ? -1 : activeSupply.getBridgeId();
	}

	// 2: 微信, 1: QQ
	private JsBridge getSupply(int type) {
		JsBridge supply = null;
		if (type == 2) {
			supply = wxSupply;
		} else if (type == 1) {
			supply = qcSupply;
		}

		return supply;
	}

	/**
	 * 获取各个平台的appid
	 */
	public String getAppId(int supply) {
		// For QQ, returns the fixed "YOUR_QQ_APP_ID" string while no QQ bridge exists. For WeChat,
		// returns the stored id only once a bridge exists, else null, as for any other type.
		String appid = null;

		if (supply == 1) {
			appid = qcSupply != null ? qcAppId : "YOUR_QQ_APP_ID";
		} else if (supply == 2 && wxSupply != null) {
			appid = wxAppId;
		}

		return appid;
	}

	@Override
	public String invokeSync(int supply, String method, int timeout) {
		// Empty string when no bridge matches the type.
		String result = "";

		JsBridge supply2 = getSupply(supply);
		if (supply2 != null) {
			result = supply2.invokeSync(supply, method, timeout);
		}

		return result;
	}

	@Override
	public void invoke2(int supply, ValueCallback result) {
		JsBridge supply2 = getSupply(supply);
		if (supply2 != null) {
			supply2.invoke2(supply, result);
		} else {
			// A missing bridge still answers the callback, with null.
			result.onReceiveValue(null);
		}
	}

	@Override
	public void invokeWithParam(int supply, String p3, ValueCallback p4) {
		JsBridge supply2 = getSupply(supply);
		if (supply2 != null) {
			supply2.invokeWithParam(supply, p3, p4);
		} else {
			p4.onReceiveValue(null);
		}
	}

	@Override
	public void invokeWithContext(Context p1, int p2, ValueCallback p3) {
		JsBridge supply2 = getSupply(p2);
		if (supply2 != null) {
			supply2.invokeWithContext(p1, p2, p3);
		} else {
			p3.onReceiveValue(null);
		}

	}

	public void setCredentials(String wxAppId, String qcAppId, JsBridgeHost supply) {
		// All three arguments are required; if either id is empty or supply is null, nothing
		// changes. One host bridge then serves both platforms and sets the id that getVersion
		// reports.
		if (!TextUtils.isEmpty(wxAppId) && !TextUtils.isEmpty(qcAppId) && supply != null) {
			this.wxAppId = wxAppId;
			this.qcAppId = qcAppId;

			wxSupply = supply;
			qcSupply = supply;
			activeSupply = supply;
		}
	}

	/**
	 * 通过反射加载内置的微信/QQ实现，QQ缺失时使用默认实现
	 */
	public void loadSupplies() {
		// Prepares a Looper on the calling thread if it has none, before any proxy is created.
		if (Looper.myLooper() == null) {
			Looper.prepare();
		}

		// A platform is tried only when its app id is non-empty and its slot is still empty.
		// Reflection calls the proxy's static createInstance(Context, BridgeTag) with this router,
		// and any failure or a result that is not a JsBridge leaves the slot null.
		if (!TextUtils.isEmpty(wxAppId)) {
			if (wxSupply == null) {
				try {
					Class wxAPIProxy = Class.forName("com.tencent.h5game.sdk.wxsupply.BuiltinWXAPIProxy");
					Method createInstanceMethod = wxAPIProxy.getMethod("createInstance", Context.class,
						BridgeTag.class);
					Object temp = createInstanceMethod.invoke(null, context, this);
					if (temp != null && temp instanceof JsBridge) {
						wxSupply = (JsBridge) temp;
					}
				} catch (Throwable th) {
					th.printStackTrace();
				}
			}
		}

		if (!TextUtils.isEmpty(qcAppId)) {
			if (qcSupply == null) {
				try {
					Class qcAPIProxy = Class.forName("com.tencent.h5game.sdk.qcsupply.BuiltinQCAPIProxy");
					Method createInstanceMethod = qcAPIProxy.getMethod("createInstance", Context.class,
						BridgeTag.class);
					Object temp = createInstanceMethod.invoke(null, context, this);
					if (temp != null && temp instanceof JsBridge) {
						qcSupply = (JsBridge) temp;
					}
				} catch (Throwable th) {
					th.printStackTrace();
				}
			}
		}

		// QQ falls back to QCAccountManager's instance, and the app id is reset to the fixed
		// string that getAppId also returns.
		if (qcSupply == null) {
			qcSupply = QCAccountManager.getInstance(context);
			qcAppId = "YOUR_QQ_APP_ID";
		}

	}

	@Override
	public void invokeAsync(int supply, String method, ValueCallback callback) {
		JsBridge supply2 = getSupply(supply);
		if (supply2 != null) {
			supply2.invokeAsync(supply, method, callback);
		} else {
			// An empty string rather than null for a missing bridge, unlike invoke2,
			// invokeWithParam and invokeWithContext.
			callback.onReceiveValue("");
		}
	}
}
