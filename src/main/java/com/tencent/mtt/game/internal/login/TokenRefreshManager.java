/*
 * Runs game token refreshes. refreshToken queues callers per userInfo key and starts only one
 * refresh chain per key. That chain gets a user token through GameLoginUtils.getToken, builds a
 * signed WupRequest and sends it, with this manager as its WupCallback. Each WUP outcome ends with
 * notifyCallbacks, which answers every queued callback for request.requestId once and removes the
 * key, and with a stat event timed from requestStartTime. A business error with return code 11 on
 * a first attempt instead runs the attached RefreshRetryTask, which refreshes the host token and
 * resends the request once.
 */
package com.tencent.mtt.game.internal.login;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.ValueCallback;

import com.tencent.mtt.game.api.LoginKeyResponse;
import com.tencent.mtt.game.api.StartParams;
import com.tencent.mtt.game.api.config.GameBridge;
import com.tencent.mtt.game.stat.PlayerStatistics;
import com.tencent.mtt.game.api.util.model.ChannelInfo;
import com.tencent.mtt.game.api.util.model.ResultCode;
import com.tencent.mtt.game.api.util.model.StatEvent;
import com.tencent.mtt.game.base.net.WupCallback;
import com.tencent.mtt.game.base.utils.HashUtils;
import com.tencent.mtt.log.access.Logs;
import com.tencent.mtt.game.base.wup.TokenInfo;
import com.tencent.mtt.game.base.wup.WupRequest;
import com.tencent.mtt.game.base.wup.WupResponse;
import com.tencent.mtt.game.internal.account.login.result.LoginKeyResult;
import com.tencent.mtt.game.internal.player.login.model.ResultStatus;

import java.util.ArrayList;
import java.util.HashMap;

public class TokenRefreshManager implements WupCallback {
    static String TAG = "GameAccountTokenRefreshManager";
    private static TokenRefreshManager instance;
    /**
     * Shared by all refreshes; TokenRefreshCallback sets it after sending the first request, and
     * every elapsed time in later stat events is measured from it.
     */
    long requestStartTime;
    /**
     * The key is the refresh key, which is userInfo in refreshToken and requestId in the notify
     * methods. Every access is guarded by synchronizing on this map.
     */
    private HashMap<String, ArrayList<ValueCallback<LoginKeyResponse>>> pendingCallbacks = new HashMap();

    public static synchronized TokenRefreshManager getInstance() {
        TokenRefreshManager tokenRefreshManager;
        // The static synchronized method already holds the class monitor, and this block takes the
        // same monitor again, so only one instance is ever created.
        synchronized (TokenRefreshManager.class) {
            if (instance == null) {
                instance = new TokenRefreshManager();
            }
            tokenRefreshManager = instance;
        }
        return tokenRefreshManager;
    }

    public void refreshToken(String tencentId, String time, String userInfo, ValueCallback<LoginKeyResponse> callback, GameBridge authCallback, StartParams gameConfig) {
        Log.d(TAG, "refreshToken");
        // An empty userInfo queues nothing and starts nothing, so the given callback is never
        // called.
        if (!TextUtils.isEmpty(userInfo)) {
            boolean hasPendingRequest;
            synchronized (this.pendingCallbacks) {
                ArrayList<ValueCallback<LoginKeyResponse>> callbacks = (ArrayList) this.pendingCallbacks.get(userInfo);
                if (callbacks == null) {
                    callbacks = new ArrayList();
                    this.pendingCallbacks.put(userInfo, callbacks);
                }
                // The check runs before adding. For example, the first caller for a key sees size
                // 0 and starts the chain, while a second caller sees 1 and only waits for that
                // chain's result. The same callback object is queued only once.
                hasPendingRequest = callbacks.size() > 0;
                if (!callbacks.contains(callback)) {
                    callbacks.add(callback);
                }
            }
            if (!hasPendingRequest) {
                // The account is looked up with tencentId as the getGameAuthInfo key; if none is
                // found, every callback queued for userInfo fails with NEED_RELOGIN.
                ChannelInfo accountInfo = AccountManager.getInstance().getGameAuthInfo(tencentId);
                if (accountInfo != null) {
                    GameLoginUtils.getToken(
                            authCallback,
                            accountInfo.getPlatform(),
                            accountInfo.uin,
                            new TokenRefreshCallback(this, accountInfo, tencentId, time, userInfo, gameConfig, authCallback));
                } else {
                    notifyCallbacksWithError(userInfo, ResultCode.NEED_RELOGIN, "AccountInfo not login, Need Relogin");
                }
            }
        }
    }

