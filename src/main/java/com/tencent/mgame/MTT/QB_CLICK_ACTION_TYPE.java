/*
 * One fixed click action constant, BROWSER, built by the private constructor, which keeps its name
 * for toString and the value 0 and stores it in VALUES[0].
 */
package com.tencent.mgame.MTT;

import java.io.Serializable;

public final class QB_CLICK_ACTION_TYPE
    implements Serializable
{

    private QB_CLICK_ACTION_TYPE(int i, int j, String s)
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

    private static QB_CLICK_ACTION_TYPE VALUES[] = new QB_CLICK_ACTION_TYPE[1];
    public static final QB_CLICK_ACTION_TYPE BROWSER = new QB_CLICK_ACTION_TYPE(0, 0, "QB_CLICK_ACTION_BROWSER");
    private String name;
    private int value;

}
