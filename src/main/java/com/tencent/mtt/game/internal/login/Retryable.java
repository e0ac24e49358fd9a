/*
 * A retry action carried by a WupRequest, which can also return that request.
 */
package com.tencent.mtt.game.internal.login;

import com.tencent.mtt.game.base.wup.WupRequest;

public interface Retryable {
  boolean execute();

  WupRequest getRequest();
}
