/*
 * Three fixed tab type constants; each private constructor call keeps the name for toString and
 * the int value and stores the instance in VALUES[i].
 */
package com.tencent.mgame.MTT;

import java.io.Serializable;

public final class QBG_TAB_TYPE
    implements Serializable
{

    private QBG_TAB_TYPE(int i, int j, String s)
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
     * Sized 3 for indexes 0 to 2 and declared before the constants that fill it.
     */
    private static QBG_TAB_TYPE VALUES[] = new QBG_TAB_TYPE[3];
    public static final QBG_TAB_TYPE HOME = new QBG_TAB_TYPE(0, 0, "QBG_TAB_HOME");
    public static final QBG_TAB_TYPE HALL = new QBG_TAB_TYPE(1, 1, "QBG_TAB_HALL");
    public static final QBG_TAB_TYPE PORTAL = new QBG_TAB_TYPE(2, 2, "QBG_TAB_PORTAL");
    private String name;
    private int value;

}
