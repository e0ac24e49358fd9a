package com.tencent.mgame.domain.data.search.net;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.a.a.l;
import com.a.a.p;
import com.tencent.x5gamesdk.common.a.q;
import com.tencent.x5gamesdk.common.a.t;
import com.tencent.x5gamesdk.common.a.u;
import com.tencent.x5gamesdk.common.utils.m;
import com.tencent.x5gamesdk.tbs.common.a.s;
import com.tencent.x5gamesdk.tbs.common.d.a;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * HTTP fallback channel. Requests run one at a time on a lazily started worker thread, and each
 * attempt ends with one listener call.
 */
public class KeepAliveConnection {
    private final int connectTimeout;
    private final int readTimeout;
    private HandlerThread workerThread;
    private Handler workerHandler;
    private ResponseListener listener;
    private boolean mttEncoded = false;
    boolean sendBrowserHeaders = true;
    private String serverUrl;

    public KeepAliveConnection() {
        this.serverUrl = "http://gateway.example:8080";
        this.connectTimeout = 20000;
        this.readTimeout = 20000;
    }

    /**
     * Returns null for a null or empty body, a failed unzip, or a body that does not parse.
     */
    private p decodePacket(byte[] body, boolean gzip) {
        p response = null;
        if (body != null) {
            if (body.length >= 1) {
                if (this.mttEncoded) {
                }
                if (gzip) {
                    body = com.tencent.x5gamesdk.common.utils.b.b.b(body);
                }
                if (body != null) {
                    if (body.length >= 1) {
                        response = new p();
                        try {
                            ((l) response).a("UTF-8");
                            response.b("com.tencent.mtt.search.network.MTT");
                            response.a(body);
                        } catch (Exception e) {
                            response = null;
                        }
                    }
                }
            }
        }
        return response;
    }

    /**
     * Only a 200 response whose flag header reads gzip counts as compressed. Any other status
     * returns false.
     */
    private boolean isGzipResponse(u httpResponse) {
        if (httpResponse == null || httpResponse.d().intValue() != 200) {
            return false;
        }
        String zipFlag = httpResponse.i();
        if (TextUtils.isEmpty(zipFlag) || !"gzip".equalsIgnoreCase(zipFlag.trim().toLowerCase())) {
            return false;
        }
        return true;
    }

    /**
     * A non-200 status gives null. The mttecr2 flag sticks: once seen, mttEncoded stays true for
     * this instance, and later requests are sent gzipped.
     */
    private byte[] readBody(u httpResponse) throws IOException {
        if (httpResponse.d().intValue() != 200) {
            return null;
        }
        String flag = httpResponse.j();
        if (!TextUtils.isEmpty(flag) && "mttecr2".equalsIgnoreCase(flag.trim().toLowerCase())) {
            this.mttEncoded = true;
        }
        InputStream inputStream;
        q body = httpResponse.c();
        if (body != null) {
            inputStream = body.a();
        } else {
            inputStream = null;
        }
        if (inputStream == null) {
            return null;
        }
        // The buffer position marks how many bytes were read. For example, 512 bytes read gives a
        // 512-byte array, filled after rewinding to 0.
        ByteBuffer buffer = m.a(inputStream);
        httpResponse.a(buffer.position());
        byte[] bodyBuf = new byte[buffer.position()];
        ((Buffer) buffer).position(0);
        buffer.get(bodyBuf);
        // The buffer is handed to m.g().a only after its bytes are copied out, so bodyBuf does not
        // depend on it afterwards.
        m.g().a(buffer);
        return bodyBuf;
    }

    /**
     * The gzip check reads only headers, so it runs before the body is consumed.
     */
    p parseResponse(u httpResponse) throws IOException {
        if (httpResponse == null) {
            return null;
        }
        boolean zipEncoded = isGzipResponse(httpResponse);
        byte[] body = readBody(httpResponse);
        return decodePacket(body, zipEncoded);
    }

    /**
     * The caller passes mttEncoded as keepAlive. When it is true, the body is gzipped and QQ-S-ZIP
     * tells the server.
     */
    protected t buildRequest(p request, boolean keepAlive) {
        t connectionHandler = new a();
        if (this.sendBrowserHeaders) {
            connectionHandler.b("User-Agent", "MQQBrowser");
            connectionHandler.b("Accept", "*/*");
            connectionHandler.c_3 = true;
        }
        connectionHandler.a("Content-Type", "application/multipart-formdata");
        connectionHandler.a("Q-UA", com.tencent.x5gamesdk.tbs.common.k.l.c());
        connectionHandler.a("Q-UA2", s.a());
        connectionHandler.a("Q-GUID", com.tencent.x5gamesdk.tbs.common.a.c.a().b());
        connectionHandler.a(this.serverUrl);
        connectionHandler.b((byte) 1);
        connectionHandler.a("Connection", "keep-alive");
        byte[] data = request.a();
        if (keepAlive) {
            connectionHandler.a("QQ-S-ZIP", "gzip");
            data = com.tencent.x5gamesdk.common.utils.b.b.a(data);
        }
        connectionHandler.a(data);
        return connectionHandler;
    }

    /**
     * Quitting the looper drops queued tasks. With the listener cleared, a task already running
     * reports to no one. The next send starts a new thread.
     */
    public void stop() {
        if (this.workerThread != null) {
            this.workerThread.getLooper().quit();
            this.workerThread = null;
        }
        this.listener = null;
    }

    /**
     * Any failure while building or posting, including running out of memory, is reported as a
     * null response, so callers always hear back.
     */
    public void send(p request) {
        try {
            if (this.workerThread == null) {
                this.workerThread = new HandlerThread("SearchKeepAliveConnection");
                this.workerThread.start();
                this.workerHandler = new Handler(this.workerThread.getLooper());
            }
            this.workerHandler.post(new ConnectionTask(this
                    , buildRequest(request, this.mttEncoded)));
        } catch (Exception | OutOfMemoryError e) {
            notifyListener(null);
        }
    }

    public void setListener(ResponseListener listener) {
        this.listener = listener;
    }

    public void notifyListener(p response) {
        if (this.listener != null) {
            this.listener.onResponse(response);
        }
    }
}
