package com.tencent.mgame.stubserver;

import com.qq.jce.wup.UniPacket;
import com.tencent.mgame.MTT.QBOpenWebSearchAppInfo;
import com.tencent.mgame.MTT.QBOpenWebSearchAppReq;
import com.tencent.mgame.MTT.QBOpenWebSearchAppRsp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Stands in for the game search server (servant qbopenwebserver, function searchApp), whose
 * address the tree does not have. It speaks both ways the app's search client speaks, on one
 * port: the socket of domain/data/search/net.SocketConnection (frames of a UniPacket, each
 * starting with its 4-byte big-endian length, the length counting itself) and the HTTP fallback
 * of KeepAliveConnection (a POST whose body is the same packet, gzipped when the header QQ-S-ZIP
 * says gzip).
 *
 * The request's stReq holds the keyword at tag 0 (field appId) and the platform at tag 1. The
 * answer, under stRsp, lists the games of the data file whose title contains the keyword
 * (ignoring case) or whose id is the keyword; an empty keyword finds nothing. The data file is
 * read again for every call: {"apps": [{"appId": ..., "title": ..., "url": ...}, ...]}.
 *
 * Run on its own: java com.tencent.mgame.stubserver.SearchServer <search.json> [port], then store
 * 127.0.0.1:<port> as the app's search address (prefs "mgame_proxy_setting",
 * "search_socket_address").
 */
public class SearchServer extends StandInServer<String> {

    private final File dataFile;
    private ServerSocket serverSocket;
    private final List<Socket> clients = Collections.synchronizedList(new ArrayList<Socket>());

    public SearchServer(File dataFile) {
        this.dataFile = dataFile;
    }

    @Override
    public int start(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread acceptThread = new Thread(new Runnable() {
            @Override
            public void run() {
                acceptLoop();
            }
        }, "SearchServer");
        acceptThread.setDaemon(true);
        acceptThread.start();
        return serverSocket.getLocalPort();
    }

    @Override
    public void stop() {
        try {
            if (serverSocket != null) {
                serverSocket.close();
            }
        } catch (IOException e) {
            // closing anyway
        }
        synchronized (clients) {
            for (Socket s : clients) {
                try {
                    s.close();
                } catch (IOException e) {
                    // closing anyway
                }
            }
            clients.clear();
        }
    }

