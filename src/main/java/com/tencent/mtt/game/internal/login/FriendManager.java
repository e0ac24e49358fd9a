/*
 * Fetches a player's game friend list over WUP and hands the single answer to every caller waiting
 * on the same QB open id. fetchGameFriends queues each caller's callback; only the first waiter
 * for an id looks up the stored account and asks GameLoginUtils.getToken for a token through
 * TokenSaveCallback, and createFriendRequest builds the signed request for that id. The
 * WupCallback methods send every outcome through onGetFriendsFinish, which picks a result code and
 * passes it to dispatchCallbacks. Both maps are guarded by the pendingCallbacks monitor, and an
 * id's entries are removed once its callbacks have run, so the next fetch for that id starts a
 * fresh request.
 */
package com.tencent.mtt.game.internal.login;

import android.util.Log;
import android.webkit.ValueCallback;

import com.tencent.mtt.game.api.FriendsResponse;
import com.tencent.mtt.game.api.StartParams;
import com.tencent.mtt.game.api.config.GameBridge;
import com.tencent.mtt.game.stat.PlayerStatistics;
import com.tencent.mtt.game.api.util.model.ChannelInfo;
import com.tencent.mtt.game.api.util.model.ResultCode;
import com.tencent.mtt.game.base.net.WupCallback;
import com.tencent.mtt.game.base.utils.HashUtils;
import com.tencent.mtt.log.access.Logs;
import com.tencent.mtt.game.base.wup.GetFriendRequest;
import com.tencent.mtt.game.base.wup.GetFriendResponse;
import com.tencent.mtt.game.base.wup.TokenInfo;
import com.tencent.mtt.game.internal.player.login.model.FriendListResult;
import com.tencent.mtt.game.internal.player.login.model.ResultStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Process-wide singleton that also receives WUP outcomes through its WupCallback methods, each of
 * which expects a GetFriendRequest.
 */
public class FriendManager implements WupCallback {
    static String TAG = "GameAccountFriendManager";
    private static FriendManager instance = null;
    /**
     * These fields are overwritten by every fetch call for any open id; createFriendRequest
     * prefers the account stored for its own open id in requestAccounts.
     */
    GameBridge account;
    ChannelInfo accountInfo;
    StartParams gameConfig;
    // Callbacks waiting for a friend list, keyed by QB open id
    private HashMap pendingCallbacks = new HashMap();
    // Bridge and account info of the running request, keyed by QB open id
    private HashMap requestAccounts = new HashMap();

    private FriendManager() {}

    /**
     * Synchronized so two concurrent first calls cannot create two instances; once set, the
     * instance is never replaced.
     */
    public static synchronized FriendManager getInstance() {
        if(instance == null) {
            instance = new FriendManager();
        }

        return instance;
    }

    /**
     * Coalesces requests per qbOpenId: if the id's list already holds a callback, a request is in
     * flight and this caller only joins the queue, and the same callback object is queued at most
     * once. For example, two calls for id A with callbacks c1 and c2 made before any answer start
     * one token fetch, and both c1 and c2 receive the same FriendsResponse.
     */
    public void fetchGameFriends(String appId, String qbOpenId, String qbToken, GameBridge gameCenter, ValueCallback valueCallback,
                                 StartParams params) {
        Log.d(TAG, "GameLoginProxy.getGameFriends");
        this.account = gameCenter;
        this.gameConfig = params;

        int alreadyPending = 0;
        synchronized (this.pendingCallbacks) {
            ArrayList callbacks = (ArrayList) this.pendingCallbacks.get(qbOpenId);
            if(callbacks == null) {
                callbacks = new ArrayList();
                this.pendingCallbacks.put(qbOpenId, callbacks);
            }

            // Checked before adding, so a non-empty list means an earlier caller already started
            // the fetch for this id.
            if(callbacks.size() > 0) {
                alreadyPending = 1;
            }

            if(!callbacks.contains(valueCallback)) {
                callbacks.add(valueCallback);
            }
        }

        if(alreadyPending == 0) {
            PlayerStatistics.getInstance().recordBasicEvent(12, 2, -1, 0, "");
            // Runs outside the lock and only for the first waiter of an id.
            ChannelInfo info = AccountManager.getInstance().getAccountByQbOpenId(qbOpenId);
            this.accountInfo = info;
            if(info != null) {
                synchronized (this.pendingCallbacks) {
                    // Stored under the same monitor as the callback lists, so createFriendRequest
                    // finds the bridge and account for this id even after another id's fetch has
                    // replaced the shared fields.
                    this.requestAccounts.put(qbOpenId, new Object[] {gameCenter, info});
                }
                GameLoginUtils.getToken(gameCenter, info.getPlatform(), info.uin,
                        new TokenSaveCallback(this, appId, qbOpenId, qbToken));
            } else {
                // With no stored account, the waiter just queued is answered with FAILED and an
                // empty message, and the id's entries are cleared.
                this.notifyFailure(qbOpenId, ResultCode.FAILED, "");
            }

        }
    }

