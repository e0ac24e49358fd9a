/*
 * Serves the game runtime and message bridge interfaces by logging each call and forwarding it to
 * a helper. Login, authorization, login-type, account and logout calls go to GameLoginUtils, the
 * auth lookup to AccountManager, friend lists to FriendManager, payment to WebPayLauncher, and
 * sharing and shortcuts to ShareUtils. What each method does is set by the helper it calls, which
 * its log message names, not by the interface method name. The constructor's GameBridge goes to
 * every helper except logout and the AccountManager lookup. The StartParams is null until
 * setParams runs and is passed to authorization, login, friends and payment.
 */
package com.tencent.mtt.game.internal.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.ValueCallback;

import com.tencent.mtt.game.api.GameRuntime;
import com.tencent.mtt.game.api.MessageBridge;
import com.tencent.mtt.game.api.StartParams;
import com.tencent.mtt.game.api.config.GameBridge;
import com.tencent.mtt.game.util.GameUtils;
import com.tencent.mtt.game.api.util.model.ChannelInfo;
import com.tencent.mtt.game.internal.login.AccountManager;
import com.tencent.mtt.game.internal.login.FriendManager;
import com.tencent.mtt.game.internal.login.GameLoginUtils;
import com.tencent.mtt.game.internal.pay.controller.WebPayLauncher;
import com.tencent.mtt.game.internal.player.share.ShareUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GamePlayerService implements GameRuntime, MessageBridge {

    private Context context;
    private GameBridge account;
    private StartParams gameConfig;

    public GamePlayerService(Context context, GameBridge account) {
        this.context = context;
        
        this.account = account;
    }

    @Override
    public void queryData(String appId, String openId, String token, ValueCallback valueCallback, String extraInfo) {
        Log.d("QBGamePlayerService", "doRefreshToken: " + extraInfo);
        GameLoginUtils.doAuthorize(account, appId, openId, token, valueCallback, extraInfo, gameConfig);
    }

    @Override
    public void fetchData(String appId, ValueCallback valueCallback, String extraInfo) {
        Log.d("QBGamePlayerService", "doGetAvailableLoginType: " + extraInfo);
        GameLoginUtils.doGetAvailableLoginType(context, account, appId, valueCallback, extraInfo);
    }

    @Override
    public void deleteData(String appId, String platformId, String openId, ValueCallback valueCallback, String extraInfo) {
        Log.d("QBGamePlayerService", "doGetUserInfo: " + extraInfo);
        GameLoginUtils.getLocalAccountInfo(account, appId, platformId, openId, valueCallback, extraInfo);
    }

    @Override
    public ChannelInfo getSubView(String uid) {
        return AccountManager.getInstance().getGameAuthInfo(uid);
    }

    @Override
    public void openUrl(String appName, String openId, String desc, String url, ValueCallback valueCallback, String extraInfo) {
        Log.d("QBGamePlayerService", "doGetFriendIds:" + extraInfo);
        FriendManager.getInstance().fetchGameFriends(appName, desc, url, account, valueCallback, gameConfig);
    }

    @Override
    public void sendMessage(String imageUrl, String title, String message, String extra, ValueCallback valueCallback, String extraInfo) {
        Log.d("QBGamePlayerService", "doLogin:" + extraInfo);
        // With mode 1, the same toast as setParams appears before the login starts.
        if(gameConfig != null && gameConfig.mode == 1) {
            GameUtils.showToast(context, "沙箱环境");
        }
        GameLoginUtils.doLogin(context, account, imageUrl, title, message, extra, valueCallback, extraInfo, gameConfig);
    }

    @Override
    public void sendRequest(String title, String message, String picUrl, ValueCallback valueCallback,
                            String extraInfo) {
        Log.d("QBGamePlayerService", "doLogout:" + extraInfo);
        JSONObject obj;
        try {
            obj = new JSONObject(extraInfo);
        } catch (JSONException e) {
            obj = new JSONObject();
            e.printStackTrace();
        }
        GameLoginUtils.logout(obj, valueCallback);
    }

    @Override
    public void sendMediaMessage(String title, String message, String url, String desc, String type, String appInfo,
                                 int startY, long withAlpha, String isSave, ValueCallback valueCallback,
                                 String extraInfo) {
        Log.d("QBGamePlayerService", "doPay " + extraInfo);
        // Shows the mode 1 toast, then launches the payment with all arguments passed through.
        if(gameConfig != null && gameConfig.mode == 1) {
            GameUtils.showToast(context, "沙箱环境");
        }
        WebPayLauncher.launchPay(account, context, title, message, url, desc, type, appInfo, startY, withAlpha, isSave,
                valueCallback, extraInfo, gameConfig);
    }

    @Override
    public void sendLinkMessage(String title, String message, String pictureUrl, String ticket, String type,
                                String text,
                                int activityId, ValueCallback valueCallback, String extraInfo) {
        Log.d("QBGamePlayerService", "doShare: " + extraInfo);
        ShareUtils.shareToApp(context, account, title, message, pictureUrl, ticket, type, text, activityId,
                valueCallback, extraInfo);
    }

    @Override
    public void uploadBitmap(String title, Bitmap bitmap, ValueCallback valueCallback, String extraInfo) {
        Log.d("QBGamePlayerService", "onCreateShortCut:" + extraInfo);
        ShareUtils.createDesktopShortcut(context, account, title, bitmap, valueCallback, extraInfo);
    }

    @Override
    public boolean isReady() {
        // Not ready without a bridge; otherwise readiness is the bridge's connection state.
        if (account == null) {
            return false;
        }
        return account.isConnected();
    }

    @Override
    public GameBridge getManager() {
        return account;
    }

    @Override
    public void setParams(StartParams params) {
        if(params != null) {
            gameConfig = params;
        } else {
            gameConfig = new StartParams();
        }

        // mode 1 is the sandbox environment
        if(gameConfig.mode == 1) {
            GameUtils.showToast(context, "沙箱环境");
        }
    }

    @Override
    public StartParams getParams() {
        return gameConfig;
    }

}