    /** The keywords asked for so far, oldest first. */
    public List<String> getKeywords() {
        return recorded();
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            final Socket socket;
            try {
                socket = serverSocket.accept();
            } catch (IOException e) {
                return;
            }
            clients.add(socket);
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        serve(socket);
                    } catch (IOException e) {
                        // the client went away
                    } finally {
                        clients.remove(socket);
                        try {
                            socket.close();
                        } catch (IOException e) {
                            // closing anyway
                        }
                    }
                }
            }, "SearchServer client");
            t.setDaemon(true);
            t.start();
        }
    }

    private void serve(Socket socket) throws IOException {
        DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
        OutputStream out = socket.getOutputStream();
        in.mark(4);
        byte[] start = new byte[4];
        in.readFully(start);
        in.reset();
        if ("POST".equals(new String(start, StandardCharsets.US_ASCII))) {
            serveHttp(in, out);
            return;
        }
        while (true) {
            int length;
            try {
                length = in.readInt();
            } catch (java.io.EOFException e) {
                return;
            }
            if (length < 4) {
                return;
            }
            byte[] frame = new byte[length];
            ByteBuffer.wrap(frame).putInt(length);
            in.readFully(frame, 4, length - 4);
            out.write(answer(frame));
            out.flush();
        }
    }

    private void serveHttp(InputStream in, OutputStream out) throws IOException {
        String line;
        int contentLength = 0;
        boolean gzip = false;
        readLine(in); // request line
        while (!(line = readLine(in)).isEmpty()) {
            int colon = line.indexOf(':');
            if (colon < 0) {
                continue;
            }
            String name = line.substring(0, colon).trim();
            String value = line.substring(colon + 1).trim();
            if ("Content-Length".equalsIgnoreCase(name)) {
                contentLength = Integer.parseInt(value);
            } else if ("QQ-S-ZIP".equalsIgnoreCase(name)) {
                gzip = "gzip".equalsIgnoreCase(value);
            }
        }
        byte[] body = new byte[contentLength];
        new DataInputStream(in).readFully(body);
        if (gzip) {
            body = gunzip(body);
        }
        byte[] reply = answer(body);
        if (gzip) {
            reply = gzip(reply);
        }
        String head = "HTTP/1.1 200 OK\r\nContent-Type: application/multipart-formdata\r\nContent-Length: "
                + reply.length + "\r\n" + (gzip ? "QQ-S-ZIP: gzip\r\n" : "") + "Connection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.US_ASCII));
        out.write(reply);
        out.flush();
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                line.write(c);
            }
        }
        return new String(line.toByteArray(), StandardCharsets.US_ASCII);
    }

    /** The encoded reply packet for one encoded request packet. */
    private byte[] answer(byte[] packet) throws IOException {
        UniPacket request = new UniPacket();
        request.setEncodeName("UTF-8");
        request.decode(packet);
        UniPacket reply = new UniPacket();
        reply.setEncodeName("UTF-8");
        reply.setRequestId(request.getRequestId());
        reply.setServantName(request.getServantName());
        reply.setFuncName(request.getFuncName());
        if (!"qbopenwebserver".equals(request.getServantName()) || !"searchApp".equals(request.getFuncName())) {
            reply.put("", WupServer.NO_SUCH_FUNCTION);
            return reply.encode();
        }
        QBOpenWebSearchAppReq req;
        try {
            req = request.get("stReq", new QBOpenWebSearchAppReq());
        } catch (Exception e) {
            throw new IOException("stReq is not a search request", e);
        }
        String keyword = req == null || req.appId == null ? "" : req.appId.trim();
        record(keyword);
        QBOpenWebSearchAppRsp rsp = new QBOpenWebSearchAppRsp();
        rsp.resultCode = 0;
        rsp.message = "";
        rsp.searchKey = keyword;
        rsp.apps = search(keyword);
        reply.put("", 0);
        reply.put("stRsp", rsp);
        return reply.encode();
    }

    private ArrayList<QBOpenWebSearchAppInfo> search(String keyword) throws IOException {
        ArrayList<QBOpenWebSearchAppInfo> found = new ArrayList<QBOpenWebSearchAppInfo>();
        if (keyword.isEmpty()) {
            return found;
        }
        String wanted = keyword.toLowerCase(Locale.ROOT);
        JSONArray apps;
        try {
            apps = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8))
                    .optJSONArray("apps");
        } catch (JSONException e) {
            throw new IOException("data file: " + e, e);
        }
        for (int i = 0; apps != null && i < apps.length(); i++) {
            JSONObject app = apps.optJSONObject(i);
            if (app == null) {
                continue;
            }
            String title = app.optString("title", "");
            String appId = app.optString("appId", "");
            if (title.toLowerCase(Locale.ROOT).contains(wanted) || appId.equals(keyword)) {
                QBOpenWebSearchAppInfo info = new QBOpenWebSearchAppInfo();
                info.appId = appId;
                info.title = title;
                info.url = app.optString("url", "");
                found.add(info);
            }
        }
        return found;
    }

    private static byte[] gunzip(byte[] data) throws IOException {
        return new GZIPInputStream(new ByteArrayInputStream(data)).readAllBytes();
    }

    private static byte[] gzip(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream zip = new GZIPOutputStream(out);
        zip.write(data);
        zip.close();
        return out.toByteArray();
    }

    public static void main(String[] args) throws Exception {
        launch(args, "SearchServer <search.json> [port]", "Search stand-in on 127.0.0.1:%d, answering from %s",
                SearchServer::new);
    }
}
