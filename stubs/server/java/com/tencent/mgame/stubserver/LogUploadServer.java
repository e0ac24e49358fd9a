package com.tencent.mgame.stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URLDecoder;
import java.nio.file.Files;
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
public class LogUploadServer extends StandInHttpServer<LogUploadServer.Upload> {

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
    private volatile int status = 200;

    public LogUploadServer(File dir) {
        this.dir = dir;
    }

    @Override
    public int start(int port) throws IOException {
        dir.mkdirs();
        return super.start(port);
    }

    /** The HTTP status of the following answers, e.g. 500 to refuse uploads. */
    public void setStatus(int status) {
        this.status = status;
    }

    /** What arrived so far, oldest first. */
    public List<Upload> getUploads() {
        return recorded();
    }

    @Override
    protected void receive(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 405, null, "POST only");
            return;
        }
        Map<String, String> fields = new LinkedHashMap<String, String>();
        for (String name : FIELDS) {
            String value = exchange.getRequestHeaders().getFirst(name);
            if (value != null) {
                fields.put(name, URLDecoder.decode(value, "UTF-8"));
            }
        }
        int number = recorded().size() + 1;
        String name = fields.get("filename");
        name = name == null ? "" : new File(name).getName();
        if (name.length() == 0) {
            name = "upload-" + number + ".zip";
        }
        File file = new File(dir, number + "-" + name);
        Files.write(file.toPath(), exchange.getRequestBody().readAllBytes());
        Properties props = new Properties();
        props.putAll(fields);
        try (Writer w = new OutputStreamWriter(new FileOutputStream(new File(dir, file.getName() + ".fields")), "UTF-8")) {
            props.store(w, "log upload fields");
        }
        record(new Upload(fields, file));
        send(exchange, status, null, status == 200 ? "ok" : "refused");
    }

    public static void main(String[] args) throws Exception {
        launch(args, "LogUploadServer <folder> [port]", "log upload stand-in on http://127.0.0.1:%d/upload, keeping uploads in %s",
                LogUploadServer::new);
    }
}
