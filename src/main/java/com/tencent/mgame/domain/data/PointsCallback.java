/*
 * Writes the points from a query reply into the shared PointsManager and calls its refresh().
 * Failures, nulls, a payload of another type, a nonzero retCode or a negative points value all
 * leave the stored points unchanged.
 */
package com.tencent.mgame.domain.data;

import android.os.IBinder;

import com.tencent.mgame.MTT.QbgQueryPointsRsp;
import com.tencent.x5gamesdk.common.wup.WUPRequestBase;
import com.tencent.x5gamesdk.common.wup.WUPResponseBase;
import com.tencent.x5gamesdk.common.wup.WupCallback;

class PointsCallback implements WupCallback {
	final PointsManager manager;

	PointsCallback(PointsManager manager) {
		this.manager = manager;
	}

	@Override
	public void onRequestFailed(WUPRequestBase req) {
	}

	@Override
	public void onResponse(WUPRequestBase req, WUPResponseBase rsp) {
		if(req==null || rsp==null)
			return;
		
		Object ret = rsp.get("stRsp");
		// instanceof is false for null, so a missing payload also returns here.
		if(!(ret instanceof QbgQueryPointsRsp))
			return;
		QbgQueryPointsRsp qbgRsp = (QbgQueryPointsRsp)ret;
		
		if(qbgRsp.stdRsp==null || qbgRsp.stdRsp.retCode!=0 || qbgRsp.points<0)
			return;
		
		manager.points = qbgRsp.points;
		manager.refresh();
	}

	@Override
	public IBinder asBinder() {
		return null;
	}
}
