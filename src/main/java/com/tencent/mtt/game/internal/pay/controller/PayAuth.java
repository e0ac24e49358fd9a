/*
 * Derives the app id, platform string, pf key and pay token for a payment from the game bridge and
 * the user's channel. A null bridge leaves all four as empty strings.
 */
package com.tencent.mtt.game.internal.pay.controller;

import android.text.TextUtils;

import com.tencent.mtt.game.api.config.GameBridge;
import com.tencent.mtt.game.api.util.model.ChannelInfo;

public class PayAuth {
	public String appId = "";
	public String payToken = "";
	public String platform = "";
	public String pfKeyValue = "";
	
	public static PayAuth fromConfig(GameBridge bridge, ChannelInfo info) {
		PayAuth auth = new PayAuth();
		// Sandboxed sessions take the session id as app id. If that is empty, the placeholder app
		// id is used with a fixed platform string chosen by isQQ(), and the non-qq string is used
		// when info is null.
		if (bridge != null) {
			if (bridge.isSandboxed()) {
				auth.appId = bridge.getSessionId();
			}
			if (TextUtils.isEmpty(auth.appId)) {
				auth.appId = "YOUR_MIDAS_APP_ID";
				if (info == null) {
					auth.platform = "wx_m_wx-2001-html5-2011-h5sdk";
				} else {
					if (info.isQQ()) {
						auth.platform = "qq_m_qq-2001-html5-2011-h5sdk";
					} else {
						auth.platform = "wx_m_wx-2001-html5-2011-h5sdk";
					}
				}
			} else {
				// With a real app id, only channels with pay info fetch pf, pfkey and payToken by
				// platform and uin; other cases load just the platform text, so payToken stays
				// empty.
				if (info == null) {
					auth.platform = bridge.loadText("wx");
				} else {
					if (info.hasPayInfo()) {
						auth.platform = bridge.fetchValue(info.getPlatform(), info.uin, "pf");
						auth.pfKeyValue = bridge.fetchValue(info.getPlatform(), info.uin, "pfkey");
						auth.payToken = bridge.fetchValue(info.getPlatform(), info.uin, "payToken");
					} else {
						auth.platform = bridge.loadText(info.getPlatform());
					}
				}
				
			}
			// When a bridge is present the pf key is never left empty.
			if (TextUtils.isEmpty(auth.pfKeyValue)) {
				auth.pfKeyValue = "pfKey";
			}
		}
		return auth;
	}
}
