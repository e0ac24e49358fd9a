package com.tencent.mtt.game.api.util.model;

/**
 * Result codes of the game API answers (login, pay, share, friends, token). The host bridge
 * answers with the same numbers: 0 success, -1 cancel, -2 failure.
 */
public class ResultCode {
    public static final int SUCCESS = 0;
    public static final int CANCEL = -1;
    public static final int FAIL = -2;
    public static final int FAILURE = FAIL;
    public static final int FAILED = FAIL;
    public static final int ERROR = FAIL;
    /** The account is missing or expired; the game has to log in first. */
    public static final int NEED_LOGIN = -3;
    /** The login key can no longer be refreshed; the game has to log in again. */
    public static final int NEED_RELOGIN = -4;
    public static final int RELOGIN = NEED_RELOGIN;
    /** The game's login key is stale; the game refreshes it and asks again. */
    public static final int NEED_REFRESH_TOKEN = -5;
    public static final int REFRESH_FAILED = -6;
    /** The pay server refused the order for this user (limits). */
    public static final int RESTRICTED = -7;
}