    /**
     * Turns a result, or null for a transport failure, into one outcome per request and records a
     * statistic in each branch. Code 0 becomes success, 10 goes to account verification, 6 and 7
     * answer NEED_REFRESH_TOKEN, and any other code is a plain failure.
     */
    private void onGetFriendsFinish(GetFriendRequest request, FriendListResult result) {
        Log.d(TAG, "onGetFriendsFinish result: " + result);
        String qbOpenId = request.qbOpenId;
        if(result == null) {
            this.notifyFailure(qbOpenId, ResultCode.FAILED, "Wup Failed");
            PlayerStatistics.getInstance().recordBasicEvent(12, 1, 1300, 0, "wup failed");
        } else if(result.code == 0) {
            // Rewritten so waiters always see ResultCode.SUCCESS rather than the raw code.
            result.code = ResultCode.SUCCESS;
            this.notifyFriendListSuccess(qbOpenId, result);
            PlayerStatistics.getInstance().recordBasicEvent(12, 0, -1, result.returnCode, result.message);
        } else if(result.code == 10) {
            // This branch answers no waiters itself; the callbacks stay queued under the id, and
            // the original request is handed to AccountVerifier along with the open id.
            AccountVerifier verifier = new AccountVerifier(this);
            verifier.tokenRecord = request;
            verifier.onAccountVerified(qbOpenId);
            PlayerStatistics.getInstance().recordBasicEvent(12, 2, 1301, result.returnCode, result.message);
        } else if(result.code == 6 || result.code == 7) {
            this.notifyFailure(qbOpenId, ResultCode.NEED_REFRESH_TOKEN, "need refresh token");
            PlayerStatistics.getInstance().recordBasicEvent(12, 1, 1302, result.returnCode, result.message);
        } else {
            this.notifyFailure(qbOpenId, ResultCode.FAILED, "");
            PlayerStatistics.getInstance().recordBasicEvent(12, 1, 1300, result.returnCode, result.message);
        }

    }

    /**
     * Invokes every queued callback while holding the lock, then drops both map entries for the
     * id, which ends the coalescing window. An id with no list is a no-op, so a second dispatch
     * for the same id does nothing.
     */
    private void dispatchCallbacks(String openid, FriendsResponse response) {
        synchronized (this.pendingCallbacks) {
            ArrayList callbacks = (ArrayList) this.pendingCallbacks.get(openid);
            if(callbacks != null) {
                Iterator iterator = callbacks.iterator();

                while(iterator.hasNext()) {
                    ((ValueCallback) iterator.next()).onReceiveValue(response);
                }

                callbacks.clear();
                this.pendingCallbacks.remove(openid);
                this.requestAccounts.remove(openid);
            }

        }
    }

    void notifyFailure(String openId, int errorCode, String errorMsg) {
        // Failure responses carry no friend ids.
        this.dispatchCallbacks(openId, new FriendsResponse(errorCode, errorMsg, null));
    }

    private void notifyFriendListSuccess(String openId, FriendListResult result) {
        Logs.d(TAG, "notifyOnGetFriendListSucess");
        // result.code here has already been set to ResultCode.SUCCESS by onGetFriendsFinish.
        this.dispatchCallbacks(openId, new FriendsResponse(result.code, result.message, result.friendIds));
    }
    
