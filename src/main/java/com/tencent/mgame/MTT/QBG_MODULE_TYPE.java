/*
 * Six fixed module type constants built by the private constructor, which keeps the name returned
 * by toString and the int value and stores each instance in VALUES.
 */
package com.tencent.mgame.MTT;

import java.io.Serializable;

public final class QBG_MODULE_TYPE
    implements Serializable
{

    private QBG_MODULE_TYPE(int i, int j, String s)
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
     * Six slots, one per constant, for indexes 0 to 5; a seventh constant needs a larger array, or
     * its constructor throws ArrayIndexOutOfBoundsException. It must stay declared above the
     * constants.
     */
    private static QBG_MODULE_TYPE VALUES[] = new QBG_MODULE_TYPE[6];
    public static final QBG_MODULE_TYPE GALLERY = new QBG_MODULE_TYPE(0, 0, "QBG_MT_GALLERY");
    public static final QBG_MODULE_TYPE LIST = new QBG_MODULE_TYPE(1, 1, "QBG_MT_LIST");
    public static final QBG_MODULE_TYPE GRID = new QBG_MODULE_TYPE(2, 2, "QBG_MT_GRID");
    public static final QBG_MODULE_TYPE BANNER_GRID = new QBG_MODULE_TYPE(3, 3, "QBG_MT_BANNER_GRID");
    public static final QBG_MODULE_TYPE BIG_GRID = new QBG_MODULE_TYPE(4, 4, "QBG_MT_BIG_GRID");
    public static final QBG_MODULE_TYPE TAGS = new QBG_MODULE_TYPE(5, 5, "QBG_MT_TAGS");
    private String name;
    private int value;

}
