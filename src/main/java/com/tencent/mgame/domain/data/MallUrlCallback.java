/*
 * Turns the reply to a mall URL query into one ValueCallback value. It passes the mallUrl string
 * when the reply's standard header has retCode 0. It passes null on request failure, a missing
 * request or response, a payload of another type, or a nonzero code.
 */
package com.tencent.mgame.domain.data;

import android.os.IBinder;
import android.webkit.ValueCallback;

import com.tencent.mgame.MTT.QbgQueryDuibaMallUrlRsp;
import com.tencent.x5gamesdk.common.wup.WUPRequestBase;
import com.tencent.x5gamesdk.common.wup.WUPResponseBase;
import com.tencent.x5gamesdk.common.wup.WupCallback;

class MallUrlCallback implements WupCallback {
	final PointsManager manager;
	final ValueCallback callback;

	MallUrlCallback(PointsManager manager, ValueCallback callback) {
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
		if(ret!=null && ret instanceof QbgQueryDuibaMallUrlRsp) {
			QbgQueryDuibaMallUrlRsp qbgRsp = (QbgQueryDuibaMallUrlRsp)ret;
			// A missing stdRsp header is treated as failure.
			if(qbgRsp.stdRsp!=null && qbgRsp.stdRsp.retCode==0) {
				callback.onReceiveValue(qbgRsp.mallUrl);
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
