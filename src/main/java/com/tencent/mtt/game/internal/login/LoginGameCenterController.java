/*
 * Runs one login against the game center over WUP and reports the outcome to a LoginListener.
 * login sends the request built from the account and login parameters, then records a start time
 * used for elapsed-time statistics. Responses arrive through the WupCallback methods: success or
 * transport failure goes to onLoginGameCenterFinish, and business errors go to handleLoginError.
 * Error 11 on the first attempt triggers refreshTokenAndRelogin; its TokenCheckCallback stores the
 * new token, sets isRelogin and sends again, so each controller refreshes at most once.
 * setTokenProvider must be called before a refresh can happen.
 */
package com.tencent.mtt.game.internal.login;

import android.content.Context;

import com.tencent.mtt.game.api.config.GameBridge;
import com.tencent.mtt.game.stat.PlayerStatistics;
import com.tencent.mtt.game.util.GameUtils;
import com.tencent.mtt.game.api.util.model.ChannelInfo;
import com.tencent.mtt.game.api.util.model.ResultCode;
import com.tencent.mtt.game.api.util.model.StatEvent;
import com.tencent.mtt.game.base.net.WupCallback;
import com.tencent.mtt.log.access.Logs;
import com.tencent.mtt.game.base.utils.WupSender;
import com.tencent.mtt.game.base.wup.LoginGameCenterRequest;
import com.tencent.mtt.game.base.wup.LoginGameCenterResponse;
import com.tencent.mtt.game.base.wup.TokenInfo;
import com.tencent.mtt.game.internal.player.login.model.GameCenterLoginInfo;

public class LoginGameCenterController implements WupCallback {

    private LoginListener listener;
    private GameBridge tokenProvider;
    /**
     * Package-visible so TokenCheckCallback can replace its token before the retry.
     */
    ChannelInfo accountInfo;
    LoginParams loginRequestData;
    private Context context;
    long loginStartTime;
    /**
     * Set by TokenCheckCallback after a successful refresh; it turns a later error 11 into
     * NEED_RELOGIN and changes the stage value in every later statistic.
     */
    boolean isRelogin;

    /**
     * Null arguments are replaced by empty objects, so later code can dereference accountInfo and
     * loginRequestData without checks.
     */
    public LoginGameCenterController(Context context, ChannelInfo accountInfo, LoginParams loginRequestData) {
        this.accountInfo = new ChannelInfo();
        this.loginRequestData = new LoginParams();
        this.context = context;
        if(accountInfo != null) {
            this.accountInfo = accountInfo;
        }

        if(loginRequestData != null) {
            this.loginRequestData = loginRequestData;
        }

    }

    public void login() {
        Logs.d("GameLoginGameCenterController",
                "login LoginRequestData:" + this.loginRequestData + "\tAccountInfo:" + this.accountInfo);
        // The request is sent before loginStartTime is set; elapsed times reported later subtract
        // that timestamp.
        this.loginGameCenter();
        StatEvent statEvent = StatEvent.create(3);
        statEvent.accountType = this.accountInfo.hasAccountType() ? 1 : 0;
        PlayerStatistics.getInstance().reportWithChannel(statEvent, this.loginRequestData.appId);
        this.loginStartTime = System.currentTimeMillis();
    }

    /**
     * Required before a refresh, because refreshTokenAndRelogin dereferences it; buildLoginRequest
     * instead falls back to an empty app id when it is null.
     */
    public void setTokenProvider(GameBridge tokenProvider) {
        this.tokenProvider = tokenProvider;
    }

    public void setLoginListener(LoginListener loginListener1) {
        this.listener = loginListener1;
    }

