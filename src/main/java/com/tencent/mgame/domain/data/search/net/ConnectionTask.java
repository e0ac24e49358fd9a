/*
 * Performs one HTTP round trip for KeepAliveConnection on its worker thread: it builds a stream
 * client with 20-second timeouts and no redirects, executes the prepared request and parses the
 * reply through the owner. Any exception or error leaves the response null, the client is closed
 * whenever one was made, and the owner's listener is always notified afterwards, with null on
 * failure.
 */
package com.tencent.mgame.domain.data.search.net;

import com.qq.jce.wup.UniPacket;
import com.tencent.x5gamesdk.common.http.DataStream;
import com.tencent.x5gamesdk.common.http.HttpRequest;
import com.tencent.x5gamesdk.common.http.ConnectionHandler;

class ConnectionTask implements Runnable {
    final KeepAliveConnection owner;
    private DataStream client;
    private ConnectionHandler request;

    public ConnectionTask(KeepAliveConnection keepAliveConnection, ConnectionHandler handler) {
        this.owner = keepAliveConnection;
        this.request = handler;
    }

    private DataStream createClient() {
        DataStream client = HttpRequest.createStream(0);
        client.setKeepAlive(this.owner.sendBrowserHeaders);
        client.setReadTimeout(20000);
        client.setConnectTimeout(20000);
        client.setFollowRedirects(false);
        return client;
    }

    @Override
    public void run() {
        UniPacket response = null;
        try {
            if (this.client == null) {
                this.client = createClient();
            }
            response = this.owner.parseResponse(this.client.execute(this.request));
        } catch (Exception e) {
        } catch (Throwable th) {
        } finally {
            if (this.client != null) {
                this.client.close();
            }
        }
        this.owner.notifyListener(response);
    }
}
