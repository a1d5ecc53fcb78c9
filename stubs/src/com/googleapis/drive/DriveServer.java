// Stand-in for the Google Drive REST v3 service at https://www.googleapis.com/ (the app's
// appDataFolder calls: create, list in pages, get/download with alt=media, delete, multipart upload
// and update).
// Files and folders are stored for real under a directory, one space per signed-in account
// (the token handed out by the GoogleAuthUtil stand-in). Runs on the JDK's HTTP server:
//   java -cp <classpath> com.googleapis.drive.DriveServer <port> <dir>
// and the app is pointed at it with the system property marknote.drive.url=http://127.0.0.1:<port>/
package com.googleapis.drive;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves each request through the synchronized handle, which maps the bearer token to an account,
 * loads that account's item map from its files.json into memory once, and dispatches on path and
 * method. Each change is written back to files.json before the reply, and file bodies are stored
 * beside it, named by id.
 */
public class DriveServer {
    private static final String FOLDER = "application/vnd.google-apps.folder";
    private static final String APP_DATA = "appDataFolder";

    static class Item {
        String kind = "drive#file", id, name, mimeType, createdTime, modifiedTime, md5Checksum;
        List<String> parents;
        Long size;
    }

    private final File root;
    private final HttpServer http;
    private final Gson gson = new Gson();
    private final Map<String, Map<String, Item>> spaces = new HashMap<>();
    /** Files in one listing page when the request names no pageSize; Drive's default is 100. */
    public int pageSize = 100;

