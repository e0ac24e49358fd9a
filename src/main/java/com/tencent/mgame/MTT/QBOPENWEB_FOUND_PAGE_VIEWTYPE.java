/*
 * One fixed view type constant, GRID, whose private constructor keeps its name for toString and
 * the value 0, and stores it in VALUES[0].
 */
package com.tencent.mgame.MTT;

import java.io.Serializable;

public final class QBOPENWEB_FOUND_PAGE_VIEWTYPE
    implements Serializable
{

    private QBOPENWEB_FOUND_PAGE_VIEWTYPE(int i, int j, String s)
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
     * Holds exactly one slot, so a constant at index 1 would need a larger array.
     */
    private static QBOPENWEB_FOUND_PAGE_VIEWTYPE VALUES[] = new QBOPENWEB_FOUND_PAGE_VIEWTYPE[1];
    public static final QBOPENWEB_FOUND_PAGE_VIEWTYPE GRID = new QBOPENWEB_FOUND_PAGE_VIEWTYPE(0, 0, "QBOPENWEB_FOUND_PAGE_GRID");
    private String name;
    private int value;

}