    /**
     * Builds the signed friend-list request. The signature input joins the fields with '&'; for
     * example, app id "1", open id "q", token "k", type 2 and openId "o" give "1&q&k&2&o". That
     * string is digested with HashUtils.digest, and the digest is signed with HashUtils.sign under
     * a constant key. The openId argument becomes the token inside tokenInfo.
     */
    final GetFriendRequest createFriendRequest(String qbAppId, String qbOpenId, String qbToken, int tokenType, String openId) {
        Logs.d(TAG, "getGetFriendWupRequest");
        GetFriendRequest request = new GetFriendRequest();
        request.appId = qbAppId;
        request.qbOpenId = qbOpenId;
        request.qbOpenKey = qbToken;

        String plain = qbAppId + "&" + qbOpenId + "&" + qbToken + "&" + tokenType + "&" + openId;
        String sign = HashUtils.digest(plain);
        byte[] key = "YOUR_16_CHAR_KEY".getBytes();
        byte[] plainText = sign.getBytes();
        request.signature = HashUtils.sign(key, plainText);
        request.tokenInfo = new TokenInfo();
        request.tokenInfo.tokenType = tokenType;
        request.tokenInfo.token = openId;
        Object[] requestAccount;
        synchronized (this.pendingCallbacks) {
            requestAccount = (Object[]) this.requestAccounts.get(qbOpenId);
        }
        GameBridge bridge = requestAccount != null ? (GameBridge) requestAccount[0] : this.account;
        ChannelInfo info = requestAccount != null ? (ChannelInfo) requestAccount[1] : this.accountInfo;
        // When neither the per-id entry nor the shared field has an account, tokenInfo.appId is
        // left unset.
        if(info != null) {
            request.tokenInfo.appId = bridge.getCachedValue(info.getPlatform());
        }

        // The key, signature and token are printed as *** so the log never holds them.
        Logs.d(TAG, String.format(
                "getGetFriendWupRequest req:[sAppid:%s sQBOpenid:%s sQBOpenKey:%s sSignature:%s stToken.iType:%s stToken.sToken:%s stToken.sAppID:%s]",
                request.appId, request.qbOpenId, "***", "***", request.tokenInfo.tokenType, "***",
                request.tokenInfo.appId));

        return request;
    }

    /**
     * Transport failure and transport error both reach onGetFriendsFinish as a null result, which
     * answers FAILED with "Wup Failed".
     */
    public void onWupFailed(GetFriendRequest request) {
        this.onGetFriendsFinish(request, (FriendListResult) null);
    }

    public void onWupError(GetFriendRequest request, int errorCode, String errorMsg) {
        this.onGetFriendsFinish(request, (FriendListResult) null);
    }

    /**
     * A null response is treated like a transport failure; otherwise the friend ids and extra info
     * are wrapped with a success status.
     */
    public void onWupSucceeded(GetFriendRequest request, GetFriendResponse response) {
        if(response == null) {
            this.onGetFriendsFinish(request, (FriendListResult) null);
        } else {
            this.onGetFriendsFinish(request, new FriendListResult(new ResultStatus(ResultCode.SUCCESS, ""),
                    response.extraInfo, response.friendIds));
        }
    }

    /**
     * The error code and message are wrapped in the ResultStatus, with empty extra info and no
     * friend ids.
     */
    public void onWupBusinessError(GetFriendRequest request, int errorCode, String errorMsg) {
        this.onGetFriendsFinish(request, new FriendListResult(new ResultStatus(errorCode, errorMsg), "", null));
    }

    /**
     * The untyped WupCallback methods cast to the typed overloads; a request or response of
     * another type throws ClassCastException.
     */
    @Override
    public void onWupFailed(Object request) {
        this.onWupFailed((GetFriendRequest) request);
    }

    @Override
    public void onWupError(Object request, int errorCode, String errorMsg) {
        this.onWupError((GetFriendRequest) request, errorCode, errorMsg);
    }

    @Override
    public void onWupSucceeded(Object request, Object response) {
        this.onWupSucceeded((GetFriendRequest) request, (GetFriendResponse) response);
    }

    @Override
    public void onWupBusinessError(Object request, int errorCode, String errorMsg) {
        this.onWupBusinessError((GetFriendRequest) request, errorCode, errorMsg);
    }
}
