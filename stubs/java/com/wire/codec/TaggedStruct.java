// Stand-in for the tag codec library: struct base under its Tagged* names.
package com.wire.codec;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public abstract class TaggedStruct extends JceStruct {

    public abstract void readFrom(TaggedInputStream in);

    public abstract void writeTo(TaggedOutputStream out);

    @Override
    public final void readFrom(JceInputStream in) {
        readFrom(TaggedInputStream.of(in));
    }

    @Override
    public final void writeTo(JceOutputStream out) {
        writeTo(TaggedOutputStream.of(out));
    }
}
