package com.tencent.x5gamesdk.common.http;

import java.io.IOException;
import java.io.InputStream;

/**
 * The body of a response, read once from the open connection.
 */
public class ResponseBody {
    private final InputStream in;

    ResponseBody(InputStream in) {
        this.in = in;
    }

    public InputStream getInputStream() {
        return in;
    }

    /**
     * Returns -1 at the end of the body.
     */
    public int read(byte[] buffer, int offset, int length) throws IOException {
        return in == null ? -1 : in.read(buffer, offset, length);
    }
}
