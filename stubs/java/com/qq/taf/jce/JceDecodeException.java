// Stand-in for the tag codec library: how a decode failure is reported.
package com.qq.taf.jce;

/** Thrown when a required tag is missing, a tag holds another type, or the data ends early. */
public class JceDecodeException extends RuntimeException {

    public JceDecodeException(String message) {
        super(message);
    }
}
