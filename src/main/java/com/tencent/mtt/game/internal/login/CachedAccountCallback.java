/*
 * Receives the cached channel account for the login type and hands it to LoginController.doLogin.
 * A missing qbId is first filled from the AccountManager cache, keyed by uin. The shared
 * one-element holder also receives the account.
 */
package com.tencent.mtt.game.internal.login;

import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.tencent.mtt.game.api.util.model.ChannelInfo;
import com.tencent.mtt.log.access.Logs;

class CachedAccountCallback implements ValueCallback {

	final LoginController controller;
	final ChannelInfo[] resultHolder;

	CachedAccountCallback(LoginController controller, ChannelInfo[] resultHolder) {
		this.controller = controller;
		this.resultHolder = resultHolder;
	}

	public void onCachedAccountLoaded(ChannelInfo cachedAccountInfo) {

		resultHolder[0] = cachedAccountInfo;

		// A null account skips the qbId lookup and reaches doLogin as null, which makes doLogin
		// use the bridge login instead of a cache.
		if (resultHolder[0] != null && TextUtils.isEmpty(resultHolder[0].qbId)) {

			resultHolder[0].qbId = AccountManager.getInstance()
					.getCachedQbId(resultHolder[0].uin);
		}

		Logs.d("GameLoginController", "doLogin.getCachedAccountInfo: "
				+ resultHolder[0]);

		controller.doLogin(resultHolder[0]);
	}

	@Override
	public void onReceiveValue(Object value) {
		onCachedAccountLoaded((ChannelInfo) value);
	}
}
