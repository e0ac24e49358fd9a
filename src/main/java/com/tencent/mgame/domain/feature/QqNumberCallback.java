/*
 * Turns the reply to a QqNumberChecker request into a call to its dispatchResult, reading the
 * stRsp entry as a QbgQDollarCampaignRsp. A request failure, a null request or response, or an
 * entry of another type dispatches null, and a matching entry dispatches the response.
 */
package com.tencent.mgame.domain.feature;

import android.os.IBinder;

import com.tencent.mgame.MTT.QbgQDollarCampaignRsp;
import com.tencent.x5gamesdk.common.wup.WUPRequestBase;
import com.tencent.x5gamesdk.common.wup.WUPResponseBase;
import com.tencent.x5gamesdk.common.wup.WupCallback;

class QqNumberCallback implements WupCallback {

	final QqNumberChecker owner;

	QqNumberCallback(QqNumberChecker checker) {
		owner = checker;
	}

	@Override
	public IBinder asBinder() {
		return null;
	}

	@Override
	public void onRequestFailed(WUPRequestBase wupRequestBase) {
		owner.dispatchResult(null);
	}

	@Override
	public void onResponse(WUPRequestBase wupRequestBase,
			WUPResponseBase wupResponseBase) {
		// With no listener on the owner, the response is dropped.
		if (owner.listener == null) {
			return;
		}

		if (wupRequestBase == null || wupResponseBase == null) {
			owner.dispatchResult(null);
			return;
		}

		Object obj = wupResponseBase.get("stRsp");
		if (obj == null || !(obj instanceof QbgQDollarCampaignRsp)) {
			owner.dispatchResult(null);
		} else {
			QbgQDollarCampaignRsp rsp = (QbgQDollarCampaignRsp) obj;
			owner.dispatchResult(rsp);
		}
	}

}
