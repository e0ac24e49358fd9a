/*
 * Routes each search request to a socket connection first and to an HTTP KeepAliveConnection when
 * the socket does not take it, and forwards both connections' responses to one listener. start
 * builds both connections under the lock, registers itself with each and asks the socket to
 * connect at once; stop closes the socket for good and stops the HTTP worker.
 */
package com.tencent.mgame.domain.data.search.net;

import com.qq.jce.wup.UniPacket;

public class RequestDispatcher implements ResponseListener {
    private KeepAliveConnection keepAliveConnection;
    private ResponseListener listener;
    private SocketConnection socketConnection;
    private Object lock;

    public RequestDispatcher() {
        this.lock = new Object();
    }

    public void start() {
        synchronized (lock) {
            if (socketConnection == null) {
              socketConnection  = new SocketConnection();
                socketConnection.setListener(this);
            }
            if (keepAliveConnection == null) {
                keepAliveConnection = new KeepAliveConnection();
                keepAliveConnection.setListener(this);
            }
            if (!socketConnection.isConnected()) {
                socketConnection.scheduleConnect(0);
            }
        }
    }

    @Override
    public void onResponse(UniPacket response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    public void setListener(ResponseListener listener) {
        this.listener = listener;
    }

    public void stop() {
        if (socketConnection != null) {
            socketConnection.close2();
        }
        if (keepAliveConnection != null) {
            keepAliveConnection.stop();
        }
    }

    /**
     * On the fallback path the listener first gets null, then the same request goes over HTTP. A
     * socket that is not yet connected queues the packet but returns false, so it takes this path
     * too.
     */
    public void dispatch(UniPacket request) {
        boolean sent = false;
        if (socketConnection != null && socketConnection.isAvailable()) {
            sent = socketConnection.sendPacket(request);
        }
        if (!sent) {
            onResponse(null);
            if (keepAliveConnection != null) {
                keepAliveConnection.send(request);
            }
        }
    }
}
