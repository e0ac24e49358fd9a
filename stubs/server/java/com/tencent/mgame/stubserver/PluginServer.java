package com.tencent.mgame.stubserver;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stands in for the plugin list server and the plugin package downloads of the plugin service
 * (x5gamesdk.common.plugin.PluginBinder). It answers from a data folder:
 *
 * GET /plugins.json: the list in the folder's plugins.json, {"plugins":[{"packageName", "name",
 * "version", "file"}]}, with "url" set to files/<file> and "md5" and "size" filled in from the
 * package unless the entry sets them (a wrong "md5" makes the app refuse the package).
 *
 * GET /files/<file>: the file, or a folder of the data folder as a zip made on the fly (entries
 * in name order, fixed times, so its MD5 stays the same). A "Range: bytes=N-" request gets the
 * rest from N (206), as the download engine asks when it goes on with a part-written file.
 *
 * Run on its own: java com.tencent.mgame.stubserver.PluginServer <folder> [port]; then set the
 * TbsSettings key plugin_list_url (preferences "tbs_settings") to
 * http://127.0.0.1:<port>/plugins.json.
 */
public class PluginServer extends StandInHttpServer<String> {

    private final File dir;

    public PluginServer(File dir) {
        this.dir = dir;
    }

    /** "path" or "path range" of each request so far, oldest first. */
    public List<String> getRequests() {
        return recorded();
    }

    @Override
    protected void receive(HttpExchange exchange) throws IOException {
        try {
            serve(exchange);
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e));
        }
    }

    private void serve(HttpExchange exchange) throws IOException, JSONException {
        String path = URLDecoder.decode(exchange.getRequestURI().getRawPath(), "UTF-8");
        String range = exchange.getRequestHeaders().getFirst("Range");
        record(range == null ? path : path + " " + range);
        if (path.equals("/plugins.json")) {
            send(exchange, 200, "application/json", list());
        } else if (path.startsWith("/files/")) {
            byte[] data = read(path.substring("/files/".length()));
            if (data == null) {
                send(exchange, 404, "text/plain", "no such file");
            } else {
                sendFile(exchange, data, range);
            }
        } else {
            send(exchange, 404, "text/plain", "unknown path");
        }
    }

    private String list() throws IOException, JSONException {
        File file = new File(dir, "plugins.json");
        JSONObject data = new JSONObject(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        JSONArray plugins = data.getJSONArray("plugins");
        for (int i = 0; i < plugins.length(); i++) {
            JSONObject plugin = plugins.getJSONObject(i);
            String name = plugin.getString("file");
            plugin.put("url", "files/" + name);
            byte[] bytes = read(name);
            if (bytes != null) {
                if (!plugin.has("md5")) {
                    plugin.put("md5", md5(bytes));
                }
                if (!plugin.has("size")) {
                    plugin.put("size", bytes.length);
                }
            }
        }
        return data.toString();
    }

    /** The file or, for a folder, its zip; null when neither is there or the name leaves dir. */
    private byte[] read(String name) throws IOException {
        File file = new File(dir, name);
        if (!file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
            return null;
        }
        if (file.isFile()) {
            return Files.readAllBytes(file.toPath());
        }
        if (file.isDirectory()) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            ZipOutputStream zip = new ZipOutputStream(buffer);
            addToZip(zip, file, "");
            zip.close();
            return buffer.toByteArray();
        }
        return null;
    }

    private static void addToZip(ZipOutputStream zip, File folder, String prefix) throws IOException {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory()) {
                addToZip(zip, file, prefix + file.getName() + "/");
            } else {
                ZipEntry entry = new ZipEntry(prefix + file.getName());
                entry.setTime(0);
                zip.putNextEntry(entry);
                zip.write(Files.readAllBytes(file.toPath()));
                zip.closeEntry();
            }
        }
    }

    private static void sendFile(HttpExchange exchange, byte[] data, String range) throws IOException {
        Headers headers = exchange.getResponseHeaders();
        headers.set("Accept-Ranges", "bytes");
        headers.set("ETag", "\"" + md5(data) + "\"");
        headers.set("Content-Type", "application/octet-stream");
        int from = 0;
        if (range != null && range.startsWith("bytes=") && range.endsWith("-")) {
            try {
                from = Integer.parseInt(range.substring(6, range.length() - 1));
            } catch (NumberFormatException e) {
                from = 0;
            }
            if (from >= data.length) {
                headers.set("Content-Range", "bytes */" + data.length);
                exchange.sendResponseHeaders(416, -1);
                return;
            }
            headers.set("Content-Range", "bytes " + from + "-" + (data.length - 1) + "/" + data.length);
        }
        exchange.sendResponseHeaders(from > 0 ? 206 : 200, data.length - from);
        OutputStream out = exchange.getResponseBody();
        out.write(data, from, data.length - from);
        out.flush();
    }

    static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws Exception {
        launch(args, "PluginServer <folder> [port]", "plugin server stand-in on http://127.0.0.1:%d/plugins.json, serving %s",
                PluginServer::new);
    }
}
