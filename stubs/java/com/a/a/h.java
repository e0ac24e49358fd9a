// Stand-in for the tag codec library: struct base under its short names.
package com.a.a;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public abstract class h extends JceStruct {

    public abstract void a(e in);

    public abstract void a(g out);

    @Override
    public final void readFrom(JceInputStream in) {
        a(e.of(in));
    }

    @Override
    public final void writeTo(JceOutputStream out) {
        a(g.of(out));
    }

    public byte[] c(String encoding) {
        return toByteArray(encoding);
    }
}
