/*
 * Builds signed payment parameters for a user: the pay param is appId and iconId joined by '&',
 * and the signature covers a digest of all the fields.
 */
package com.tencent.mtt.game.internal.player.login.data;

import com.tencent.mtt.game.base.utils.HashUtils;

import java.util.ArrayList;

public class PaySignedRequest {
	public String payParam = "";
	public String openId = "";
	public String pf = "";
	public String pfKey= "";
	public String sign = "";
	public String token = "";
	public ArrayList modes = new ArrayList();
	public PaySignedRequest(String openId, String token,
			String pfKey, String pf, String appId, String iconId) {
		String payParam = appId + "&" + iconId;
		// Fields are joined with '&' in a fixed order ending in "0" and "1". For example, openId
		// "a", token "t", appId "p", iconId "i", pfKey "k" and pf "f" give "a&t&p&i&k&f&0&1",
		// which is digested and then signed with the key bytes.
		String code = openId + "&"
				+ token + "&" + payParam + "&"
				+ pfKey + "&" + pf + "&" + "0" + "&"
				+ "1";
		String enc = HashUtils.digest(code);
		String key = "YOUR_SIGN_KEY";
		String sig = HashUtils.sign(key.getBytes(), enc.getBytes());
		this.payParam = payParam;
		this.openId = openId;
		this.pf = pf;
		this.pfKey = pfKey;
		this.sign = sig;
		this.token = token;
		
		modes.add(0);
		modes.add(1);
	}
}