    /**
     * Returns null only when an account is given but is not valid. With no account, it still
     * builds a request, but without qbId or TokenInfo. Callers pass the arguments by position, so
     * their order decides which value becomes requestId.
     */
    final WupRequest buildRefreshRequest(String time, String userInfo, String tencentId, boolean isRetry, ChannelInfo accountInfo, StartParams gameConfig, GameBridge authCallback) {
        Logs.d(TAG, "getRefreshTokenWupReqeust isRetry: " + isRetry);
        WupRequest request = new WupRequest();
        request.time = time;
        request.requestId = tencentId;
        request.userInfo = userInfo;
        // The signature covers time, tencentId and userInfo joined by "&", in that order, so
        // changing which value fills each field changes the signature.
        String signText = HashUtils.hash(time + "&" + tencentId + "&" + userInfo);
        request.sign = HashUtils.sign("SIGN_KEY_PLACEHOLDER".getBytes(), signText.getBytes());

        request.channel = gameConfig == null ? "" : gameConfig.path;
        Logs.d(TAG, "getRefreshTokenWupReqeust ch:" + request.channel);

        if (accountInfo != null) {
            request.qbId = accountInfo.qbId;
            String key = accountInfo.getPlatform();
            if (accountInfo != null && accountInfo.isValid()) {
                request.tencentId = accountInfo.uin;
                request.tokenInfo = new TokenInfo();
                request.tokenInfo.tokenType = accountInfo.getTokenType();
                request.tokenInfo.token = accountInfo.token;
                // authCallback is used without a null check here, so a valid account needs a
                // non-null bridge; the app id is its cached value for the account's platform key.
                request.tokenInfo.appId = authCallback.getCachedValue(key);
            } else {
                return null;
            }
        }
        request.isRetry = isRetry;
        // The task keeps this isRetry value, so a request built as a first attempt allows exactly
        // one host-token refresh.
        request.retryTask = new RefreshRetryTask(this, isRetry, request, gameConfig, accountInfo, authCallback);

        return request;
    }

    final void refreshHostToken(WupRequest request, StartParams gameConfig, ChannelInfo accountInfo, GameBridge authCallback) {
        Logs.d(TAG, "refreshHostToken");
        // Without an account or a bridge, no host token can be fetched, so the request's callbacks
        // fail with NEED_RELOGIN.
        if (accountInfo == null || authCallback == null) {
            notifyCallbacksWithError(request.requestId, ResultCode.NEED_RELOGIN, "Token Check And Refresh Failed, Need Relogin");
            StatEvent event = StatEvent.createError(11, 1200, 0, "accountInfo is null", 3, System.currentTimeMillis() - this.requestStartTime);
            PlayerStatistics.getInstance().report(event);
            return;
        }

        String openId = accountInfo.getPlatform();
        String accessToken = accountInfo.uin;
        // The account's platform and uin are the first two postAsync arguments; the reply goes to
        // RefreshResponseCallback with the original request.
        authCallback.postAsync(openId, accessToken, new RefreshResponseCallback(this, accountInfo, request, gameConfig));
    }

    final void notifyCallbacksWithError(String requestId, int code, String errorMessage) {
        notifyCallbacks(requestId, new LoginKeyResponse(code, errorMessage, "", 0, ""));
    }

    private void notifyCallbacks(String requestId, LoginKeyResponse response) {
        synchronized (this.pendingCallbacks) {
            // Each queued callback runs once while the lock is held, so other threads calling
            // refreshToken wait until every callback has returned. Removing the key lets the next
            // refreshToken for it start a new chain.
            ArrayList<ValueCallback<LoginKeyResponse>> callbacks = this.pendingCallbacks.get(requestId);
            if (callbacks != null) {
                for (ValueCallback<LoginKeyResponse> callback : callbacks) {
                    callback.onReceiveValue(response);
                }
                callbacks.clear();
                this.pendingCallbacks.remove(requestId);
            }
        }
    }

    /**
     * Listeners are notified only while the refreshing flag is clear. The first successful refresh
     * with a known account sets it, and later ones stay silent until AccountManager.reset. The
     * account is the one of the request's open id (its userInfo); its QB id stays, its key is new.
     */
    private void onRefreshResult(String requestId, String qbOpenId, LoginKeyResult response) {
        Logs.d(TAG, "refreshTokenCallback");
        notifyCallbacks(requestId, new LoginKeyResponse(response.code, response.message, response.loginKey, response.expireTime, response.extra));
        ChannelInfo accountInfo = AccountManager.getInstance().getAccountByQbOpenId(qbOpenId);
        if (accountInfo != null && !AccountManager.getInstance().isRefreshing()) {
            AccountManager.getInstance().notifyListeners(accountInfo.qbId, accountInfo.qbId, response.loginKey);
            AccountManager.getInstance().setRefreshing(true);
        }
    }

    public void onServiceNotAvailable(WupRequest request) {
        Logs.d(TAG, "onServiceNotAvailable");
        RefreshRetryTask task = (RefreshRetryTask) request.retryTask;
        // Acts only for requests whose retryTask is a RefreshRetryTask holding a request; a
        // request without one is ignored, and no callback is called.
        if (task != null && task.getRequest() != null) {
            notifyCallbacksWithError(request.requestId, ResultCode.REFRESH_FAILED, "Token Refresh Wup Failed.");
            long requestTime = System.currentTimeMillis() - this.requestStartTime;
            StatEvent event = StatEvent.createError(
                    11,
                    -2,
                    0,
                    "",
                    request.isRetry ? 4 : 3,
                    requestTime);
            PlayerStatistics.getInstance().report(event);
        }
    }