    /**
     * A non-null response is a success built from the response's open id, key, token, expiry and
     * extra info, plus the stored nickname, avatar and QB id. A null response means the transport
     * failed and yields FAILED.
     */
    private void onLoginGameCenterFinish(LoginGameCenterResponse responseInfo) {
        Logs.d("GameLoginGameCenterController", "onLoginGameCenterFinish " + responseInfo);
        if(responseInfo != null) {
            LoginResult event = new LoginResult(ResultCode.SUCCESS, "", responseInfo.openId,
                    this.accountInfo.nickName, this.accountInfo.avatarUrl,
                    responseInfo.openKey, responseInfo.accessToken, responseInfo.expireTime, this.accountInfo.qbId,
                    this.loginRequestData.appId, responseInfo.extraInfo);
            this.notifyLoginFinish(event);
            StatEvent statEvent = StatEvent.create(3, this.isRelogin ? 4 : 3,
                    System.currentTimeMillis() - this.loginStartTime);
            statEvent.accountType = this.accountInfo.hasAccountType() ? 1 : 0;
            PlayerStatistics.getInstance().reportWithChannel(statEvent, this.loginRequestData.appId);
        } else {
            this.notifyLoginFinish(new LoginResult(ResultCode.FAILED, "Login GameCenter Failed"));
            StatEvent event1 = StatEvent.create(3, 401, this.isRelogin ? 4 : 3,
                    System.currentTimeMillis() - this.loginStartTime);
            event1.accountType = this.accountInfo.hasAccountType() ? 1 : 0;
            PlayerStatistics.getInstance().reportWithChannel(event1, this.loginRequestData.appId);
        }

    }

    /**
     * Also used for the retry by TokenCheckCallback, so it reads the current accountInfo token
     * each time.
     */
    void loginGameCenter() {
        Logs.d("GameLoginGameCenterController", "loginGameCenter isRelogin: " + this.isRelogin);
        LoginGameCenterRequest wupRequest = this.buildLoginRequest(
                new GameCenterLoginInfo(this.loginRequestData.appId, this.loginRequestData.gameRunUrl,
                        this.accountInfo.qbId, this.accountInfo.uin, this.loginRequestData.appsigData,
                        this.loginRequestData.appsig));

        // GameUtils.isBuiltinGame on the callback sets the flag passed to WupSender.send and
        // decides whether the toast that GamePlayerService shows for mode 1 appears.
        boolean builtinGame = GameUtils.isBuiltinGame(this.loginRequestData.callback);
        WupSender.send(wupRequest, builtinGame, this);
        if (builtinGame) {
            GameUtils.showToast(context, "沙箱环境");
        }
    }

    private void refreshTokenAndRelogin() {
        Logs.d("GameLoginGameCenterController", "refreshTokenAndRelogin");
        StatEvent statEvent = new StatEvent();
        statEvent.eventType = 3;
        statEvent.stage = 4;
        statEvent.phase = 1;
        statEvent.accountType = this.accountInfo.hasAccountType() ? 1 : 0;
        PlayerStatistics.getInstance().reportWithChannel(statEvent, this.loginRequestData.appId);
        // The refresh answer goes to TokenCheckCallback, which either resends with the new token
        // or ends the login with NEED_RELOGIN.
        this.tokenProvider.postAsync(this.accountInfo.getPlatform(), this.accountInfo.uin, new TokenCheckCallback(this));
    }

    /**
     * With no listener the result is dropped, though the callers still report their statistics.
     */
    public void notifyLoginFinish(LoginResult result) {
        Logs.d("GameLoginGameCenterController", "onLoginFinish: data " + result);
        if(this.listener != null) {
            this.listener.onLoginFinished(result);
        }

    }

