/*
 * Receives a login's final outcome; onError gets the controller's stored errorCode.
 */
package com.tencent.mtt.game.internal.login;

public interface LoginStateListener
{
    public abstract void onSuccess();

    public abstract void onError(int errorCode);

    public abstract void onRetry();

    public abstract void onCancel();
}
