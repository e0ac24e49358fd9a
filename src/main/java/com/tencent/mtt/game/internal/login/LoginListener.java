/*
 * Callback through which LoginGameCenterController delivers each final LoginResult.
 */
package com.tencent.mtt.game.internal.login;

public interface LoginListener {
    void onLoginFinished(LoginResult loginResult);
}
