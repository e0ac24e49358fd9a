package com.tencent.mtt.game.base.util;

import com.tencent.mtt.game.base.utils.NumberUtils;

/**
 * Values of the pay requests built from an account.
 */
public class PayRequestHelper {
	/** The token type the pay server knows (2 WeChat, 5 QQ); 0 for any other. */
	public static int toTokenType(int tokenType) {
		return tokenType == 2 || tokenType == 5 ? tokenType : 0;
	}

	/** The pay id type of the account as a number, 0 when it has none. */
	public static int toIdType(Object idType) {
		return NumberUtils.toInt(idType);
	}
}