    public DriveServer(File root, int port) throws IOException {
        this.root = root;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (Exception e) {
                send(exchange, 500, error(500, String.valueOf(e)));
            } finally {
                exchange.close();
            }
        });
        http.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        DriveServer server = new DriveServer(new File(args.length > 1 ? args[1] : "drive-data"), args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Drive stand-in at " + server.getUrl());
    }

    private synchronized void handle(HttpExchange ex) throws Exception {
        String account = account(ex.getRequestHeaders().getFirst("Authorization"));
        if (account == null) {
            send(ex, 401, error(401, "Invalid Credentials"));
            return;
        }
        Map<String, Item> files = space(account);
        String method = ex.getRequestMethod(), path = ex.getRequestURI().getPath();
        Map<String, String> query = query(ex.getRequestURI().getRawQuery());
        Matcher one = Pattern.compile("/(upload/)?drive/v3/files/([^/]+)").matcher(path);
        String id = one.matches() ? one.group(2) : null;
        Item item = id == null ? null : files.get(id);
        if (id != null && item == null) {
            send(ex, 404, error(404, "File not found: " + id + "."));
        } else if (path.equals("/drive/v3/files") && method.equals("GET")) {
            List<Item> list = new ArrayList<>();
            // Only an 'X' in parents term of q is honored; Drive's other query terms, such as
            // trashed or name filters, are ignored here rather than applied.
            Matcher in = Pattern.compile("'([^']+)' in parents").matcher(query.getOrDefault("q", ""));
            String parent = in.find() ? in.group(1) : null;
            for (Item f : files.values()) {
                if (parent == null || f.parents.contains(parent)) list.add(f);
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("kind", "drive#fileList");
            result.put("incompleteSearch", false);
            // The page token is a plain list offset, where Drive hands out opaque tokens, and
            // pageSize has no upper limit here, while Drive allows 1 to 1000.
            int from = Integer.parseInt(query.getOrDefault("pageToken", "0"));
            int to = Math.min(list.size(), from + Integer.parseInt(query.getOrDefault("pageSize", String.valueOf(pageSize))));
            // Files are listed with every stored field whatever the fields parameter asks for,
            // unlike Drive's default of kind, id, name and mimeType.
            result.put("files", list.subList(from, to));
            if (to < list.size()) result.put("nextPageToken", String.valueOf(to));
            send(ex, 200, gson.toJson(result));
        } else if (path.equals("/drive/v3/files") && method.equals("POST")) {
            Item created = newItem(files, gson.fromJson(new String(body(ex), StandardCharsets.UTF_8), JsonObject.class));
            save(account);
            send(ex, 200, brief(created));
        } else if (path.equals("/upload/drive/v3/files") && method.equals("POST")) {
            List<byte[][]> parts = parts(ex);
            Item created = newItem(files, gson.fromJson(new String(parts.get(0)[1], StandardCharsets.UTF_8), JsonObject.class));
            write(account, created, parts.get(1));
            save(account);
            send(ex, 200, brief(created));
        } else if (one.group(1) != null && method.equals("PATCH")) {
            List<byte[][]> parts = parts(ex);
            JsonObject meta = gson.fromJson(new String(parts.get(0)[1], StandardCharsets.UTF_8), JsonObject.class);
            if (meta.has("name")) item.name = meta.get("name").getAsString();
            item.modifiedTime = meta.has("modifiedTime") ? meta.get("modifiedTime").getAsString() : now();
            write(account, item, parts.get(1));
            save(account);
            send(ex, 200, brief(item));
        } else if (method.equals("GET") && "media".equals(query.get("alt"))) {
            File content = content(account, id);
            send(ex, 200, content.exists() ? Files.readAllBytes(content.toPath()) : new byte[0]);
        } else if (method.equals("GET")) {
            send(ex, 200, gson.toJson(item));
        } else if (method.equals("DELETE")) {
            delete(account, files, id);
            save(account);
            send(ex, 204, null);
        } else {
            send(ex, 404, error(404, "Not Found"));
        }
    }

    private String account(String authorization) {
        // Unlike Drive, which checks OAuth tokens, any header of Bearer local. followed by
        // URL-safe Base64 is accepted, and its decoded text becomes the account.
        if (authorization == null || !authorization.startsWith("Bearer local.")) return null;
        try {
            return new String(Base64.getUrlDecoder().decode(authorization.substring("Bearer local.".length())), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private File dir(String account) {
        return new File(root, Base64.getUrlEncoder().withoutPadding().encodeToString(account.getBytes(StandardCharsets.UTF_8)));
    }

    private File content(String account, String id) {
        return new File(dir(account), id);
    }

    private Map<String, Item> space(String account) throws IOException {
        Map<String, Item> files = spaces.get(account);
        if (files == null) {
            File index = new File(dir(account), "files.json");
            files = index.exists() ? gson.fromJson(new String(Files.readAllBytes(index.toPath()), StandardCharsets.UTF_8),
                    new TypeToken<LinkedHashMap<String, Item>>() {}.getType()) : new LinkedHashMap<>();
            spaces.put(account, files);
        }
        return files;
    }

    private void save(String account) throws IOException {
        File dir = dir(account);
        dir.mkdirs();
        Files.write(new File(dir, "files.json").toPath(), gson.toJson(spaces.get(account)).getBytes(StandardCharsets.UTF_8));
    }

    private Item newItem(Map<String, Item> files, JsonObject meta) {
        Item item = new Item();
        item.id = UUID.randomUUID().toString().replace("-", "");
        item.name = meta.has("name") ? meta.get("name").getAsString() : "Untitled";
        item.mimeType = meta.has("mimeType") ? meta.get("mimeType").getAsString() : null;
        item.parents = new ArrayList<>();
        if (meta.has("parents")) meta.getAsJsonArray("parents").forEach(p -> item.parents.add(p.getAsString()));
        if (item.parents.isEmpty()) item.parents.add(APP_DATA);
        item.createdTime = now();
        item.modifiedTime = meta.has("modifiedTime") ? meta.get("modifiedTime").getAsString() : item.createdTime;
        files.put(item.id, item);
        return item;
    }

    private void write(String account, Item item, byte[][] part) throws Exception {
        byte[] bytes = part[1];
        File dir = dir(account);
        dir.mkdirs();
        Files.write(content(account, item.id).toPath(), bytes);
        if (item.mimeType == null) {
            Matcher type = Pattern.compile("(?im)^content-type:\\s*([^;\\r\\n]+)").matcher(new String(part[0], StandardCharsets.UTF_8));
            item.mimeType = type.find() ? type.group(1).trim() : "application/octet-stream";
        }
        item.size = (long) bytes.length;
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) md5.append(String.format("%02x", b));
        item.md5Checksum = md5.toString();
    }

    private void delete(String account, Map<String, Item> files, String id) {
        for (Item child : new ArrayList<>(files.values())) {
            if (child.parents.contains(id)) delete(account, files, child.id);
        }
        files.remove(id);
        content(account, id).delete();
    }

    /** The parts of a multipart/related body, each as {headers, content}. */
    private List<byte[][]> parts(HttpExchange ex) throws IOException {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(ex.getRequestHeaders().getFirst("Content-Type"));
        if (!m.find()) throw new IOException("No multipart boundary");
        byte[] body = body(ex), delimiter = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        List<byte[][]> parts = new ArrayList<>();
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, start);
            if (next < 0) break;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            byte[] headers = java.util.Arrays.copyOfRange(body, start, headersEnd);
            byte[] content = java.util.Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            parts.add(new byte[][]{headers, content});
            at = next;
        }
        if (parts.size() < 2) throw new IOException("Expected metadata and media parts");
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] body(HttpExchange ex) throws IOException {
        return ex.getRequestBody().readAllBytes();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private String brief(Item item) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("kind", item.kind);
        map.put("id", item.id);
        map.put("name", item.name);
        map.put("mimeType", item.mimeType);
        return gson.toJson(map);
    }

    private static String error(int code, String message) {
        return "{\"error\":{\"code\":" + code + ",\"message\":" + new Gson().toJson(message) + "}}";
    }

    private static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    private static void send(HttpExchange ex, int code, Object body) throws IOException {
        byte[] bytes = body == null ? null : body instanceof byte[] ? (byte[]) body : ((String) body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Cache-Control", "no-cache, no-store, max-age=0, must-revalidate");
        ex.getResponseHeaders().set("Content-Type", body instanceof String ? "application/json; charset=UTF-8" : "application/octet-stream");
        ex.sendResponseHeaders(code, bytes == null ? -1 : bytes.length);
        if (bytes != null) try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }
}
