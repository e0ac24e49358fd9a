// Stand-in for the tag codec library: a packet value that could not be made into an object.
package com.qq.jce.wup;

public class ObjectCreateException extends RuntimeException {

    public ObjectCreateException(String message) {
        super(message);
    }

    public ObjectCreateException(Throwable cause) {
        super(cause);
    }
}
