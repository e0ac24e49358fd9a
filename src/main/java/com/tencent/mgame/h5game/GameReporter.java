/*
 * Reports a game action for the signed-in account, with setTagAndReport as the entry point. For a
 * non-empty game id it sets an XGPushManager tag to that id, initialises ChannelManager and calls
 * the SDK's a_2.a. It then calls reportGameAction, which builds a QBOpenWebGameActionReq from the
 * account's qbId and openKey and hands a WUPRequestBase carrying it, with a ReportCallback
 * attached, to i.a.
 */
package com.tencent.mgame.h5game;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.android.tpush.XGPushManager;
import com.tencent.common.wup.WUPRequestBase;
import com.tencent.common.wup.i;
import com.tencent.mgame.MTT.QBOpenWebGameActionReq;
import com.tencent.mgame.MgameApplication;
import com.tencent.mgame.account.AccountInfo;
import com.tencent.mgame.account.AccountManager;
import com.tencent.mgame.network.ChannelManager;

public class GameReporter {
    static void reportGameAction(Context context, String gameId, String type) {
        // The account comes from MgameApplication.sContext, not from the context argument; that
        // argument only supplies the class loader given to the request.
        AccountInfo accountInfo = AccountManager.getInstance(MgameApplication.sContext).getAccountInfo();
        String uin = accountInfo.qbId;
        String openKey = accountInfo.openKey;

        QBOpenWebGameActionReq req = new QBOpenWebGameActionReq();
        req.flag = 0;
        req.gameId = gameId;
        req.qbId = uin;
        req.platform = "ADR";
        req.openKey = openKey;
        req.type = type;

        WUPRequestBase wupRequest = new WUPRequestBase();
        wupRequest.b("qbopenwebserver");
        wupRequest.c("reportGameAction");
        wupRequest.a("stReq", req);
        wupRequest.a(new ReportCallback());
        wupRequest.c(true);
        wupRequest.a(context.getClass().getClassLoader());
        i.a(wupRequest);
    }

    public static void setTagAndReport(Context context, String gameId, String type, String extra) {
        // TextUtils.isEmpty is true for both null and "", so either leaves every step below
        // undone.
        if (!TextUtils.isEmpty(gameId)) {
            XGPushManager.setTag(context.getApplicationContext(), gameId);
            ChannelManager.getInstance(context.getApplicationContext()).init();
            com.tencent.h5game.sdk.a_2.a(context, gameId, type, extra, false, null);
            GameReporter.reportGameAction(context, gameId, type);
        }
    }
}
