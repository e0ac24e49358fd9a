/*
 * Holds an app id with its openTime count, ordered so larger openTime comes first: 7 sorts before
 * 3 because compareByTime subtracts this value from the other's.
 */
package com.tencent.mgame.domain.data;

import java.io.Serializable;

public class LatestAppInfo implements Serializable, Comparable {
    public String appId;
    public int openTime;

    // orders by descending openTime; null sorts first
    public int compareByTime(LatestAppInfo o) {
        if (o == null) {
            return -1;
        }
        return o.openTime - openTime;
    }

    public int compareTo(Object o) {
        LatestAppInfo other = (LatestAppInfo) o;
        return compareByTime(other);
    }
}
