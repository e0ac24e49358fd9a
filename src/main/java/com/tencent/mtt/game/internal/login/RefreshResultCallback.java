/*
 * Handles the host's token refresh reply for an AccountVerifier. On success it stores the new
 * token and resends the verifier's pending request; otherwise it reports that a relogin is needed.
 */
package com.tencent.mtt.game.internal.login;

import android.webkit.ValueCallback;

import com.tencent.mtt.game.stat.PlayerStatistics;
import com.tencent.mtt.game.util.GameUtils;
import com.tencent.mtt.game.api.util.model.ResultCode;
import com.tencent.mtt.log.access.Logs;
import com.tencent.mtt.game.base.utils.WupSender;

import org.json.JSONObject;

class RefreshResultCallback implements ValueCallback
{
    final RefreshTokenCallback parent;

    RefreshResultCallback(RefreshTokenCallback refreshTokenCallback)
    {
        parent = refreshTokenCallback;
    }

    public void onRefreshResult(JSONObject json)
    {
        // 只记录结果码，避免 token 写入日志
        Logs.d(FriendManager.TAG, (new StringBuilder()).append("onRefreshToken ")
                .append(json == null ? null : json.optInt("result", -2)).toString());
        if (json != null && json.optInt("result", -2) == 0)
        {
            // The token goes into both the owner's account and verifier.tokenRecord, which must
            // already be set, so the resent request carries it; replies go to owner.
            parent.verifier.owner.accountInfo.token = json.optString("token");
            parent.verifier.tokenRecord.tokenInfo.token = parent.verifier.owner.accountInfo.token;
            WupSender.send(parent.verifier.tokenRecord, GameUtils.isBuiltinGame(parent.verifier.owner.gameConfig), parent.verifier.owner);
        } else
        {
            parent.verifier.owner.notifyFailure(parent.accountId, ResultCode.RELOGIN, "need relogin!");
            // A missing reply or result code is recorded as -2, and a missing reply also gets an
            // empty message.
            PlayerStatistics.getInstance().recordBasicEvent(12, 1, 1305, json == null ? -2 : json.optInt("result", -2), json == null ? "" : json.optString("msg"));
        }
    }

    @Override
    public void onReceiveValue(Object obj)
    {
        onRefreshResult((JSONObject) obj);
    }
}
