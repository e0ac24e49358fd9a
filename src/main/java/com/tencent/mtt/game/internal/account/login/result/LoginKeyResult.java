package com.tencent.mtt.game.internal.account.login.result;

import com.tencent.mtt.game.internal.player.login.model.ResultStatus;

/**
 * Outcome of a login-key refresh: code and message, the new key, its expiry and the server's
 * extra data.
 */
public class LoginKeyResult {
    public int code;
    public String message;
    public String loginKey;
    public long expireTime;
    public String extra;

    public LoginKeyResult(ResultStatus status, String loginKey, long expireTime, String extra) {
        this.code = status.code;
        this.message = status.message;
        this.loginKey = loginKey;
        this.expireTime = expireTime;
        this.extra = extra;
    }
}
