/*
 * Keeps a socket to the search gateway for RequestDispatcher, on top of the Connection base class,
 * and turns incoming packets into UniPackets for a listener. scheduleConnect posts a ReconnectTask
 * on a worker HandlerThread; a failed connect switches host and retries after 1 s, and the fifth
 * failure closes the connection for good through close2. sendPacket writes at once when connected,
 * otherwise requests a connect and queues the packet under the pendingPackets lock, and
 * startConnection flushes that queue.
 */
package com.tencent.mgame.domain.data.search.net;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.jce.wup.UniPacket;
import com.tencent.mgame.domain.data.net.socket.ConnectConfig;
import com.tencent.mgame.domain.data.net.socket.Connection;
import com.tencent.mgame.domain.data.net.socket.ConnectionListener;
import com.tencent.mgame.domain.data.net.socket.ErrorCallback;
import com.tencent.mgame.domain.data.net.socket.Packet;
import com.tencent.mgame.domain.data.net.socket.PacketListener;
import com.tencent.x5gamesdk.tbs.common.database.SearchSocketAddress;

import java.util.ArrayList;
import java.util.HashMap;

public class SocketConnection extends Connection implements ErrorCallback, PacketListener, ConnectionListener {
    private ArrayList hosts;
    private HandlerThread workerThread;
    private Handler workerHandler;
    private ResponseListener listener;
    private ArrayList pendingPackets;
    private boolean sending;
    private int hostIndex;
    private int failCount;
    private int errorCount;
    private volatile boolean closed;

    /**
     * The host list gets one entry, so hostIndex stays 0 and switchHost only re-reads the same
     * address. The config allows no retries and a 10 s connect timeout; repeat attempts are
     * scheduled by onFailed and onError below.
     */
    public SocketConnection() {
        this.hosts = null;
        this.workerThread = null;
        this.workerHandler = null;
        this.pendingPackets = null;
        this.sending = false;
        this.hostIndex = 0;
        this.failCount = 0;
        this.errorCount = 0;
        this.closed = false;
        if (this.hosts == null) {
            this.hosts = new ArrayList();
            this.hosts.add("gateway.example:14000");
        }
        String host = currentAddress();
        String ip = extractHost(host);
        int port = extractPort(host);
        ConnectConfig config = new ConnectConfig(ip, port, 4);
        config.setMaxRetries(0);
        config.setConnectTimeout(10000);
        setConfig(config);
        setKeepAlive(true);
        addErrorCallback(this);
        this.pendingPackets = new ArrayList();
    }

    /**
     * Returns the part before the first colon, e.g. gateway.example from gateway.example:14000,
     * the whole string when there is no colon, and null for an empty address.
     */
    private String extractHost(String address) {
        if (!TextUtils.isEmpty(address)) {
            String[] addrArr = address.split(":");
            if (addrArr != null && addrArr.length > 0) {
                return addrArr[0];
            }
        }
        return null;
    }

    private void reportError(Throwable e) {
        try {
            String errorCode = buildErrorMessage(e);
            if (!TextUtils.isEmpty(errorCode)) {
                HashMap localMap = new HashMap();
                localMap.put("" + currentAddress(), errorCode);
            }
        } catch (Exception e2) {
        }
    }

    /**
     * Parses the part after the first colon, e.g. 14000 from gateway.example:14000; -1 when the
     * address is empty, has no colon or the port is not a number.
     */
    private int extractPort(String address) {
        int port = -1;
        if (!TextUtils.isEmpty(address)) {
            String[] addrArray = address.split(":");
            if (addrArray != null && addrArray.length > 1) {
                try {
                    port = Integer.parseInt(addrArray[1]);
                } catch (NumberFormatException e) {
                }
            }
        }
        return port;
    }

    // No error text is collected, so nothing gets reported.
    private String buildErrorMessage(Throwable e) {
        return null;
    }

    private String currentAddress() {
        String host;
        if (com.tencent.x5gamesdk.tbs.common.settings.SettingsManager.getInstance(com.tencent.x5gamesdk.SdkContext.getContext()).getProxyMode() == 2) {
            // The proxy environment's address, unless the settings give the search socket's own.
            host = SearchSocketAddress.getOverride("203.0.113.10:18002");
            if (TextUtils.isEmpty(host)) {
                host = "203.0.113.10:18002";
            }
        } else if (this.hosts != null && this.hosts.size() != 0 && this.hostIndex < this.hosts.size()) {
            host = SearchSocketAddress.getOverride((String) this.hosts.get(this.hostIndex));
            if (TextUtils.isEmpty(host)) {
                host = "gateway.example:14000";
            } else if (host.startsWith("http://")) {
                host = host.substring("http://".length());
            }
        } else {
            host = "gateway.example:14000";
        }
        return host;
    }


