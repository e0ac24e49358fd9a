// Stand-in for the tag codec library: struct reader under its short names.
package com.a.a;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceStruct;

import java.nio.ByteBuffer;

public class e extends JceInputStream {

    public e(byte[] bs) {
        super(bs);
    }

    public e(ByteBuffer bs) {
        super(bs);
    }

    private e(JceInputStream in) {
        super(in);
    }

    /** This reader under the short names, sharing its bytes and position. */
    public static e of(JceInputStream in) {
        return in instanceof e ? (e) in : new e(in);
    }

    public int a(String encoding) {
        return setServerEncoding(encoding);
    }

    public String a(int tag, boolean isRequire) {
        return readString(tag, isRequire);
    }

    public boolean a(boolean b, int tag, boolean isRequire) {
        return read(b, tag, isRequire);
    }

    public byte a(byte c, int tag, boolean isRequire) {
        return read(c, tag, isRequire);
    }

    public int a(int n, int tag, boolean isRequire) {
        return read(n, tag, isRequire);
    }

    public long a(long n, int tag, boolean isRequire) {
        return read(n, tag, isRequire);
    }

    public byte[] a(byte[] b, int tag, boolean isRequire) {
        return read(b, tag, isRequire);
    }

    public <T extends JceStruct> T a(T o, int tag, boolean isRequire) {
        return read(o, tag, isRequire);
    }

    public Object a(Object o, int tag, boolean isRequire) {
        return read(o, tag, isRequire);
    }
}
