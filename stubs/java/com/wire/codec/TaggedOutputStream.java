// Stand-in for the tag codec library: struct writer under its Tagged* name.
package com.wire.codec;

import com.qq.taf.jce.JceOutputStream;

public class TaggedOutputStream extends JceOutputStream {

    private TaggedOutputStream(JceOutputStream os) {
        super(os);
    }

    /** This writer under the Tagged* name, writing into the same buffer. */
    public static TaggedOutputStream of(JceOutputStream os) {
        return os instanceof TaggedOutputStream ? (TaggedOutputStream) os : new TaggedOutputStream(os);
    }

    public void writeByte(byte b, int tag) {
        write(b, tag);
    }
}
