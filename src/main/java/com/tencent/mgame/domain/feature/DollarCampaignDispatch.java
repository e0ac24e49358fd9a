/*
 * Turns a campaign reply into one listener call: null gives onError("wup fail"), retCode 0 gives
 * onEligible with the points, -1 gives onNotEligible, and -2 or -3 give onRetry. Any other code
 * gives onError; for example retCode 5 with retMsg "busy" gives "other err:5 msg:busy".
 */
package com.tencent.mgame.domain.feature;

import com.tencent.mgame.MTT.QbgQDollarCampaignRsp;

class DollarCampaignDispatch implements Runnable {
	final DollarCampaignChecker owner;
	final QbgQDollarCampaignRsp rsp;
	
	DollarCampaignDispatch(DollarCampaignChecker checker, QbgQDollarCampaignRsp rsp) {
		owner = checker;
		this.rsp = rsp;
	}
	
	@Override
	public void run() {
		if (rsp == null) {
			owner.listener.onError("wup fail");
		} else if (rsp.retCode == 0) {
			owner.listener.onEligible(rsp.points);
		} else if (rsp.retCode == -1) {
			owner.listener.onNotEligible();
		} else if (rsp.retCode == -2 || rsp.retCode == -3) {
			owner.listener.onRetry();
		} else {
			owner.listener.onError("other err:" + rsp.retCode + " msg:" + rsp.retMsg);
		}
	}
}
