package com.tencent.mgame.domain.model;

/**
 * One choice of the game-gift claim: a platform, an account channel, a server or a role.
 */
public class AmsInfoItem {
    public String id;
    public String name;

    public AmsInfoItem() {
    }

    public AmsInfoItem(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
