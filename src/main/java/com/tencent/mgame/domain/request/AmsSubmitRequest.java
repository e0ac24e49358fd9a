package com.tencent.mgame.domain.request;

import android.os.IBinder;

import com.tencent.mgame.MTT.QBGGameRolesReq;
import com.tencent.mgame.MTT.QBGGiftRspHead;
import com.tencent.mgame.dispatch.Dispatcher;
import com.tencent.mgame.domain.data.RoleDataManager;
import com.tencent.mgame.domain.feature.BaseTask;
import com.tencent.mgame.domain.feature.TaskExecutor;
import com.tencent.mtt.game.base.wup.WupModels;
import com.tencent.x5gamesdk.common.wup.WUPRequestBase;
import com.tencent.x5gamesdk.common.wup.WUPResponseBase;
import com.tencent.x5gamesdk.common.wup.WupCallback;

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

    @Override
    public void run() {
        QBGGameRolesReq req = RoleDataManager.rolesReq(appId, zone, channel, group, role);
        WupModels.send("claimAmsGift", req, this);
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
        QBGGiftRspHead rsp = WupModels.read(response, QBGGiftRspHead.class);
        final int code = rsp != null ? rsp.resultCode : NO_RESULT;
        final String message = rsp != null ? rsp.message : null;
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
