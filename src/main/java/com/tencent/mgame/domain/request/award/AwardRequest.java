package com.tencent.mgame.domain.request.award;

import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.tencent.mgame.MTT.GetContestAwardsReq;
import com.tencent.mgame.MTT.GetContestAwardsRsp;
import com.tencent.mgame.app.MgameApplication;
import com.tencent.mgame.domain.data.account.AccountManager;
import com.tencent.mtt.game.base.wup.WupModels;
import com.tencent.x5gamesdk.common.wup.WUPRequestBase;
import com.tencent.x5gamesdk.common.wup.WUPResponseBase;
import com.tencent.x5gamesdk.common.wup.WupCallback;

import java.util.ArrayList;

/**
 * The contest-award calls: each sends a GetContestAwardsReq for a contest and reads a
 * GetContestAwardsRsp. The outcome is handed on on the main thread, where the award dialogs open.
 */
abstract class AwardRequest implements WupCallback {

    /** The code given to onError when the reply holds no result. */
    static final int NO_RESULT = -1;

    private final Handler main = new Handler(Looper.getMainLooper());

    final void send(String function, String contestId, ArrayList awardIds, String accountId) {
        GetContestAwardsReq req = new GetContestAwardsReq();
        req.contestId = contestId == null ? "" : contestId;
        req.awardIds = awardIds == null ? new ArrayList() : awardIds;
        req.accountId = accountId == null ? "" : accountId;

        WupModels.send(function, req, this);
    }

    static String qbid() {
        String qbid = AccountManager.getInstance(MgameApplication.sContext).getQbid();
        return qbid == null ? "" : qbid;
    }

    @Override
    public final void onRequestFailed(WUPRequestBase request) {
        main.post(new Runnable() {
            @Override
            public void run() {
                onNoAnswer();
            }
        });
    }

    @Override
    public final void onResponse(WUPRequestBase request, WUPResponseBase response) {
        final GetContestAwardsRsp reply = WupModels.read(response, GetContestAwardsRsp.class);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (reply == null) {
                    onRefused(NO_RESULT, null);
                } else if (reply.resultCode != 0) {
                    onRefused(reply.resultCode, reply.resultMessage);
                } else {
                    onAnswer(reply);
                }
            }
        });
    }

    /** No answer came. */
    abstract void onNoAnswer();

    /** The server said no, or the reply could not be read. */
    abstract void onRefused(int code, String message);

    /** The server answered with result 0. */
    abstract void onAnswer(GetContestAwardsRsp reply);

    @Override
    public IBinder asBinder() {
        return null;
    }
}
