/*
 * Starts an H5 game from the main app. launchGame ignores an empty game id and marks the user's
 * app list for refresh. With no current account, it resets the login state, stores the request in
 * launchInfo and shows the splash screen. Otherwise it packs the account's id, channel, uin and
 * login type into a bundle and launches through the SDK. It then reports the action to the server,
 * records a local stat event, and tags the device for push with the game id.
 */
package com.tencent.mgame.domain.bussiness.h5game;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.android.tpush.XGPushManager;
import com.tencent.h5game.sdk.GameLauncher;
import com.tencent.mgame.MTT.QBOpenWebGameActionReq;
import com.tencent.mgame.app.MgameApplication;
import com.tencent.mgame.domain.bussiness.h5game.account.GameInfo;
import com.tencent.mgame.domain.bussiness.stats.EventReporter;
import com.tencent.mgame.domain.data.UserAppsManager;
import com.tencent.mgame.domain.data.account.AccountInfo;
import com.tencent.mgame.domain.data.account.AccountManager;
import com.tencent.mgame.ui.activity.SplashActivity;
import com.tencent.x5gamesdk.common.wup.WUPRequestBase;

import java.util.HashMap;

public class H5GameLauncher {
    /**
     * The pending launch saved when no account is logged in. This class only sets it and never
     * clears it.
     */
    public static GameInfo launchInfo = null;

    /**
     * Does nothing without a current account. Otherwise it sends an encrypted reportGameAction
     * request to "qbopenwebserver" with action type 0, the game as appId, and the account's qbid
     * and open key. WupRequestCallback receives the reply.
     */
    static void reportGameAction(Context context, String gameId, String channel, String x5Custom) {
        AccountInfo account = AccountManager.getInstance(MgameApplication.sContext).getCurrentAccount();
        if (null != account) {
            String userId = account.qbid;
            String token = account.openKey;
            QBOpenWebGameActionReq req = new QBOpenWebGameActionReq();
            req.actionType = 0;
            req.appId = gameId;
            req.userId = userId;
            req.gameId = "ADR";
            req.actionParam = token;
            req.extra = channel;
            WUPRequestBase request = new WUPRequestBase();
            request.setServerName("qbopenwebserver");
            request.setFuncName("reportGameAction");
            request.put("stReq", req);
            request.setCallback(new WupRequestCallback());
            request.setNeedEncrypt(true);
            request.setClassLoader(context.getClass().getClassLoader());
            com.tencent.x5gamesdk.common.wup.WupClient.send(request);
        }

    }

    // Without a logged-in account the launch is remembered and the splash screen is shown instead.
    public static void launchGame(Context context, String gameId, String channel, String x5Custom, boolean returnToMain) {
        if (!TextUtils.isEmpty(gameId)) {
            UserAppsManager.getInstance().markRefreshNeeded();
            if (null == AccountManager.getInstance(MgameApplication.sContext).getCurrentAccount()) {
                // Login state is reset and the user logged out before the splash screen opens, so
                // it starts from a logged-out state.
                AccountManager.getInstance(context.getApplicationContext()).resetLoginState();
                AccountManager.getInstance(context.getApplicationContext()).logout();
                launchInfo = new GameInfo();
                launchInfo.gameId = gameId;
                launchInfo.channel = channel;
                launchInfo.x5Custom = x5Custom;
                Intent intent = new Intent();
                intent.setClass(context, SplashActivity.class);
                // Reuses an existing splash screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(intent);
            } else {
                Bundle bundle = new Bundle();
                // Stored negated: returnToMain true gives false here, and H5GameActivity.finish
                // then starts MainActivity.
                bundle.putBoolean("no_start_mainactivity", !returnToMain);
                bundle.putString("qbid", AccountManager.getInstance(MgameApplication.sContext).getQbid());
                bundle.putString("ch", channel);
                // getCurrentAccount was checked to be non-null in the condition above.
                bundle.putString("uin", AccountManager.getInstance(MgameApplication.sContext).getCurrentAccount().uin);
                bundle.putInt("login_type", AccountManager.getInstance(MgameApplication.sContext).getLoginType());
                // These bundle keys are the ones H5GameActivity reads from its extra bundle in
                // finish and reportPlayEvent.
                GameLauncher.launchGameWithBundle(context, gameId, channel, x5Custom, false, null, bundle);
                reportGameAction(context, gameId, channel, x5Custom);
                HashMap data = new HashMap();
                data.put("game_id", gameId);
                // Local stat event type 3, carrying the game id and channel.
                EventReporter.reportEventWithChannel(3, data, channel);
                XGPushManager.setTag(context.getApplicationContext(), gameId);
            }
        }

    }
}
