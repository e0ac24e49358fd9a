// Stand-in for the tag codec library: struct writer under its short names.
package com.a.a;

import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.Collection;
import java.util.Map;

public class g extends JceOutputStream {

    public g() {
    }

    private g(JceOutputStream os) {
        super(os);
    }

    /** This writer under the short names, writing into the same buffer. */
    public static g of(JceOutputStream os) {
        return os instanceof g ? (g) os : new g(os);
    }

    public int a(String encoding) {
        return setServerEncoding(encoding);
    }

    public byte[] c() {
        return toByteArray();
    }

    public void a(String s, int tag) {
        write(s, tag);
    }

    public void a(boolean b, int tag) {
        write(b, tag);
    }

    public void a(byte b, int tag) {
        write(b, tag);
    }

    public void a(int n, int tag) {
        write(n, tag);
    }

    public void a(long n, int tag) {
        write(n, tag);
    }

    public void a(byte[] b, int tag) {
        write(b, tag);
    }

    public void a(Collection<?> c, int tag) {
        write(c, tag);
    }

    public void a(Map<?, ?> m, int tag) {
        write(m, tag);
    }

    public void a(JceStruct s, int tag) {
        write(s, tag);
    }
}
