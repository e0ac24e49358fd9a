/*
 * A plain holder of one game-center login, filled by its constructor; only extraData starts as an
 * empty string rather than null, and toString prints appId, the run URL, userId and openId but
 * leaves out extraData and both appsig fields.
 */
package com.tencent.mtt.game.internal.player.login.model;

/**
 * What the game-center login sends for one game and player.
 */
public class GameCenterLoginInfo {
    public String appId;
    public String gameRunUrl;
    public String userId;
    public String openId;
    public String extraData = "";
    public String appsigData;
    public String appsig;

    public GameCenterLoginInfo(String appId, String gameRunUrl, String userId, String openId, String appsigData,
                               String appsig) {
        this.appId = appId;
        this.gameRunUrl = gameRunUrl;
        this.userId = userId;
        this.openId = openId;
        this.appsigData = appsigData;
        this.appsig = appsig;
    }

    @Override
    public String toString() {
        return "GameCenterLoginInfo[appId=" + appId + " url=" + gameRunUrl + " userId=" + userId + " openId=" + openId + "]";
    }
}
