// Stand-in for the tag codec library: struct reader under its Tagged* name.
package com.wire.codec;

import com.qq.taf.jce.JceInputStream;

public class TaggedInputStream extends JceInputStream {

    private TaggedInputStream(JceInputStream in) {
        super(in);
    }

    /** This reader under the Tagged* name, sharing its bytes and position. */
    public static TaggedInputStream of(JceInputStream in) {
        return in instanceof TaggedInputStream ? (TaggedInputStream) in : new TaggedInputStream(in);
    }
}
