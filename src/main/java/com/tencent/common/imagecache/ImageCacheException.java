/*
 * Unchecked exception that carries a cause, a status code and an error code in public fields.
 * toString flattens all three into one semicolon-separated line.
 */
package com.tencent.common.imagecache;

public class ImageCacheException extends RuntimeException {

    /**
     * The cause is kept only in the public field and is not passed to the superclass, so
     * getCause() and getMessage() do not reflect it.
     */
    public ImageCacheException(Throwable cause, int statusCode, int errorCode) {
        this.cause = cause;
        this.statusCode = statusCode;
        this.errorCode = errorCode;
    }

    public Throwable cause = null;
    public int statusCode;
    public int errorCode;

    @Override
    public String toString() {
        // Produces "cause:X;msg:M;stack:" followed by one tab-prefixed "at" line per frame, then
        // ";errNo:E;sc:S". With no cause it reads "cause:noCause;msg:noMsg;stack:;errNo:E;sc:S".
        StringBuilder sb = new StringBuilder();

        sb.append("cause:" + (cause != null ? cause.toString() : "noCause"));
        sb.append(";");
        sb.append("msg:" + (cause != null ? cause.getMessage() : "noMsg"));
        sb.append(";");
        sb.append("stack:");
        if (cause != null) {
            StackTraceElement[] stack = cause.getStackTrace();
            if (stack != null) {
                for (int i = 0; i < stack.length; i++) {
                    sb.append("\tat ").append(stack[i].toString()).append(
                            "\n");
                }
            }
        }

        sb.append(";");
        sb.append("errNo:" + errorCode);
        sb.append(";");
        sb.append("sc:" + statusCode);
        return sb.toString();
    }
}
