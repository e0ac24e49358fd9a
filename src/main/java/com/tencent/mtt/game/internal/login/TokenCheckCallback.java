/*
 * Handles the token refresh answer for a LoginGameCenterController. Result 0 stores the returned
 * token, marks the controller as relogging and sends the login again; any other value ends the
 * login with NEED_RELOGIN. In both cases a phase statistic carrying the answer's errorCode is
 * reported afterwards.
 */
package com.tencent.mtt.game.internal.login;

import android.webkit.ValueCallback;

import com.tencent.mtt.game.stat.PlayerStatistics;
import com.tencent.mtt.game.api.util.model.ResultCode;
import com.tencent.mtt.game.api.util.model.StatEvent;

import org.json.JSONObject;

class TokenCheckCallback implements ValueCallback {
    final LoginGameCenterController loginController;

    TokenCheckCallback(LoginGameCenterController loginController) {
        this.loginController = loginController;
    }

    public void onTokenCheckResult(JSONObject result) {
        // A missing result key reads as -2, so an empty object counts as a failure.
        int errorCode = result.optInt("result", -2);
        if(errorCode == 0) {
            this.loginController.accountInfo.token = result.optString("token");
            // Set before resending so that a second error 11 finishes the login instead of
            // refreshing again.
            this.loginController.isRelogin = true;
            this.loginController.loginGameCenter();
        } else {
            this.loginController
                    .notifyLoginFinish(new LoginResult(ResultCode.NEED_RELOGIN, "Token Check And Refresh Failed, Need Relogin"));
            StatEvent event = StatEvent.create(3, 407, this.loginController.isRelogin ? 4 : 3,
                    System.currentTimeMillis() - this.loginController.loginStartTime);
            event.accountType = this.loginController.accountInfo.hasAccountType() ? 1 : 0;
            PlayerStatistics.getInstance().reportWithChannel(event, this.loginController.loginRequestData.appId);
        }

        StatEvent statEvent = new StatEvent();
        statEvent.eventType = 3;
        statEvent.stage = 4;
        statEvent.phase = 2;
        // optInt gives 0 when errorCode is absent.
        statEvent.errorCode = result.optInt("errorCode");
        statEvent.accountType = this.loginController.accountInfo.hasAccountType() ? 1 : 0;
        PlayerStatistics.getInstance().reportWithChannel(statEvent, this.loginController.loginRequestData.appId);
    }

    @Override
    public void onReceiveValue(Object value) {
        // A value that is not a JSONObject throws ClassCastException; null reads as a failure.
        this.onTokenCheckResult(value == null ? new JSONObject() : (JSONObject) value);
    }
}
