/*
 * Receives the user token from GameLoginUtils.getToken and starts the first refresh request. It
 * stores the token on the account, builds a signed request with buildRefreshRequest and sends it,
 * with the manager receiving the outcome. If no request can be built, it fails the queued
 * callbacks with NEED_RELOGIN. Either way it then reports a start event and restarts the shared
 * timer.
 */
package com.tencent.mtt.game.internal.login;

import android.webkit.ValueCallback;

import com.tencent.mtt.game.api.StartParams;
import com.tencent.mtt.game.api.config.GameBridge;
import com.tencent.mtt.game.stat.PlayerStatistics;
import com.tencent.mtt.game.util.GameUtils;
import com.tencent.mtt.game.api.util.model.ChannelInfo;
import com.tencent.mtt.game.api.util.model.ResultCode;
import com.tencent.mtt.game.api.util.model.StatEvent;
import com.tencent.mtt.log.access.Logs;
import com.tencent.mtt.game.base.utils.WupSender;
import com.tencent.mtt.game.base.wup.WupRequest;

class TokenRefreshCallback implements ValueCallback<String> {
  final TokenRefreshManager manager;
  final ChannelInfo accountInfo;
  final String tencentId;
  final String time;
  final String userInfo;
  final StartParams gameConfig;
  final GameBridge authCallback;

  TokenRefreshCallback(TokenRefreshManager manager, ChannelInfo accountInfo, String tencentId,
      String time, String userInfo, StartParams gameConfig, GameBridge authCallback) {
    this.manager = manager;
    this.accountInfo = accountInfo;
    this.tencentId = tencentId;
    this.time = time;
    this.userInfo = userInfo;
    this.gameConfig = gameConfig;
    this.authCallback = authCallback;
  }

  @Override
  public void onReceiveValue(String userTk) {
    accountInfo.token = userTk;
    Logs.d(TokenRefreshManager.TAG, "UserInfo: " + accountInfo);
    // The arguments go in the order (tencentId, time, userInfo), which buildRefreshRequest takes
    // as its time, userInfo and tencentId parameters. So the request's requestId is this userInfo,
    // the same key under which refreshToken queued the callbacks.
    WupRequest request = manager
        .buildRefreshRequest(tencentId, time, userInfo, false, accountInfo, gameConfig,
            authCallback);

    if (request != null) {
      WupSender.send(request,
          GameUtils.isBuiltinGame(gameConfig),
          manager);
    } else {
      // A null request means the account was not valid, so the callbacks are failed under the same
      // userInfo key.
      manager.notifyCallbacksWithError(userInfo, ResultCode.NEED_RELOGIN, "AccountInfo not login, Need Relogin");
      StatEvent failEvent = StatEvent.createError(11, 1200, 0, "Accountinfo is null, Need Relogin", 3,
          System.currentTimeMillis() - manager.requestStartTime);
      PlayerStatistics.getInstance().report(failEvent);
    }

    StatEvent event = StatEvent.createStart(11);
    PlayerStatistics.getInstance().report(event);
    // requestStartTime is a single field on the manager, so a refresh started later resets the
    // time base that every later stat report measures from.
    manager.requestStartTime = System.currentTimeMillis();
  }
}
