/*
 * Process-wide entry point for three points-related server calls, each sent for the current
 * account's qbid: the mall URL query, the points query and the check-in report. Each call returns
 * without sending, and without calling any callback, when there is no account or its qbid is
 * empty. Each request gets its own callback object: MallUrlCallback and CheckInCallback pass a
 * value or null to the caller, while PointsCallback stores the result in points.
 */
package com.tencent.mgame.domain.data;

import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.tencent.mgame.MTT.QbgQueryDuibaMallUrlReq;
import com.tencent.mgame.MTT.QbgQueryPointsReq;
import com.tencent.mgame.MTT.QbgReportCheckInEventReq;
import com.tencent.mgame.MTT.QbgStdReq;
import com.tencent.mgame.app.MgameApplication;
import com.tencent.mgame.domain.data.account.AccountInfo;
import com.tencent.mgame.domain.data.account.AccountManager;
import com.tencent.x5gamesdk.common.wup.WUPRequestBase;
import com.tencent.x5gamesdk.common.wup.WupClient;

public class PointsManager extends PresenterHost
{
	private static PointsManager sInstance;
	public static synchronized PointsManager getInstance() {
		if(sInstance==null) {
			sInstance = new PointsManager();
		}
		return sInstance;
	}
	
	/**
	 * Package-private so PointsCallback can write it; it stays 0 until a valid reply arrives.
	 */
	int points = 0;
	
	public void queryDuibaMallUrl(ValueCallback callback) {
		AccountInfo acc = AccountManager.getInstance(MgameApplication.sContext).getCurrentAccount();
		if(acc==null || TextUtils.isEmpty(acc.qbid)) {
			// Returning here means the callback is never invoked, so a caller waiting on it gets
			// no value at all.
			return;
		}
		
		QbgQueryDuibaMallUrlReq req = new QbgQueryDuibaMallUrlReq();
		req.stdReq = new QbgStdReq();
		req.stdReq.appId = "ADR";
		req.stdReq.openId = acc.qbid;
		
		// All three methods build and send the encrypted request the same way; only the function
		// name, request type and callback differ.
		WUPRequestBase rb = new WUPRequestBase();
		rb.setClassLoader(this.getClass().getClassLoader());
		rb.setServerName("qbopenwebserver");
		rb.setFuncName("queryDuibaMallUrl");
		rb.put("stReq", req);
		rb.setCallback(new MallUrlCallback(this, callback));
		rb.setNeedEncrypt(true);
		WupClient.send(rb);
	}
	
	public void queryPoints() {
		AccountInfo acc = AccountManager.getInstance(MgameApplication.sContext).getCurrentAccount();
		if(acc==null || TextUtils.isEmpty(acc.qbid)) {
			return;
		}
		
		QbgQueryPointsReq req = new QbgQueryPointsReq();
		req.stdReq = new QbgStdReq();
		req.stdReq.appId = "ADR";
		req.stdReq.openId = acc.qbid;
		
		WUPRequestBase rb = new WUPRequestBase();
		rb.setClassLoader(this.getClass().getClassLoader());
		rb.setServerName("qbopenwebserver");
		rb.setFuncName("queryPoints");
		rb.put("stReq", req);
		rb.setCallback(new PointsCallback(this));
		rb.setNeedEncrypt(true);
		WupClient.send(rb);
	}
	
	public void reportCheckInEvent(ValueCallback callback) {
		AccountInfo acc = AccountManager.getInstance(MgameApplication.sContext).getCurrentAccount();
		if(acc==null || TextUtils.isEmpty(acc.qbid)) {
			return;
		}
		
		QbgReportCheckInEventReq req = new QbgReportCheckInEventReq();
		req.stdReq = new QbgStdReq();
		req.stdReq.appId = "ADR";
		req.stdReq.openId = acc.qbid;
		
		WUPRequestBase rb = new WUPRequestBase();
		rb.setClassLoader(this.getClass().getClassLoader());
		rb.setServerName("qbopenwebserver");
		rb.setFuncName("reportCheckInEvent");
		rb.put("stReq", req);
		rb.setCallback(new CheckInCallback(this, callback));
		rb.setNeedEncrypt(true);
		WupClient.send(rb);
	}
	
	public int getPoints() {
		return points;
	}
}
