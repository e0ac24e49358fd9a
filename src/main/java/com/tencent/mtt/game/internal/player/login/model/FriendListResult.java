package com.tencent.mtt.game.internal.player.login.model;

import java.util.List;

/**
 * Outcome of a friend-list request: code and message of the server (code is rewritten for the
 * game, returnCode keeps the server's), the extra data and the friends' open ids.
 */
public class FriendListResult {
    public int code;
    public int returnCode;
    public String message;
    public String extraInfo;
    public List friendIds;

    public FriendListResult(ResultStatus status, String extraInfo, List friendIds) {
        this.code = status.code;
        this.returnCode = status.code;
        this.message = status.message;
        this.extraInfo = extraInfo;
        this.friendIds = friendIds;
    }

    @Override
    public String toString() {
        return "FriendListResult[" + code + " " + message + " " + friendIds + "]";
    }
}
