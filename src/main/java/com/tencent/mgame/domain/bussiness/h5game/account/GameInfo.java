/*
 * Holds a game's id, channel and x5Custom value for the account-expired broadcast.
 */
package com.tencent.mgame.domain.bussiness.h5game.account;

public class GameInfo {

    public String gameId;

    public String channel;

    public String x5Custom;

}
