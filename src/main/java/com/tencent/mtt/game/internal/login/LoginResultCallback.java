/*
 * Single-method callback receiving a LoginResult, shaped like LoginListener.
 */
package com.tencent.mtt.game.internal.login;

public interface LoginResultCallback {
    void onLoginFinished(LoginResult loginResult);
}
