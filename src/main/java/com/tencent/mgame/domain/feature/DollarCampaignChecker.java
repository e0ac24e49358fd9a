/*
 * Asks the qbopenwebserver service, through its checkIfUserIsQualified function, whether the
 * signed-in user qualifies for a campaign. setListener stores the listener and hands this task to
 * getListener().execute. run sends the encrypted request, DollarCampaignCallback receives the
 * reply, and dispatchResult posts a DollarCampaignDispatch through getDataSource() to reach the
 * listener.
 */
package com.tencent.mgame.domain.feature;

import com.tencent.mgame.MTT.QbgQDollarCampaignReq;
import com.tencent.mgame.MTT.QbgQDollarCampaignRsp;
import com.tencent.mgame.app.MgameApplication;
import com.tencent.mgame.app.startup.ChannelReader;
import com.tencent.mgame.dispatch.Dispatcher;
import com.tencent.mgame.domain.data.account.AccountManager;
import com.tencent.x5gamesdk.common.wup.WUPRequestBase;
import com.tencent.x5gamesdk.common.wup.WupClient;

public class DollarCampaignChecker extends BaseTask {

	DollarCampaignListener listener;
	
	public DollarCampaignChecker(TaskExecutor deliver, Dispatcher listener) {
		super(deliver, listener);
	}

	/**
	 * A null result stands for any failure, and DollarCampaignDispatch reports it as an error.
	 */
	void dispatchResult(QbgQDollarCampaignRsp result) {
		getDataSource().post(new DollarCampaignDispatch(this, result));
	}
	
	/**
	 * The listener is stored before the task is handed on, because both the callback and the
	 * dispatch read it.
	 */
	public void setListener(DollarCampaignListener listener) {
		this.listener = listener;
		
		getListener().execute(this);
	}
	
	@Override
	public void run() {
		QbgQDollarCampaignReq req = new QbgQDollarCampaignReq();
		req.appId = "ADR";
		req.openId = AccountManager.getInstance(MgameApplication.sContext).getQbid();
		req.campaignId = ChannelReader.resolveChannel();
		req.channel = "";
		
		WUPRequestBase wupReq = new WUPRequestBase();
		wupReq.setClassLoader(this.getClass().getClassLoader());
		wupReq.setServerName("qbopenwebserver");
		wupReq.setFuncName("checkIfUserIsQualified");
		wupReq.put("stReq", req);
		wupReq.setCallback(new DollarCampaignCallback(this));
		wupReq.setNeedEncrypt(true);
		WupClient.send(wupReq);
	}

}