    /**
     * Advances hostIndex and wraps to 0 past the end (with one host, 1 wraps to 0), then writes
     * the new address's host and port into the current config so the next connect uses it.
     */
    private void switchHost() {
        int hostCount = 0;
        if (this.hosts != null) {
            hostCount = this.hosts.size();
        }
        this.hostIndex++;
        if (this.hostIndex >= hostCount) {
            this.hostIndex = 0;
        }
        String host = currentAddress();
        String hostname = extractHost(host);
        int port = extractPort(host);
        ConnectConfig config = getConfig();
        config.setHost(hostname);
        config.setPort(port);
        setConfig(config);
    }

    /**
     * Sends queued packets newest first, since the list is walked from the end, then empties it,
     * all under the lock sendPacket takes, so no packet can be queued during the flush.
     */
    @Override
    public void startConnection() {
        synchronized (pendingPackets) {
            for (int i = this.pendingPackets.size() - 1; i >= 0; i--) {
                send((Packet) this.pendingPackets.get(i));
            }
            this.pendingPackets.clear();
        }
    }

    public void deliverResponse(UniPacket response) {
        if (this.listener != null) {
            this.listener.onResponse(response);
        }
    }

    /**
     * Always delivers. A null packet gives null, and empty data gives an empty UniPacket. A parse error
     * leaves a partly filled UniPacket.
     */
    @Override
    public void onPacket(Packet packet) {
        UniPacket request = null;
        if (packet != null) {
            try {
                byte[] data = packet.getData();
                request = new UniPacket();
                if (data != null && data.length >= 1) {
                    request.setEncodeName("UTF-8");
                    request.setStructPackage("com.tencent.mgame.MTT");
                    request.decode(data);
                }
            } catch (Exception e) {
            }
        }
        deliverResponse(request);
    }

    public void setListener(ResponseListener listener) {
        this.listener = listener;
    }


    /**
     * errorCount is reset as soon as it reaches 1, so every failure counts toward failCount, which
     * is never reset: failures one to four switch host and retry after 1 s, and the fifth calls
     * close2, which sets closed and stops retries.
     */
    @Override
    public void onFailed(Exception e) {
        reportError(e);
        this.errorCount++;
        if (this.errorCount >= 1) {
            this.errorCount = 0;
            this.failCount++;
            if (this.failCount >= 5) {
                close2();
                return;
            } else {
                switchHost();
            }
        }
        if (!this.closed) {
            scheduleConnect(1000);
        }
    }

    /**
     * A read or write error closed the connection: connect again after 1 s unless closed for
     * good.
     */
    @Override
    public void onError(Exception e) {
        if (!this.closed) {
            scheduleConnect(1000);
        }
    }

    /**
     * True while connected, and also while disconnected as long as close2 has not run, so dispatch
     * keeps trying the socket during reconnects.
     */
    public boolean isAvailable() {
        return isConnected() || !this.closed;
    }

    /**
     * Returns true only for a packet written on a live connection. Otherwise a connect is
     * requested and the packet queued; since sending stays false, the queue is cleared first and
     * holds just the newest packet.
     */
    public boolean sendPacket(UniPacket request) {
        boolean sendResult = false;
        Packet packet = new Packet(request.encode());
        if (isConnected()) {
            sendResult = send(packet);
        } else {
            scheduleConnect(0);
            synchronized (this.pendingPackets) {
                if (this.sending) {
                    this.pendingPackets.add(packet);
                } else {
                    this.pendingPackets.clear();
                    this.pendingPackets.add(packet);
                }
            }
        }
        return sendResult;
    }

    /**
     * Sets closed for good, quits the worker looper so pending ReconnectTasks are dropped, and
     * detaches this object as connection and packet listener. The socket reset runs on a
     * CloseThread only when still connected.
     */
    public void close2() {
        this.closed = true;
        if (this.workerThread != null) {
            Looper looper = this.workerThread.getLooper();
            if (looper != null) {
                looper.quit();
            }
            this.workerThread = null;
        }
        setConnectionListener(null);
        setPacketListener(null);
        if (isConnected()) {
            new CloseThread(this).start();
        }
    }

    @Override
    public boolean isLengthValid(int i) {
        if (i <= 0 || i >= 10240000) {
            return false;
        }
        return true;
    }

    /**
     * Re-attaches the listeners close2 removes, starts the worker thread if there is none and
     * posts a ReconnectTask after startDelay ms. If starting the thread fails, out of memory
     * included, the error is swallowed and no connect is attempted.
     */
    public void scheduleConnect(int startDelay) {
        setConnectionListener(this);
        setPacketListener(this);
        try {
            if (this.workerThread == null) {
                this.workerThread = new HandlerThread("SearchSocketConnectThread");
                this.workerThread.start();
                this.workerHandler = new Handler(this.workerThread.getLooper());
            }
            if (this.workerHandler != null) {
                this.workerHandler.postDelayed(new ReconnectTask(this), (long) startDelay);
            }
        } catch (Exception | OutOfMemoryError e) {
        }
    }
}