    private LoginGameCenterRequest buildLoginRequest(GameCenterLoginInfo loginParams) {
        Logs.d("GameLoginGameCenterController", "getLoginGameCenterWupRequest: " + loginParams);
        LoginGameCenterRequest request = new LoginGameCenterRequest();
        request.gameRunUrl = loginParams.gameRunUrl;
        request.appsig = loginParams.appsig;
        request.appId = loginParams.appId;
        request.openId = loginParams.openId;
        request.userId = loginParams.userId;
        request.extraData = loginParams.extraData;
        request.appsigData = loginParams.appsigData;
        // openChannelId comes from the callback's path, or is empty when there is no callback.
        if(this.loginRequestData != null && this.loginRequestData.callback != null) {
            request.openChannelId = this.loginRequestData.callback.path;
        } else {
            request.openChannelId = "";
        }

        Logs.d("GameLoginGameCenterController", "getLoginGameCenterWupRequest Openchid:" + request.openChannelId);
        request.tokenInfo = new TokenInfo();
        request.tokenInfo.tokenType = this.accountInfo.getTokenType();
        request.tokenInfo.token = this.accountInfo.token;
        // The token app id is read from the provider's cache by account platform; without a
        // provider it is empty.
        request.tokenInfo.appId = this.tokenProvider != null ? this.tokenProvider.getCachedValue(this.accountInfo.getPlatform()) : "";
        Logs.d("GameLoginGameCenterController",
                "getLoginGameCenterWupRequest req:" +
                        String.format("stTokenInfo.iTokenType:%s stTokenInfo.sToken%s stTokenInfo.sAppID:%s",
                                request.tokenInfo.tokenType, "***", request.tokenInfo.appId));

        return request;
    }

    /**
     * Transport failure and transport error carry no response, so both end as FAILED through
     * onLoginGameCenterFinish.
     */
    public void onWupFailed(LoginGameCenterRequest request) {
        this.onLoginGameCenterFinish((LoginGameCenterResponse) null);
    }

    public void onWupError(LoginGameCenterRequest request, int errorCode, String errMsg) {
        this.onLoginGameCenterFinish((LoginGameCenterResponse) null);
    }

    public void onWupSucceeded(LoginGameCenterRequest request, LoginGameCenterResponse response) {
        this.onLoginGameCenterFinish(response);
    }

    @Override
    public void onWupFailed(Object request) {
        this.onWupFailed((LoginGameCenterRequest) request);
    }

    @Override
    public void onWupError(Object request, int errorCode, String errMsg) {
        this.onWupError((LoginGameCenterRequest) request, errorCode, errMsg);
    }

    @Override
    public void onWupSucceeded(Object request, Object response) {
        this.onWupSucceeded((LoginGameCenterRequest) request, (LoginGameCenterResponse) response);
    }

    /**
     * Error 11 gets one refresh and retry. For example, if the first attempt returns 11 with
     * isRelogin false, the token is refreshed, and TokenCheckCallback sets isRelogin and resends;
     * a second 11 then finishes with NEED_RELOGIN. Any other code ends as FAILED with the server's
     * message.
     */
    public void handleLoginError(LoginGameCenterRequest request, int errorCode, String errMsg) {
        if(errorCode == 11) {
            if(!this.isRelogin) {
                this.refreshTokenAndRelogin();
            } else {
                this.notifyLoginFinish(
                        new LoginResult(ResultCode.NEED_RELOGIN, "Token Check And Refreshed, But Still Check Failed, Need Relogin"));
                StatEvent responseInfo = StatEvent.create(3, 405, errorCode, errMsg, this.isRelogin ? 4 : 3,
                        System.currentTimeMillis() - this.loginStartTime);
                responseInfo.accountType = this.accountInfo.hasAccountType() ? 1 : 0;
                PlayerStatistics.getInstance().reportWithChannel(responseInfo, this.loginRequestData.appId);
            }
        } else {
            this.notifyLoginFinish(new LoginResult(ResultCode.FAILED, errMsg));
            StatEvent statEvent = StatEvent.create(3, 405, errorCode, errMsg, this.isRelogin ? 4 : 3,
                    System.currentTimeMillis() - this.loginStartTime);
            statEvent.accountType = this.accountInfo.hasAccountType() ? 1 : 0;
            PlayerStatistics.getInstance().reportWithChannel(statEvent, this.loginRequestData.appId);
        }

    }

    /**
     * Business errors never reach onLoginGameCenterFinish; they go only through handleLoginError.
     */
    @Override
    public void onWupBusinessError(Object request, int errorCode, String errMsg) {
        this.handleLoginError((LoginGameCenterRequest) request, errorCode, errMsg);
    }
}
