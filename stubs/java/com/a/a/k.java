// Stand-in for the tag codec library: packet value creation failure under its short name.
package com.a.a;

import com.qq.jce.wup.ObjectCreateException;

public class k extends ObjectCreateException {

    public k(Throwable cause) {
        super(cause);
    }
}
