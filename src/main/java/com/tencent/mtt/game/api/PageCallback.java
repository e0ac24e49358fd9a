/*
 * Two-outcome callback passed to GameEventListener.onEvent and JsCallbackDispatcher.invoke.
 */
package com.tencent.mtt.game.api;

public interface PageCallback {
  void onSuccess();

  void onFailure();
}
