// Stand-in for the tag codec library: comparison helpers for struct fields.
package com.qq.taf.jce;

public class JceUtil {

    public static int compareTo(int l, int r) {
        return l < r ? -1 : (l == r ? 0 : 1);
    }

    public static <T extends Comparable<T>> int compareTo(T l, T r) {
        return l.compareTo(r);
    }
}
