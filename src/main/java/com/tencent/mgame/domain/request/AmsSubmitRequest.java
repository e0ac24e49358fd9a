package com.tencent.mgame.domain.request;

import android.os.IBinder;

import com.tencent.mgame.MTT.QBGGameRoleInfo;
import com.tencent.mgame.MTT.QBGGameRolesReq;
import com.tencent.mgame.MTT.QBGGiftAccountInfo;
import com.tencent.mgame.MTT.QBGGiftReqHead;
import com.tencent.mgame.MTT.QBGGiftRspHead;
import com.tencent.mgame.app.MgameApplication;
import com.tencent.mgame.dispatch.Dispatcher;
import com.tencent.mgame.domain.data.account.AccountManager;
import com.tencent.mgame.domain.feature.BaseTask;
import com.tencent.mgame.domain.feature.TaskExecutor;
import com.tencent.x5gamesdk.common.wup.WUPRequestBase;
import com.tencent.x5gamesdk.common.wup.WUPResponseBase;
import com.tencent.x5gamesdk.common.wup.WupCallback;
import com.tencent.x5gamesdk.common.wup.WupClient;

/**
 * Claims a game's gift for the chosen platform, account channel, server and role (empty for a
 * guest). The claim carries the same head, role and account parts as the role query; the reply's
 * head says whether it went through.
 */
public class AmsSubmitRequest extends BaseTask implements WupCallback {

    /** The code given to onError when the reply holds no head. */
    static final int NO_RESULT = -1;

    private String appId;
    private String zone;
    private String channel;
    private String group;
    private String role;
    private AmsSubmitCallback callback;

    public AmsSubmitRequest(TaskExecutor executor, Dispatcher dispatcher) {
        super(executor, dispatcher);
    }

    public void send(String appId, String zone, String channel, String group, String role, AmsSubmitCallback callback) {
        this.appId = appId;
        this.zone = zone;
        this.channel = channel;
        this.group = group;
        this.role = role;
        this.callback = callback;
        getListener().execute(this);
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    @Override
    public void run() {
        AccountManager accounts = AccountManager.getInstance(MgameApplication.sContext);
        QBGGameRolesReq req = new QBGGameRolesReq();
        req.reqHead = new QBGGiftReqHead();
        req.reqHead.appId = orEmpty(appId);
        req.reqHead.openId = orEmpty(accounts.getQbid());
        req.reqHead.platform = orEmpty(zone);
        req.reqHead.channelId = orEmpty(channel);
        req.gameRoleInfo = new QBGGameRoleInfo();
        req.gameRoleInfo.roleId = orEmpty(role);
        req.gameRoleInfo.roleServer = orEmpty(group);
        req.giftAccount = new QBGGiftAccountInfo();
        req.giftAccount.accountType = accounts.getLoginType();
        req.giftAccount.openId = orEmpty(accounts.getQbid());
        req.gameId = orEmpty(appId);

        WUPRequestBase request = new WUPRequestBase();
        request.setClassLoader(getClass().getClassLoader());
        request.setServerName("qbopenwebserver");
        request.setFuncName("claimAmsGift");
        request.put("stReq", req);
        request.setCallback(this);
        request.setNeedEncrypt(true);
        WupClient.send(request);
    }

    @Override
    public void onRequestFailed(WUPRequestBase request) {
        getDataSource().post(new Runnable() {
            @Override
            public void run() {
                callback.onCancel();
            }
        });
    }

    @Override
    public void onResponse(WUPRequestBase request, WUPResponseBase response) {
        Object rsp = response == null ? null : response.get("stRsp");
        final int code = rsp instanceof QBGGiftRspHead ? ((QBGGiftRspHead) rsp).resultCode : NO_RESULT;
        final String message = rsp instanceof QBGGiftRspHead ? ((QBGGiftRspHead) rsp).message : null;
        getDataSource().post(new Runnable() {
            @Override
            public void run() {
                if (code == 0) {
                    callback.onSuccess();
                } else {
                    callback.onError(code, message);
                }
            }
        });
    }

    @Override
    public IBinder asBinder() {
        return null;
    }
}
