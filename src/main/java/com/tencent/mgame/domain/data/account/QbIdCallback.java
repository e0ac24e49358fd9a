/*
 * Handles the getQBId reply for one login attempt and ends it through AccountManager with either
 * completeLogin or reportLoginError. Error types used: -4 transport failure, -98 missing or
 * wrongly typed reply, -5 result code other than 200, -6 empty qbid.
 */
package com.tencent.mgame.domain.data.account;

import android.os.IBinder;
import android.text.TextUtils;

import com.tencent.mtt.game.base.impl.wup.MTT.QBIdResponse;
import com.tencent.x5gamesdk.common.wup.WUPRequestBase;
import com.tencent.x5gamesdk.common.wup.WUPResponseBase;
import com.tencent.x5gamesdk.common.wup.WupCallback;

class QbIdCallback implements WupCallback{
    final AccountManager manager;
    final AccountInfo account;
    QbIdCallback(AccountManager manager, final AccountInfo accountInfo) {
         this.manager = manager;
         this.account = accountInfo;
    }

    @Override
    public void onRequestFailed(WUPRequestBase request) {
        // A null request returns without reporting, so this attempt is never ended and loggingIn
        // stays set.
        if(null==request){
            return ;
        }
        manager.reportLoginError(account.type, -4, request.getErrorCode(), request.getErrorMessage());
    }

    @Override
    public void onResponse(WUPRequestBase request, WUPResponseBase wupResponse) {
        if(null==request){
            return;
        }

        if (wupResponse == null) {
            manager.reportLoginError(account.type, -98, request.getErrorCode(), request.getErrorMessage());
            return;
        }
        Object o = wupResponse.get("stRsp");
        if (o == null || !(o instanceof QBIdResponse)) {
            // Passes the response's return code, or 0 when there is none, as the error code.
            Integer ret = wupResponse.getReturnCode();
            manager.reportLoginError(account.type, -98, ret == null ? 0 : ret.intValue(), "invalid data structure");
            return;
        }

        QBIdResponse res = (QBIdResponse) o;
        // A missing result block is not treated as an error; only a present code other than 200
        // fails.
        if (res.a != null) {
            if (res.a.resultCode != 200) {
                manager.reportLoginError(account.type, -5, res.a.resultCode, res.a.message);
                return;
            }
        }

        String qbId = res.b == null ? null : res.b.a;
        // A null or empty qbid fails with -6 instead of logging in without an id.
        if (TextUtils.isEmpty(qbId)) {
            manager.reportLoginError(account.type, -6, 0, qbId);
            return;
        }
        manager.completeLogin(account, qbId);
    }

    @Override
    public IBinder asBinder() {
        return null;
    }
}
