/*
 * Turns a QQ number reply into one listener call. Null gives onError("wup fail"), retCode 0 gives
 * onQualified, and any other code gives onError with the code and message.
 */
package com.tencent.mgame.domain.feature;

import com.tencent.mgame.MTT.QbgQDollarCampaignRsp;

class QqNumberDispatch implements Runnable {
	final QqNumberChecker owner;
	final QbgQDollarCampaignRsp rsp;

	QqNumberDispatch(QqNumberChecker checker, QbgQDollarCampaignRsp rsp) {
		owner = checker;
		this.rsp = rsp;
	}

	@Override
	public void run() {
		if (rsp == null) {
			owner.listener.onError("wup fail");
		} else if (rsp.retCode == 0) {
			owner.listener.onQualified();
		} else {
			owner.listener.onError("other err:" + rsp.retCode + " msg:"
					+ rsp.retMsg);
		}
	}
}
