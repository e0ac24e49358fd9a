package com.tencent.x5gamesdk.common.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request: URL, method, headers and body. Method codes: 0 GET, 1 POST, 3 HEAD (the status
 * ping); any other code is sent as GET.
 */
public class ConnectionHandler {
    public static final byte METHOD_GET = 0;
    public static final byte METHOD_POST = 1;
    public static final byte METHOD_HEAD = 3;

    /**
     * Asks for a gzip body and unzips it when the server sends one.
     */
    public boolean autoDecompress;

    /**
     * Without it the request asks the server to close the connection, unless a Connection
     * header was set.
     */
    public boolean keepAlive;

    private String url;
    private byte method = METHOD_GET;
    private byte[] body;
    private final Map<String, String> headers = new LinkedHashMap<String, String>();

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setMethod(byte method) {
        this.method = method;
    }

    public byte getMethod() {
        return method;
    }

    /**
     * A header set twice keeps the last value.
     */
    public void addHeader(String name, String value) {
        if (name != null && value != null) {
            headers.put(name, value);
        }
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setReferer(String referer) {
        addHeader("Referer", referer);
    }

    public void setConnectionMode(boolean gzip) {
        this.autoDecompress = gzip;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    public byte[] getBody() {
        return body;
    }

    String getMethodName() {
        switch (method) {
            case METHOD_POST:
                return "POST";
            case METHOD_HEAD:
                return "HEAD";
            default:
                return "GET";
        }
    }
}
