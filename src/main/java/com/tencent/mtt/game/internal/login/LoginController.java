/*
 * Runs a game login. runQuickLogin sends a start event and chooses between the stored game auth
 * and a cached channel account. doLogin either reuses the cached account or asks the bridge to log
 * in. A missing qbId is fetched by a WUP request, and loginGameCenter finishes the exchange, whose
 * success is stored through trySaveInfo. The callback classes in this package bring each
 * asynchronous step back into these methods and write accountInfo, shouldForceRelogin and retried
 * directly. The service client and login callback are dereferenced without checks, so both must be
 * set before a login starts.
 */
package com.tencent.mtt.game.internal.login;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mtt.game.api.config.GameBridge;
import com.tencent.mtt.game.stat.PlayerStatistics;
import com.tencent.mtt.game.api.util.model.ChannelInfo;
import com.tencent.mtt.game.api.util.model.ResultCode;
import com.tencent.mtt.game.api.util.model.StatEvent;
import com.tencent.mtt.log.access.Logs;
import com.tencent.mtt.game.base.utils.WupSender;
import com.tencent.mtt.game.base.wup.QbIdRequest;
import com.tencent.mtt.game.base.wup.QbIdTokenInfo;

public class LoginController extends BaseLoginController {

    GameBridge serviceClient;
    /**
     * Replaced whole by setLoginRequestData; runQuickLogin can set its ignoreExistAuth flag, which
     * doLogin then reads.
     */
    LoginParams loginRequestData = new LoginParams();

    private LoginResultCallback loginCallback;

    /**
     * The account being logged in. doLogin replaces it with a cached account, or
     * LoginResponseCallback fills it field by field. The qbId callbacks later update its token and
     * qbId.
     */
    ChannelInfo accountInfo = new ChannelInfo();

    /**
     * Reset at each runQuickLogin; the callbacks subtract it from the current time to get the time
     * cost in their statistics events.
     */
    long loginStartTime = -1L;

    /**
     * Makes doLogin skip any cached account. It is set by the NEED_RELOGIN retry and by a token
     * refresh that asks for relogin, and is never cleared here.
     */
    boolean shouldForceRelogin;

    /**
     * Single-retry guard shared by the NEED_RELOGIN path and the 401/402 qbId path. Once either
     * sets it, neither retry happens again on this controller.
     */
    boolean retried;

    public LoginController(Context context) {
        super(context);
    }

    @Override
    protected void onCancel() {
        Logs.d("GameLoginController", "doCancelLogin");
        // -7643123 is the same cancel code LoginResponseCallback uses for a user cancel.
        reportLoginResult(
                ResultCode.CANCEL,
                "Canceled.",
                -7643123);
    }

    public void setServiceClient(GameBridge serviceClient) {

        Logs.d("GameLoginController", "setServiceClient");
        this.serviceClient = serviceClient;
    }

