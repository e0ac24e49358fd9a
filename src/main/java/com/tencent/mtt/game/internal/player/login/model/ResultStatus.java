package com.tencent.mtt.game.internal.player.login.model;

/**
 * A result code with its message.
 */
public class ResultStatus {
    public int code;
    public String message;

    public ResultStatus(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
