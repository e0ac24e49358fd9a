/*
 * A single action constant, OPEN, made by the private constructor, which keeps its name for
 * toString and the value 0 and stores it in VALUES[0].
 */
package com.tencent.mgame.MTT;

import java.io.Serializable;

public final class QBOPENWEB_GAME_ACTION_TYPE
    implements Serializable
{

    private QBOPENWEB_GAME_ACTION_TYPE(int i, int j, String s)
    {
        name = new String();
        name = s;
        value = j;
        VALUES[i] = this;
    }

    public String toString()
    {
        return name;
    }

    /**
     * Must be created before OPEN, which writes into its only slot.
     */
    private static QBOPENWEB_GAME_ACTION_TYPE VALUES[] = new QBOPENWEB_GAME_ACTION_TYPE[1];
    public static final QBOPENWEB_GAME_ACTION_TYPE OPEN = new QBOPENWEB_GAME_ACTION_TYPE(0, 0, "QBOPENWEB_GAME_ACTION_OPEN");
    private String name;
    private int value;

}
