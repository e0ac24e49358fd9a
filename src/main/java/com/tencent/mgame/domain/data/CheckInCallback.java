/*
 * Turns the reply to a check-in report into a single ValueCallback value. It passes a CheckInData
 * built from the reply when its standard header has retCode 0. It passes null on request failure,
 * a missing request or response, a payload of another type, or a nonzero code.
 */
package com.tencent.mgame.domain.data;

import android.os.IBinder;
import android.webkit.ValueCallback;

import com.tencent.mgame.MTT.QbgReportCheckInEventRsp;
import com.tencent.mgame.domain.checkin.CheckInData;
import com.tencent.x5gamesdk.common.wup.WUPRequestBase;
import com.tencent.x5gamesdk.common.wup.WUPResponseBase;
import com.tencent.x5gamesdk.common.wup.WupCallback;

class CheckInCallback implements WupCallback {
	final PointsManager manager;
	final ValueCallback callback;

	CheckInCallback(PointsManager manager, ValueCallback callback) {
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	public void onRequestFailed(WUPRequestBase req) {
		callback.onReceiveValue(null);
	}

	@Override
	public void onResponse(WUPRequestBase req, WUPResponseBase rsp) {
		if(req==null || rsp==null) {
			callback.onReceiveValue(null);
			return;
		}
		Object ret = rsp.get("stRsp");
		if(ret!=null && ret instanceof QbgReportCheckInEventRsp) {
			QbgReportCheckInEventRsp qbgRsp = (QbgReportCheckInEventRsp)ret;
			// A missing stdRsp header counts as failure, not success.
			if(qbgRsp.stdRsp!=null && qbgRsp.stdRsp.retCode==0) {
				callback.onReceiveValue(CheckInData.fromResponse(qbgRsp));
				return;
			}
		}
		callback.onReceiveValue(null);
	}

	@Override
	public IBinder asBinder() {
		return null;
	}
}
