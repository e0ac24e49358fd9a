// Stand-in for the tag codec library: base of every tagged struct.
package com.qq.taf.jce;

import java.io.Serializable;
import java.lang.reflect.Constructor;

/**
 * A struct writes each field under a numbered tag and reads it back by the same tag. It is
 * Serializable so that a struct can travel in an Intent.
 */
public abstract class JceStruct implements Serializable {

    public abstract void writeTo(JceOutputStream os);

    public abstract void readFrom(JceInputStream is);

    public byte[] toByteArray() {
        return toByteArray("UTF-8");
    }

    public byte[] toByteArray(String encoding) {
        JceOutputStream os = new JceOutputStream();
        os.setServerEncoding(encoding);
        writeTo(os);
        return os.toByteArray();
    }

    /** A fresh instance of this struct's class, to read a value into. */
    public JceStruct newInit() {
        try {
            Constructor<? extends JceStruct> ctor = getClass().getDeclaredConstructor();
            ctor.setAccessible(true);
            return ctor.newInstance();
        } catch (Exception e) {
            throw new JceDecodeException("cannot create " + getClass().getName() + ": " + e);
        }
    }
}
