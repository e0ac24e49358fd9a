/*
 * Three fixed filter constants, NONE, WHITE and BLACK, with values 0 to 2; the private constructor
 * keeps each name for toString and stores the instance in VALUES at its index.
 */
package com.tencent.mgame.MTT;

import java.io.Serializable;

public final class QB_GAME_FILTER
    implements Serializable
{

    private QB_GAME_FILTER(int i, int j, String s)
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
     * Declared first so that it exists when the constants fill it.
     */
    private static QB_GAME_FILTER VALUES[] = new QB_GAME_FILTER[3];
    public static final QB_GAME_FILTER NONE = new QB_GAME_FILTER(0, 0, "QB_GAME_FILTER_NONE");
    public static final QB_GAME_FILTER WHITE = new QB_GAME_FILTER(1, 1, "QB_GAME_FILTER_WHITE");
    public static final QB_GAME_FILTER BLACK = new QB_GAME_FILTER(2, 2, "QB_GAME_FILTER_BLACK");
    private String name;
    private int value;

}
