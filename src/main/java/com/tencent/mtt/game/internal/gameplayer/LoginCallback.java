/*
 * Login variant of JsValueCallback: both entry points lead to onLoginResult, which first sends the
 * JSON reply to the engine and then, for a non-null response, records its qbOpenId in
 * PlayerStatistics.
 */
package com.tencent.mtt.game.internal.gameplayer;

import android.webkit.ValueCallback;

import com.tencent.mtt.game.api.LoginResponse;
import com.tencent.mtt.game.api.JsonResponse;
import com.tencent.mtt.game.stat.PlayerStatistics;

class LoginCallback extends JsValueCallback {
    final LoginTask loginTask;

    LoginCallback(LoginTask loginTask, ValueCallback callback, String methodName) {
        super(callback, methodName);
        this.loginTask = loginTask;
    }

    @Override
    public void handleResult(JsonResponse response) {
        // The cast means the login helper must deliver a LoginResponse.
        onLoginResult((LoginResponse) response);
    }

    public void onLoginResult(LoginResponse responseData) {
        super.handleResult(responseData);
        if (responseData != null) {
            PlayerStatistics.getInstance().setQbOpenId(responseData.qbOpenId);
        }
    }

    @Override
    public void onReceiveValue(Object value) {
        onLoginResult((LoginResponse) value);
    }
}
