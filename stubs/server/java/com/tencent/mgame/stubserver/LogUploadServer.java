package com.tencent.mgame.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Stands in for the log-collection server that the log SDK (com.tencent.mtt.log, UploadUtil)
 * uploads to; the tree has no address for it. It speaks what UploadTask sends: a POST whose body
 * is the zip archive and whose headers carry the LogConstant fields (guid, version, filter,
 * project, bbsId, time, filename, alicebo), URL-encoded.
 *
 * Each upload is kept under the given folder: the archive as its filename field says, and the
 * fields beside it in name.fields (a properties file). It answers the status that setStatus
 * sets (200 unless told otherwise) on 127.0.0.1.
 *
 * Run on its own: java com.tencent.mgame.stubserver.LogUploadServer <folder> [port]; then set
 * the LogSDKSettings key key_log_upload_url to http://127.0.0.1:<port>/upload.
 */
public class LogUploadServer {

    /** The form fields, as LogConstant names them. */
    public static final String[] FIELDS = {"guid", "version", "filter", "project", "bbsId", "time", "filename", "alicebo"};

    /** One upload as it arrived. */
    public static class Upload {
        public final Map<String, String> fields;
        public final File file;

        Upload(Map<String, String> fields, File file) {
            this.fields = fields;
            this.file = file;
        }
    }

    private final File dir;
    private final List<Upload> uploads = Collections.synchronizedList(new ArrayList<Upload>());
    private volatile int status = 200;
    private HttpServer server;

    public LogUploadServer(File dir) {
        this.dir = dir;
    }

    /** Starts on 127.0.0.1 at the port (0: any free port) and returns the port. */
    public int start(int port) throws IOException {
        dir.mkdirs();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                receive(exchange);
            }
        });
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** The HTTP status of the following answers, e.g. 500 to refuse uploads. */
    public void setStatus(int status) {
        this.status = status;
    }

    /** What arrived so far, oldest first. */
    public List<Upload> getUploads() {
        synchronized (uploads) {
            return new ArrayList<Upload>(uploads);
        }
    }

    private void receive(HttpExchange exchange) throws IOException {
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                answer(exchange, 405, "POST only");
                return;
            }
            Map<String, String> fields = new LinkedHashMap<String, String>();
            for (String name : FIELDS) {
                String value = exchange.getRequestHeaders().getFirst(name);
                if (value != null) {
                    fields.put(name, URLDecoder.decode(value, "UTF-8"));
                }
            }
            String name = fields.get("filename");
            name = name == null ? "" : new File(name).getName();
            if (name.length() == 0) {
                name = "upload-" + (uploads.size() + 1) + ".zip";
            }
            File file = new File(dir, uploads.size() + 1 + "-" + name);
            try (InputStream in = exchange.getRequestBody(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            }
            Properties props = new Properties();
            props.putAll(fields);
            try (Writer w = new OutputStreamWriter(new FileOutputStream(new File(dir, file.getName() + ".fields")), "UTF-8")) {
                props.store(w, "log upload fields");
            }
            uploads.add(new Upload(fields, file));
            answer(exchange, status, status == 200 ? "ok" : "refused");
        } finally {
            exchange.close();
        }
    }

    private static void answer(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes("UTF-8");
        exchange.sendResponseHeaders(code, bytes.length);
        exchange.getResponseBody().write(bytes);
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: LogUploadServer <folder> [port]");
            System.exit(2);
        }
        LogUploadServer s = new LogUploadServer(new File(args[0]));
        int port = s.start(args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("log upload stand-in on http://127.0.0.1:" + port + "/upload, keeping uploads in " + args[0]);
    }
}
