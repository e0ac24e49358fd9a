/*
 * Sends search UniPackets as HTTP POSTs to a gateway address on one worker HandlerThread and
 * decodes the replies. send builds the request with buildRequest and posts a ConnectionTask, and
 * the task calls parseResponse, which checks the status and zip header, reads the body and decodes
 * it, then notifyListener hands the packet, or null, to the listener. mttEncoded is shared state
 * between reading and sending: a reply flagged mttecr2 sets it, and from then on send asks
 * buildRequest to gzip request bodies.
 */
package com.tencent.mgame.domain.data.search.net;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.qq.jce.wup.UniPacket;
import com.tencent.x5gamesdk.common.http.ResponseBody;
import com.tencent.x5gamesdk.common.http.ConnectionHandler;
import com.tencent.x5gamesdk.common.http.HttpResponse;
import com.tencent.x5gamesdk.common.utils.FileUtils;
import com.tencent.x5gamesdk.tbs.common.database.ClientIdentity;
import com.tencent.x5gamesdk.tbs.common.database.SearchSocketAddress;
import com.tencent.x5gamesdk.common.http.HttpRequest;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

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
        // The search server's address from the settings (the socket's too) wins over the default.
        String address = SearchSocketAddress.getOverride("gateway.example:8080");
        if (TextUtils.isEmpty(address)) {
            this.serverUrl = "http://gateway.example:8080";
        } else {
            this.serverUrl = address.startsWith("http://") ? address : "http://" + address;
        }
        this.connectTimeout = 20000;
        this.readTimeout = 20000;
    }

    /**
     * Gives null for a null or empty body, for a body that gunzips to nothing, or when decoding
     * throws; otherwise a UniPacket decoded as UTF-8 with structs from the MTT package.
     */
    private UniPacket decodePacket(byte[] body, boolean gzip) {
        UniPacket response = null;
        if (body != null) {
            if (body.length >= 1) {
                if (this.mttEncoded) {
                }
                if (gzip) {
                    body = com.tencent.mtt.log.framework.utils.ZipUtil.gunzip(body);
                }
                if (body != null) {
                    if (body.length >= 1) {
                        response = new UniPacket();
                        try {
                            response.setEncodeName("UTF-8");
                            response.setStructPackage("com.tencent.mgame.MTT");
                            response.decode(body);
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
     * True only for a 200 reply whose QQ-S-ZIP header, trimmed, reads gzip in any case.
     */
    private boolean isGzipResponse(HttpResponse httpResponse) {
        if (httpResponse == null || httpResponse.getStatusCode().intValue() != 200) {
            return false;
        }
        String zipFlag = httpResponse.getHeader("QQ-S-ZIP");
        if (TextUtils.isEmpty(zipFlag) || !"gzip".equalsIgnoreCase(zipFlag.trim().toLowerCase())) {
            return false;
        }
        return true;
    }

    /**
     * Non-200 replies and replies without a body stream give null. A QQ-S-Encrypt value of mttecr2
     * sets mttEncoded, which nothing resets, so every later send gzips its body.
     */
    private byte[] readBody(HttpResponse httpResponse) throws IOException {
        if (httpResponse.getStatusCode().intValue() != 200) {
            return null;
        }
        String flag = httpResponse.getHeader("QQ-S-Encrypt");
        if (!TextUtils.isEmpty(flag) && "mttecr2".equalsIgnoreCase(flag.trim().toLowerCase())) {
            this.mttEncoded = true;
        }
        InputStream inputStream;
        ResponseBody body = httpResponse.getBody();
        if (body != null) {
            inputStream = body.getInputStream();
        } else {
            inputStream = null;
        }
        if (inputStream == null) {
            return null;
        }
        ByteBuffer buffer = FileUtils.readAll(inputStream);
        // The buffer's position is taken as the number of bytes read; it becomes both the recorded
        // length and the size of the copy.
        httpResponse.setLength(buffer.position());
        byte[] bodyBuf = new byte[buffer.position()];
        ((Buffer) buffer).position(0);
        buffer.get(bodyBuf);
        // The buffer is handed to FileUtils.recycle only after its bytes are copied out, so bodyBuf does not
        // depend on it afterwards.
        FileUtils.recycle(buffer);
        return bodyBuf;
    }

    UniPacket parseResponse(HttpResponse httpResponse) throws IOException {
        if (httpResponse == null) {
            return null;
        }
        boolean zipEncoded = isGzipResponse(httpResponse);
        byte[] body = readBody(httpResponse);
        return decodePacket(body, zipEncoded);
    }

    /**
     * The keepAlive argument picks gzip: when true the encoded packet is gzipped and the QQ-S-ZIP
     * header tells the server. Browser-style headers and the handler's keepAlive flag are added
     * only while sendBrowserHeaders is true, a flag ConnectionTask also reads for its client.
     */
    protected ConnectionHandler buildRequest(UniPacket request, boolean keepAlive) {
        ConnectionHandler connectionHandler = HttpRequest.createHandler();
        if (this.sendBrowserHeaders) {
            connectionHandler.addHeader("User-Agent", "MQQBrowser");
            connectionHandler.addHeader("Accept", "*/*");
            connectionHandler.keepAlive = true;
        }
        connectionHandler.addHeader("Content-Type", "application/multipart-formdata");
        connectionHandler.addHeader("Q-UA", ClientIdentity.getQua());
        connectionHandler.addHeader("Q-UA2", ClientIdentity.getQua2());
        connectionHandler.addHeader("Q-GUID", com.tencent.x5gamesdk.tbs.common.guid.GuidManager.getInstance().getGuid());
        connectionHandler.setUrl(this.serverUrl);
        connectionHandler.setMethod((byte) 1);
        connectionHandler.addHeader("Connection", "keep-alive");
        byte[] data = request.encode();
        if (keepAlive) {
            connectionHandler.addHeader("QQ-S-ZIP", "gzip");
            data = com.tencent.mtt.log.framework.utils.ZipUtil.gzip(data);
        }
        connectionHandler.setBody(data);
        return connectionHandler;
    }

    /**
     * Quitting the looper drops tasks still queued, and clearing the listener means a task already
     * running reports to nobody; the next send starts a new thread.
     */
    public void stop() {
        if (this.workerThread != null) {
            this.workerThread.getLooper().quit();
            this.workerThread = null;
        }
        this.listener = null;
    }

    /**
     * Starts the worker thread on first use or after stop. If building or posting fails, out of
     * memory included, the listener gets null at once.
     */
    public void send(UniPacket request) {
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

    public void notifyListener(UniPacket response) {
        if (this.listener != null) {
            this.listener.onResponse(response);
        }
    }
}
