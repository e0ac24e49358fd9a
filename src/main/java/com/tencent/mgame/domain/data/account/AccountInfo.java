/*
 * Plain holder of one account's login type, app id, profile fields, uin, open key, qbid and extra
 * text, with every field public and set by its users.
 */
package com.tencent.mgame.domain.data.account;

public class AccountInfo {
    public int type;
    public String appId;

    public String nickName;
    public String avatar;
    public String uin;
    public String openKey;

    public String qbid;

    public String extra;

    /**
     * A type of -1 means unset. AccountManager maps only 1 (QQ) and 2 (WeChat) to providers.
     */
    public AccountInfo(){
        type = -1;
    }

    /**
     * The text covers every field except extra.
     */
    public String toString() {
        return "AccountInfo{" +
                "appid='" + appId + '\'' +
                ", type=" + type +
                ", nickName='" + nickName + '\'' +
                ", avatar='" + avatar + '\'' +
                ", uin='" + uin + '\'' +
                ", openkey='" + openKey + '\'' +
                ", qbid='" + qbid + '\'' +
                '}';
    }
}
