/*
 * Callback that AccountManager.notifyListeners calls when an account's identity or cookie changes.
 */
package com.tencent.mtt.game.internal.login;

public interface AccountListener {
  void onAccountChanged(String oldTenTcentQbId, String newQbId, String newCookie);
}
