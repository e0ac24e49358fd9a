package com.tencent.x5gamesdk.common.http;

import java.util.Map;
import java.util.TreeMap;

/**
 * Status, headers and body of one response. Header names are matched without regard to case.
 */
public class HttpResponse {
    private final Integer statusCode;
    private final Map<String, String> headers = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
    private final ResponseBody body;
    private long length;

    HttpResponse(Integer statusCode, Map<String, String> headers, ResponseBody body, long length) {
        this.statusCode = statusCode;
        this.headers.putAll(headers);
        this.body = body;
        this.length = length;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public ResponseBody getBody() {
        return body;
    }

    public String getHeader(String name) {
        return headers.get(name);
    }

    /**
     * The Location header of a redirect, or null.
     */
    public String getLocation() {
        return getHeader("Location");
    }

    /**
     * Content-Length as sent, -1 when unknown, until a reader sets the bytes it actually read.
     */
    public long getContentLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }
}
