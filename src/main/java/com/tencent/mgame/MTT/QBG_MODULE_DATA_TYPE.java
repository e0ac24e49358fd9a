/*
 * Two fixed module data type constants; the private constructor keeps each name for toString and
 * its int value, and places the instance in VALUES at index i.
 */
package com.tencent.mgame.MTT;

import java.io.Serializable;

public final class QBG_MODULE_DATA_TYPE
    implements Serializable
{

    private QBG_MODULE_DATA_TYPE(int i, int j, String s)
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
     * Declared before the constants because each constructor writes VALUES[i]; placed below them,
     * it would still be null at that point.
     */
    private static QBG_MODULE_DATA_TYPE VALUES[] = new QBG_MODULE_DATA_TYPE[2];
    public static final QBG_MODULE_DATA_TYPE THIS_MODULE = new QBG_MODULE_DATA_TYPE(0, 0, "QBG_MDT_THIS_MODULE");
    public static final QBG_MODULE_DATA_TYPE USER_HISTORY = new QBG_MODULE_DATA_TYPE(1, 1, "QBG_MDT_USER_HISTORY");
    private String name;
    private int value;

}
