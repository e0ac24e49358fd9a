package com.tencent.mtt.game.internal.login;

/**
 * Outcome of one game login: the result code and message, and on success the game's open id and
 * key for the player with the player's name and picture.
 */
public class LoginResult {
    public int code;
    /** The same as code: the result the game receives. */
    public int result;
    public String msg = "";
    public String qbOpenId = "";
    public String nickName = "";
    public String avatarUrl = "";
    public String qbOpenKey = "";
    public String refreshToken = "";
    public long expire;
    public String sessionKey = "";
    public String appId = "";
    /** The server's extra data of the login, handed to the game as its response signature. */
    public String ext = "";

    public LoginResult(int code, String msg) {
        this.code = code;
        this.result = code;
        this.msg = msg;
    }

    public LoginResult(int code, String msg, String qbOpenId, String nickName, String avatarUrl, String qbOpenKey,
                       String refreshToken, long expire, String sessionKey, String appId, String ext) {
        this(code, msg);
        this.qbOpenId = qbOpenId;
        this.nickName = nickName;
        this.avatarUrl = avatarUrl;
        this.qbOpenKey = qbOpenKey;
        this.refreshToken = refreshToken;
        this.expire = expire;
        this.sessionKey = sessionKey;
        this.appId = appId;
        this.ext = ext;
    }

    @Override
    public String toString() {
        return "LoginResult[" + code + " " + msg + " qbOpenId=" + qbOpenId + " appId=" + appId + "]";
    }
}
