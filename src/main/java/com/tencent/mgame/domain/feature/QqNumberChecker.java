/*
 * Reports the user's QQ number to qbopenwebserver through postQqNumberOfQualifiedUser, reusing the
 * campaign request and reply types. The flow matches the campaign check: setListener hands the
 * task to getListener().execute, and run sends the encrypted request. QqNumberCallback then takes
 * the reply, and dispatchResult posts a QqNumberDispatch through getDataSource().
 */
package com.tencent.mgame.domain.feature;

import android.text.TextUtils;

import com.tencent.mgame.MTT.QbgQDollarCampaignReq;
import com.tencent.mgame.MTT.QbgQDollarCampaignRsp;
import com.tencent.mgame.app.MgameApplication;
import com.tencent.mgame.app.startup.ChannelReader;
import com.tencent.mgame.dispatch.Dispatcher;
import com.tencent.mgame.domain.data.account.AccountManager;
import com.tencent.x5gamesdk.common.wup.WUPRequestBase;
import com.tencent.x5gamesdk.common.wup.WupClient;

public class QqNumberChecker extends BaseTask {

	QqNumberListener listener;
	/**
	 * run reads this when it executes, so set it before setListener hands the task on.
	 */
	private String qqNumber = "";

	public QqNumberChecker(TaskExecutor deliver, Dispatcher listener) {
		super(deliver, listener);
	}

	void dispatchResult(QbgQDollarCampaignRsp result) {
		getDataSource().post(new QqNumberDispatch(this, result));
	}

	public void setListener(QqNumberListener listener) {
		this.listener = listener;

		getListener().execute(this);
	}

	public void setQqNumber(String qqNumber) {
		this.qqNumber = qqNumber;
	}

	@Override
	public void run() {
		QbgQDollarCampaignReq req = new QbgQDollarCampaignReq();
		req.appId = "ADR";
		req.openId = AccountManager.getInstance(MgameApplication.sContext)
				.getQbid();
		req.campaignId = ChannelReader.resolveChannel();
		// The QQ number travels in the channel field; a null or empty number is sent as an empty
		// string.
		req.channel = TextUtils.isEmpty(this.qqNumber) ? "" : this.qqNumber;
		WUPRequestBase wupReq = new WUPRequestBase();
		wupReq.setClassLoader(this.getClass().getClassLoader());
		wupReq.setServerName("qbopenwebserver");
		wupReq.setFuncName("postQqNumberOfQualifiedUser");
		wupReq.put("stReq", req);
		wupReq.setCallback(new QqNumberCallback(this));
		wupReq.setNeedEncrypt(true);
		WupClient.send(wupReq);
	}

}
