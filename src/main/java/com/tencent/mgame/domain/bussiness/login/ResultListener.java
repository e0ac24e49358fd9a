/*
 * Outcome callback: onSuccess, or onFailure with two codes and a message.
 */
package com.tencent.mgame.domain.bussiness.login;

public interface ResultListener {

    void onFailure(int i, int j, String s);

    void onSuccess();
}
