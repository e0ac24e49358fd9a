/*
 * Retry action stored on each refresh WupRequest. When it was built for a first attempt, execute
 * starts one host-token refresh through refreshHostToken and returns true. When it was built for a
 * retry, execute does nothing and returns false.
 */
package com.tencent.mtt.game.internal.login;

import com.tencent.mtt.game.api.StartParams;
import com.tencent.mtt.game.api.config.GameBridge;
import com.tencent.mtt.game.api.util.model.ChannelInfo;
import com.tencent.mtt.game.base.wup.WupRequest;

class RefreshRetryTask implements Retryable {
  final TokenRefreshManager manager;
  final boolean isRetry;
  final WupRequest request;
  final StartParams gameConfig;
  final ChannelInfo accountInfo;
  final GameBridge authCallback;

  RefreshRetryTask(TokenRefreshManager manager, boolean isRetry, WupRequest request, StartParams gameConfig,
      ChannelInfo accountInfo, GameBridge authCallback) {
    this.manager = manager;
    this.isRetry = isRetry;
    this.request = request;
    this.gameConfig = gameConfig;
    this.accountInfo = accountInfo;
    this.authCallback = authCallback;
  }

  @Override
  public boolean execute() {
    // This is the isRetry value fixed when buildRefreshRequest made the task. It is not
    // request.isRetry, which RefreshResponseCallback later sets to true.
    if (!isRetry) {
      manager.refreshHostToken(request, gameConfig, accountInfo, authCallback);
      return true;
    }

    return false;
  }

  @Override
  public WupRequest getRequest() {
    return request;
  }
}