    @Override
    public void onWupFailed(Object request) {
        // The WupCallback methods cast their Object arguments to WupRequest and WupResponse and
        // pass them to the typed handlers.
        onServiceNotAvailable((WupRequest) request);
    }

    public void onRequestFailed(WupRequest request, int returnCode,
                                String description) {
        Logs.d(TAG, "onRequestFailed");
        RefreshRetryTask task = (RefreshRetryTask) request.retryTask;
        if (task != null && task.getRequest() != null) {
            notifyCallbacksWithError(request.requestId, ResultCode.REFRESH_FAILED, "Token Refresh Wup Failed.");
            long requestTime = System.currentTimeMillis() - this.requestStartTime;
            StatEvent event = StatEvent.createError(
                    11,
                    1201,
                    0,
                    "onWupFail",
                    request.isRetry ? 4 : 3,
                    requestTime);
            PlayerStatistics.getInstance().report(event);
        }
    }

    @Override
    public void onWupError(Object request, int returnCode,
                                String description) {
        onRequestFailed((WupRequest) request, returnCode, description);
    }

    public void onReceivedResult(WupRequest requst,
                                 WupResponse result) {
        Logs.d(TAG, "onReceivedResult");
        String strRequestId = requst == null ? "" : requst.requestId;
        // With no response there is no login key, so the callbacks fail with REFRESH_FAILED.
        if(result == null){
            notifyCallbacksWithError(strRequestId, ResultCode.REFRESH_FAILED, "Token Refresh Wup Failed.");
            long requestTime = System.currentTimeMillis() - this.requestStartTime;
            StatEvent event = StatEvent.createFailure(
                    11,
                    1201,
                    requst.isRetry ? 4 : 3,
                    requestTime);
            PlayerStatistics.getInstance().report(event);
            return;
        }
        // Success always uses ResultCode.SUCCESS with the key, expiry and extra from the response,
        // and it looks up the account by the request's userInfo.
        onRefreshResult(strRequestId, requst == null ? "" : requst.userInfo, new LoginKeyResult(
                new ResultStatus(ResultCode.SUCCESS,
                        ""), result.loginKey, result.expireTime, result.extra));
        long requestTime = System.currentTimeMillis() - this.requestStartTime;
        StatEvent event = StatEvent.createResult(
                11,
                requst.isRetry ? 4 : 3,
                requestTime);
        PlayerStatistics.getInstance().report(event);

    }

    @Override
    public void onWupSucceeded(Object requst, Object result) {
        onReceivedResult((WupRequest) requst, (WupResponse) result);
    }

    public void onResponseFailed(WupRequest requst,
                                 int returnCode, String description) {
        Logs.d(TAG, "onResponseFailed");
        RefreshRetryTask task = (RefreshRetryTask) requst.retryTask;
        if (task != null && task.getRequest() != null) {
            String requestId = requst == null ? "" : requst.requestId;
            // The branches are tried in order. For example, a first attempt that fails with code
            // 11 runs the task, and the resend from RefreshResponseCallback has isRetry true. If
            // that resend also fails with code 11, it lands here and fails the callbacks.
            if (requst == null || requst.isRetry) {
                notifyCallbacksWithError(requestId, ResultCode.REFRESH_FAILED, description);
                long requestTime = System.currentTimeMillis() - this.requestStartTime;
                StatEvent event = StatEvent.createError(
                        11,
                        1200,
                        returnCode,
                        description,
                        requst.isRetry ? 4 : 3,
                        requestTime);
                PlayerStatistics.getInstance().report(event);
            } else if (returnCode == 11) {
                StatEvent event = new StatEvent();
                event.eventType = 11;
                event.stage = 4;
                event.retryCount = 1;
                PlayerStatistics.getInstance().report(event);

                // The callbacks stay queued, because RefreshResponseCallback or the resend's
                // outcome answers them later.
                task.execute();
            } else if (returnCode == 5 || returnCode == 4) {
                notifyCallbacksWithError(requestId, ResultCode.NEED_RELOGIN, description);
                long requestTime = System.currentTimeMillis() - this.requestStartTime;
                StatEvent event = StatEvent.createError(
                        11,
                        1200,
                        returnCode,
                        description,
                        requst.isRetry ? 4 : 3,
                        requestTime);
                PlayerStatistics.getInstance().report(event);
            } else {
                notifyCallbacksWithError(requestId, ResultCode.REFRESH_FAILED, description);
                long requestTime = System.currentTimeMillis() - this.requestStartTime;
                StatEvent event = StatEvent.createError(
                        11,
                        1200,
                        returnCode,
                        description,
                        requst.isRetry ? 4 : 3,
                        requestTime);
                PlayerStatistics.getInstance().report(event);
            }
        }
    }

    @Override
    public void onWupBusinessError(Object requst, int returnCode,
                                 String description) {
        // Business errors use the same branching as onResponseFailed, including the one retry on
        // code 11.
        onResponseFailed((WupRequest) requst, returnCode, description);
    }
}
