package com.tencent.x5gamesdk.common.http;

/**
 * Entry point of the HTTP client: a ConnectionHandler describes one request and a DataStream
 * sends it.
 */
public class HttpRequest {

    public static ConnectionHandler createHandler() {
        return new ConnectionHandler();
    }

    /**
     * Every caller asks for type 0, the plain HttpURLConnection stream.
     */
    public static DataStream createStream(int type) {
        return new DataStream();
    }
}
