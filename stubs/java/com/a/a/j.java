// Stand-in for the tag codec library: comparison helpers under their short names.
package com.a.a;

import com.qq.taf.jce.JceUtil;

public class j extends JceUtil {

    public static int a(String l, String r) {
        return compareTo(l, r);
    }

    public static int b(int l, int r) {
        return compareTo(l, r);
    }
}
