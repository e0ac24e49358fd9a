/*
 * One fixed message struct constant, TOAST, whose private constructor keeps its name for toString
 * and the value 0 and stores it in VALUES[0].
 */
package com.tencent.mgame.MTT;

import java.io.Serializable;

public final class QB_MSG_STRUCT_TYPE
    implements Serializable
{

    private QB_MSG_STRUCT_TYPE(int i, int j, String s)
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

    private static QB_MSG_STRUCT_TYPE VALUES[] = new QB_MSG_STRUCT_TYPE[1];
    public static final QB_MSG_STRUCT_TYPE TOAST = new QB_MSG_STRUCT_TYPE(0, 0, "QB_MSG_STRUCT_TOAST");
    private String name;
    private int value;

}