    public void setLoginCallback(LoginResultCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    public void setLoginRequestData(LoginParams loginRequestData) {

        Logs.d("GameLoginController",
                "setLoginRequestData: " + loginRequestData);

        this.loginRequestData = loginRequestData;
    }

    @Override
    protected boolean trySaveInfo(Object object) {

        Logs.d("GameLoginController", "doSaveLoginData: " + object);

        // The object must be a LoginResult. The game's open id and key and the session key are
        // copied in before the info is stored and listeners are notified, so they receive the new
        // key; the account stored before for the game is the old one.
        accountInfo.sessionKey = ((LoginResult) object).sessionKey;
        accountInfo.qbOpenId = ((LoginResult) object).qbOpenId;
        accountInfo.openKey = ((LoginResult) object).qbOpenKey;
        accountInfo.appId = ((LoginResult) object).appId;
        ChannelInfo oldAccount = AccountManager.getInstance().getGameAuthInfo(accountInfo.appId);

        // 存储登录态
        AccountManager.getInstance().setLoginInfo(
                ((LoginResult) object).appId, accountInfo);

        // 回调数据
        notifyLoginResult((LoginResult) object);

        // 通知
        AccountManager.getInstance().notifyListeners(oldAccount == null ? null : oldAccount.qbId,
                accountInfo.qbId, accountInfo.openKey);

        // 刷新一次accouninfo
        AccountManager.getInstance().setRefreshing(true);
        return true;
    }

    void reportLoginResult(final int result, final String msg, final int icode) {
        Logs.d("GameLoginController", "callbackLoginResult: ret:" + result
                + " msg:" + msg + " sResult:" + icode);
        // The icode is only logged; the LoginResult passed on carries just the result and the
        // message.
        LoginResult r = new LoginResult(result, msg);
        this.loginCallback.onLoginFinished(r);
    }

    private void notifyLoginResult(final LoginResult result) {
        Logs.d("GameLoginController", "callbackLoginResult: " + result);
        this.loginCallback.onLoginFinished(result);
    }

    @Override
    protected void runQuickLogin() {

        Logs.d("GameLoginController", "doLogin shouldForceRelogin:"
                + shouldForceRelogin);

        StatEvent e = StatEvent.create(2);
        // "wx" maps to channel type 1 and any other type to 0; loginType must not be null, or
        // equals throws.
        e.channelType = loginRequestData.loginType.equals("wx") ? 1 : 0;
        PlayerStatistics.getInstance().report(e);

        loginStartTime = System.currentTimeMillis();

        ChannelInfo cachedAccountInfo = AccountManager.getInstance()
                .getGameAuthInfo(this.loginRequestData.appId);

        // A one-element array so CachedAccountCallback can return its result through the same
        // holder.
        final ChannelInfo[] holder = new ChannelInfo[] { null };

        // With a stored game auth in state 1, the cached account is bypassed. ignoreExistAuth is
        // set and doLogin gets the still-null holder entry, so it goes straight to the bridge
        // login.
        if (cachedAccountInfo != null && cachedAccountInfo.authState == 1) {
            loginRequestData.ignoreExistAuth = true;
            doLogin(holder[0]);
        } else {

            GameLoginUtils.getCachedAccountInfo(
                    loginRequestData.loginType,
                    serviceClient, new CachedAccountCallback(this, holder));
        }
    }

    void doLogin(final ChannelInfo cachedAccountInfo) {

        // The cache is used only when existing auth is not ignored, an account was found, and no
        // forced relogin is pending.
        if (!loginRequestData.ignoreExistAuth && cachedAccountInfo != null
                && !shouldForceRelogin) {

            Logs.d("GameLoginController", "doLogin with Cache: "
                    + cachedAccountInfo);
            this.accountInfo = cachedAccountInfo;

            // Without a qbId the account goes through requestQbId, which moves on to
            // loginGameCenter on success.
            if (TextUtils.isEmpty(this.accountInfo.qbId)) {
                requestQbId();
            } else {
                long timeCost = System.currentTimeMillis() - loginStartTime;
                StatEvent e = StatEvent
                        .create(2, "uin:" + accountInfo.uin, 1, timeCost);
                e.channelType = loginRequestData.loginType.equals("wx") ? 1 : 0;
                PlayerStatistics.getInstance().report(e);

                loginGameCenter();
            }
        } else {

            Logs.d("GameLoginController",
                    "doLogin without Cache. shouldForceRelogin:"
                            + shouldForceRelogin);

            // The dialog is hidden while the bridge login runs; LoginResponseCallback shows it
            // again when the response arrives.
            dismissDialog();
            this.serviceClient.invokeCallback(loginRequestData.loginType,
                    new LoginResponseCallback(this));
        }

    }

    void requestQbId() {

        Logs.d("GameLoginController", "doGetQBId");

        final QbIdRequest wupReq = new QbIdRequest();

        wupReq.id = accountInfo.uin;

        wupReq.type = loginRequestData.loginType;

        wupReq.tokenInfo = new QbIdTokenInfo();
        // The app id sent with the token is the bridge's cached value for the login type, not the
        // request's appId.
        wupReq.tokenInfo.appId = serviceClient.getCachedValue(loginRequestData.loginType);
        wupReq.tokenInfo.token = accountInfo.token;
        wupReq.tokenInfo.extra = accountInfo.getAuthExtra();

        String sslog = String.format(
                "id:%s appid:%s", wupReq.id, wupReq.tokenInfo.appId);
        // Only the id and app id are logged; the token and extra stay out of the log.
        Logs.d("GameLoginController", "doGetQBId wupReq: " + sslog);

        WupSender.send(wupReq, new QbIdTaskCallback(this));
    }

    void loginGameCenter() {

        Logs.d("GameLoginController", "doLoginGameCenter");

        // Each call builds a new LoginGameCenterController; LoginGameCenterCallback routes its
        // result back into this controller.
        LoginGameCenterController loginController = new LoginGameCenterController(
                context, this.accountInfo, this.loginRequestData);

        loginController.setTokenProvider(serviceClient);
        loginController.setLoginListener(new LoginGameCenterCallback(this));

        loginController.login();

    }
}
