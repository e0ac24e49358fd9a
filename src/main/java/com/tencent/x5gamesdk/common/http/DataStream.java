/*
 * Sends one request described by a ConnectionHandler and hands back an HttpResponse whose body
 * still reads from the live connection. execute first calls close(), so one DataStream carries one
 * request at a time, and the caller reads the body before the next execute or close(). The setters
 * apply only to connections opened after them. keepAlive here decides whether close() disconnects
 * the socket, while ConnectionHandler.keepAlive decides the Connection header sent.
 */
package com.tencent.x5gamesdk.common.http;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * Sends a ConnectionHandler over HttpURLConnection. Redirects are not followed unless asked for,
 * so callers see the 3xx status and its Location. The connection stays open for reading the body
 * until close().
 */
public class DataStream {
    /**
     * Both timeouts default to 30000 ms, 30 seconds, for the connect and for each blocking read.
     */
    private int connectTimeout = 30000;
    private int readTimeout = 30000;
    private boolean followRedirects = false;
    private boolean keepAlive = false;
    private HttpURLConnection connection;
    private InputStream bodyStream;
    private int contentLength = 0;

    public void setConnectTimeout(int millis) {
        this.connectTimeout = millis;
    }

    public void setReadTimeout(int millis) {
        this.readTimeout = millis;
    }

    public void setFollowRedirects(boolean follow) {
        this.followRedirects = follow;
    }

    /**
     * With keep-alive, close() leaves the socket to the connection pool.
     */
    public void setKeepAlive(boolean keepAlive) {
        this.keepAlive = keepAlive;
    }

    /**
     * Content length of the last response, 0 before one arrives or when unknown.
     */
    public int getContentLength() {
        return contentLength;
    }

    public HttpResponse execute(ConnectionHandler handler) throws IOException {
        // Releases the previous request's body stream and connection before the fields are
        // overwritten by this one.
        close();
        HttpURLConnection conn = (HttpURLConnection) new URL(handler.getUrl()).openConnection();
        connection = conn;
        conn.setConnectTimeout(connectTimeout);
        conn.setReadTimeout(readTimeout);
        conn.setInstanceFollowRedirects(followRedirects);
        conn.setUseCaches(false);
        conn.setRequestMethod(handler.getMethodName());
        // Tracks whether the caller chose its own Connection header, matched case-insensitively,
        // so the default "close" below never overrides it.
        boolean hasConnectionHeader = false;
        for (Map.Entry<String, String> header : handler.getHeaders().entrySet()) {
            conn.setRequestProperty(header.getKey(), header.getValue());
            hasConnectionHeader |= "Connection".equalsIgnoreCase(header.getKey());
        }
        if (!hasConnectionHeader && !handler.keepAlive) {
            conn.setRequestProperty("Connection", "close");
        }
        // "identity" asks the server for an unencoded body when decompression is off, so the
        // stream returned is the raw bytes.
        conn.setRequestProperty("Accept-Encoding", handler.autoDecompress ? "gzip" : "identity");

        byte[] body = handler.getBody();
        // Only POST sends a body; a body set on a GET or HEAD handler is ignored. Fixed-length
        // streaming sends Content-Length up front instead of buffering the whole body.
        if (body != null && handler.getMethod() == ConnectionHandler.METHOD_POST) {
            conn.setDoOutput(true);
            conn.setFixedLengthStreamingMode(body.length);
            OutputStream out = conn.getOutputStream();
            try {
                out.write(body);
            } finally {
                out.close();
            }
        }

        // getResponseCode connects and sends the request if nothing has yet, and blocks until the
        // status line arrives.
        int status = conn.getResponseCode();
        Map<String, String> headers = new HashMap<String, String>();
        // HttpURLConnection lists the status line under a null key, which is skipped; a header
        // sent more than once keeps only its first value here.
        for (Map.Entry<String, List<String>> field : conn.getHeaderFields().entrySet()) {
            if (field.getKey() != null && !field.getValue().isEmpty()) {
                headers.put(field.getKey(), field.getValue().get(0));
            }
        }
        // A missing length (-1) becomes 0 here, while the HttpResponse below still gets the raw
        // -1.
        contentLength = Math.max(conn.getContentLength(), 0);

        // For 4xx and 5xx the body comes from the error stream, which can be null; ResponseBody
        // then reads as empty.
        InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
        if (in != null && handler.autoDecompress && "gzip".equalsIgnoreCase(conn.getContentEncoding())) {
            in = new GZIPInputStream(in);
        }
        bodyStream = in;
        // The response's stream and bodyStream are the same object, so close() ends any read still
        // in progress on the response.
        return new HttpResponse(status, headers, new ResponseBody(in), conn.getContentLength());
    }

    /**
     * Safe to call more than once.
     */
    public void close() {
        if (bodyStream != null) {
            try {
                bodyStream.close();
            } catch (IOException e) {
            }
            bodyStream = null;
        }
        if (connection != null) {
            if (!keepAlive) {
                connection.disconnect();
            }
            connection = null;
        }
    }
}
