/*
 * Two fixed banner action constants, each made by the private constructor, which keeps its name
 * for toString and its int value and stores the instance in VALUES.
 */
package com.tencent.mgame.MTT;

import java.io.Serializable;

public final class QBG_BANNER_ACTION_TYPE
    implements Serializable
{

    private QBG_BANNER_ACTION_TYPE(int i, int j, String s)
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
     * Must stay declared above the constants so the array exists when their constructors fill
     * slots 0 and 1.
     */
    private static QBG_BANNER_ACTION_TYPE VALUES[] = new QBG_BANNER_ACTION_TYPE[2];
    public static final QBG_BANNER_ACTION_TYPE OPEN_URL = new QBG_BANNER_ACTION_TYPE(0, 0, "QBG_OPEN_URL");
    public static final QBG_BANNER_ACTION_TYPE OPEN_GAME = new QBG_BANNER_ACTION_TYPE(1, 1, "QBG_OPEN_GAME");
    private String name;
    private int value;

}
