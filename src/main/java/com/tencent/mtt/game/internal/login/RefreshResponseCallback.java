/*
 * Handles the JSON reply to the host-token refresh that refreshHostToken starts through
 * GameBridge.postAsync. On result 0 it stores the new token in the account and in the request's
 * TokenInfo, marks the request as a retry, and resends it through WupSender, with the manager
 * receiving the outcome. Any other result fails every callback queued under request.requestId,
 * with NEED_RELOGIN or REFRESH_FAILED, and reports an error event timed from
 * manager.requestStartTime.
 */
package com.tencent.mtt.game.internal.login;

import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.tencent.mtt.game.api.StartParams;
import com.tencent.mtt.game.stat.PlayerStatistics;
import com.tencent.mtt.game.util.GameUtils;
import com.tencent.mtt.game.api.util.model.ChannelInfo;
import com.tencent.mtt.game.api.util.model.ResultCode;
import com.tencent.mtt.game.api.util.model.StatEvent;
import com.tencent.mtt.game.base.utils.WupSender;
import com.tencent.mtt.game.base.wup.WupRequest;

import org.json.JSONObject;

class RefreshResponseCallback implements ValueCallback<JSONObject> {
  final TokenRefreshManager manager;
  final ChannelInfo accountInfo;
  final WupRequest request;
  final StartParams gameConfig;

  RefreshResponseCallback(TokenRefreshManager manager, ChannelInfo accountInfo, WupRequest request, StartParams gameConfig) {
    this.manager = manager;
    this.accountInfo = accountInfo;
    this.request = request;
    this.gameConfig = gameConfig;
  }

  @Override
  public void onReceiveValue(JSONObject result) {
    // A null or a missing "result" defaults to -2 and falls through to the failure branches.
    if (result == null) result = new JSONObject();
    final int resultCode = result.optInt("result", -2);

    // 成功
    if (resultCode == 0) {
      accountInfo.token = result.optString("token");
      // The request cannot be resent without a request, its TokenInfo and a non-empty token, so
      // the queued callbacks fail with NEED_RELOGIN instead.
      if (request == null || request.tokenInfo == null || TextUtils.isEmpty(accountInfo.token)) {
        manager.notifyCallbacksWithError(request == null ? "" : request.requestId, ResultCode.NEED_RELOGIN, "Token Check And Refresh Failed, Need Relogin");
        PlayerStatistics.getInstance().report(
            StatEvent.createError(11, 1200, 0, "Need Relogin", 4, System.currentTimeMillis() - manager.requestStartTime));
        return;
      }
      // With isRetry true, any later business error on the resend is handled by the first branch
      // of onResponseFailed, which fails the callbacks. So the host-token refresh runs at most
      // once per request.
      request.isRetry = true;
      request.tokenInfo.token = accountInfo.token;
      WupSender.send(request,
              GameUtils.isBuiltinGame(gameConfig), manager);
    } else if (result.optBoolean("need_relogin", false)) {
      manager.notifyCallbacksWithError(request.requestId, ResultCode.NEED_RELOGIN, "Token Check And Refresh Failed, Need Relogin");
      StatEvent event = StatEvent.createError(
          11,
          1200,
          result.optInt("errorCode"),
          "Need Relogin",
          4,
          System.currentTimeMillis() - manager.requestStartTime);
      PlayerStatistics.getInstance().report(event);
    } else {
      // Any other non-zero result, including the default -2, counts as a refresh failure rather
      // than a need to log in again.
      manager.notifyCallbacksWithError(request.requestId, ResultCode.REFRESH_FAILED, "Token Check And Refresh Failed, other error");
      StatEvent event = StatEvent.createError(
          11,
          1200,
          result.optInt("errorCode"),
          "",
          4,
          System.currentTimeMillis() - manager.requestStartTime);
      PlayerStatistics.getInstance().report(event);
    }
  }
}
