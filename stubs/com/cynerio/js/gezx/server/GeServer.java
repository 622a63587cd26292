// Stand-in for the app's HTTP service (the real one cannot be had here): a small server on
// loopback (JDK com.sun.net.httpserver) that answers the app's requests as the app codes and reads
// them, written from the app's request classes and the screens that use them. GeService does the
// work; this class is the HTTP side.
package com.cynerio.js.gezx.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.cynerio.base.lib.http.UtilCode;
import com.cynerio.js.gezx.util.FileUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The service on 127.0.0.1 (port 18080 unless told otherwise), at the address of the string
 * resource http_url (http://127.0.0.1:18080/gezx).
 * <ul>
 * <li>POST {@code /gezx/<package after api>/<Class>}: the body is UtilCode.encode of
 * "productId=..&amp;...&amp;paramMethod=&lt;Class&gt;&amp;paramContent=&lt;json&gt;"; the answer is
 * UtilCode.encode of {"rspCode","rspMsg","rspData","oprTime"} with rspData the answer JSON as text
 * ("" for none). rspCode "0000" is success, "9004" a missing or ended session; any other code is an
 * error whose rspMsg says what is wrong.</li>
 * <li>POST {@code /gezx/Uploadimg}, {@code /gezx/UploadDoc}: multipart, the file in a part with a
 * filename. Uploadimg answers coded as above (its callers read it through CallBack(handler)) with
 * {"imageId": id}; UploadDoc answers the same JSON un-coded (its caller reads it through
 * CallBack(handler, true)) with {"fileId": full address of the file}.</li>
 * <li>GET {@code /gezx/file/<id>}, and {@code .../viewimg?imgKey=<id>} (the path the app's image
 * viewer addresses use): the stored file.</li>
 * </ul>
 * Tests start it in-process with {@link #start(int)} and stop it with {@link #stop()}; the start
 * command runs {@link #main(String[])}.
 */
public class GeServer {

    public static final int DEFAULT_PORT = 18080;
    /** Path of the service, as in http_url. */
    public static final String ROOT = "/gezx";
    /** Largest upload taken. */
    private static final int MAX_UPLOAD = 20 * 1024 * 1024;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /**
     * System property gezx.server.token.&lt;port&gt;: the token that stops the server running on the
     * port, so that a start from another class loader of this JVM (Robolectric has its own) can
     * take the port over.
     */
    private static final String TOKEN_KEY = "gezx.server.token.";
    private static final String STOP_PATH = ROOT + "/__stop";
    private static final String TOKEN_HEADER = "X-GeServer-Token";

    private static GeServer current;

    private final HttpServer http;
    private final ExecutorService workers;
    private final GeService service;
    private final String host;
    private final int port;
    private final String token = UUID.randomUUID().toString();
    private boolean stopped;

    private GeServer(int port, GeService service) throws IOException {
        this.service = service;
        InetAddress loopback = InetAddress.getLoopbackAddress();
        this.host = loopback.getHostAddress();
        http = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        workers = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "GeServer-worker");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(workers);
        http.createContext("/", this::handle);
        http.start();
        this.port = http.getAddress().getPort();
    }

    /**
     * Starts the service on 127.0.0.1:port with the state of the seed file (port 0: any free
     * port), or returns the one this class already runs on that port. A server left running on the
     * port by another class loader of this JVM is stopped first.
     */
    public static synchronized GeServer start(int port) {
        if (current != null) {
            if (port == 0 || current.getPort() == port) {
                return current;
            }
            current.stop();
        }
        if (port != 0) {
            stopOther(port);
        }
        GeService service = GeService.fromSeed();
        IOException failure = null;
        for (int attempt = 0; attempt < 20 && current == null; attempt++) {
            try {
                current = new GeServer(port, service);
            } catch (IOException e) {
                failure = e;
                pause(100); // the port may still be closing
            }
        }
        if (current == null) {
            throw new UncheckedIOException("GeServer cannot listen on port " + port, failure);
        }
        System.setProperty(TOKEN_KEY + current.getPort(), current.token);
        log("listening on " + current.baseUrl());
        return current;
    }

    /** Asks a server that another class loader of this JVM left on the port to stop. */
    private static void stopOther(int port) {
        String token = System.getProperty(TOKEN_KEY + port);
        if (token == null) {
            return;
        }
        try {
            URL url = new URL("http", InetAddress.getLoopbackAddress().getHostAddress(), port, STOP_PATH);
            HttpURLConnection c = (HttpURLConnection) url.openConnection();
            c.setRequestMethod("POST");
            c.setRequestProperty(TOKEN_HEADER, token);
            c.setConnectTimeout(2000);
            c.setReadTimeout(2000);
            c.getResponseCode();
            c.disconnect();
        } catch (IOException e) {
            // nothing answers there any more
        }
        System.getProperties().remove(TOKEN_KEY + port, token);
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The server started by {@link #start(int)} and not stopped, or null. */
    public static synchronized GeServer current() {
        return current;
    }

    /** Stops listening; the state is dropped (a new start reads the seed again). */
    public void stop() {
        synchronized (GeServer.class) {
            if (stopped) {
                return;
            }
            stopped = true;
            http.stop(0);
            workers.shutdownNow();
            System.getProperties().remove(TOKEN_KEY + port, token);
            if (current == this) {
                current = null;
            }
            log("stopped");
        }
    }

    public int getPort() {
        return port;
    }

    /** http://127.0.0.1:port/gezx, the value http_url must have. */
    public String baseUrl() {
        return "http://" + host + ":" + getPort() + ROOT;
    }

    public GeService service() {
        return service;
    }

    /** The SMS code last sent to the phone (also printed to the log), or null. */
    public String codeFor(String phone) {
        return service.codeFor(phone);
    }

    /** Ends a session: the next request that needs it is answered 9004. */
    public void endSession(String sessionId) {
        service.endSession(sessionId);
    }

    /**
     * Start command: {@code java -cp <class path> com.cynerio.js.gezx.server.GeServer [port]}; the
     * port is the argument, else the system property gezx.port, else 18080. Runs until stopped.
     */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0].trim()) : Integer.getInteger("gezx.port", DEFAULT_PORT);
        GeServer server = start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getRawPath();
            if ("GET".equals(method) || "HEAD".equals(method)) {
                serveFile(ex, path);
            } else if (!"POST".equals(method)) {
                text(ex, 405, "method not allowed");
            } else if (!path.startsWith(ROOT + "/")) {
                text(ex, 404, "not found");
            } else if (path.equals(STOP_PATH)) {
                if (token.equals(ex.getRequestHeaders().getFirst(TOKEN_HEADER))) {
                    text(ex, 200, "stopping");
                    new Thread(this::stop, "GeServer-stop").start();
                } else {
                    text(ex, 403, "forbidden");
                }
            } else {
                String name = path.substring(path.lastIndexOf('/') + 1);
                byte[] body = GeService.readAll(ex.getRequestBody());
                if ("Uploadimg".equals(name)) {
                    upload(ex, body, true);
                } else if ("UploadDoc".equals(name)) {
                    upload(ex, body, false);
                } else {
                    api(ex, name, body);
                }
            }
        } catch (Exception e) {
            log("failed: " + e);
            try {
                text(ex, 500, "server error");
            } catch (IOException | RuntimeException ignored) {
                // the answer had already begun
            }
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String name, byte[] body) throws IOException {
        String coded = new String(body, StandardCharsets.UTF_8).trim();
        String plain = coded.isEmpty() ? null : UtilCode.decode(coded);
        if (plain == null) {
            answer(ex, name, GeService.BAD_REQUEST, "请求无法解码", null, true);
            return;
        }
        String paramMethod = param(plain, "paramMethod");
        if (paramMethod != null && !paramMethod.isEmpty() && !paramMethod.equals(name)) {
            answer(ex, name, GeService.BAD_REQUEST, "接口名与地址不符：" + paramMethod, null, true);
            return;
        }
        // paramContent is the last parameter and may hold '&' and '=' itself.
        int at = plain.indexOf("paramContent=");
        String content = at < 0 ? "" : plain.substring(at + "paramContent=".length()).trim();
        JSONObject p;
        try {
            p = content.isEmpty() ? new JSONObject() : JSON.parseObject(content);
        } catch (JSONException e) {
            answer(ex, name, GeService.BAD_REQUEST, "请求内容不是有效的JSON", null, true);
            return;
        }
        if (p == null) {
            p = new JSONObject();
        }
        try {
            Object data = service.call(name, p, base(ex));
            answer(ex, name, GeService.OK, "成功", data, true);
        } catch (GeService.ApiError e) {
            answer(ex, name, e.code, e.getMessage(), null, true);
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer(ex, name, "9999", "服务器内部错误", null, true);
        }
    }

    /** Value of a parameter of the form string (not paramContent, which is taken whole). */
    private static String param(String form, String key) {
        int end = form.indexOf("&paramContent=");
        String head = end < 0 ? form : form.substring(0, end);
        for (String pair : head.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(key)) {
                return pair.substring(eq + 1);
            }
        }
        return null;
    }

    private void upload(HttpExchange ex, byte[] body, boolean image) throws IOException {
        String name = image ? "Uploadimg" : "UploadDoc";
        if (body.length > MAX_UPLOAD) {
            answer(ex, name, GeService.BAD_REQUEST, "文件过大，请上传20MB以内的文件", null, image);
            return;
        }
        Multipart.Part part = Multipart.filePart(ex.getRequestHeaders().getFirst("Content-Type"), body);
        if (part == null || part.data.length == 0) {
            answer(ex, name, GeService.BAD_REQUEST, "请选择要上传的文件", null, image);
            return;
        }
        String type = part.contentType;
        String sniffed = Multipart.imageType(part.data);
        if (sniffed != null && (type == null || !type.startsWith("image/"))) {
            type = sniffed;
        }
        if (image && sniffed == null && !GeService.contentTypeOf(part.filename).startsWith("image/")
                && (type == null || !type.startsWith("image/"))) {
            answer(ex, name, GeService.BAD_REQUEST, "只能上传图片", null, true);
            return;
        }
        String id = service.storeFile(part.filename, type, part.data);
        JSONObject data = new JSONObject(true);
        if (image) {
            // Its callers put the image viewer prefix in front of it: the bare id.
            data.put("imageId", id);
        } else {
            // Its caller downloads from it as it is: the full address.
            data.put("fileId", GeService.link(base(ex), id));
            data.put("fileName", part.filename);
            data.put("fileSize", FileUtils.formatFileSize(part.data.length));
        }
        answer(ex, name, GeService.OK, "上传成功", data, image);
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        String id = null;
        if (path.startsWith(ROOT + "/file/")) {
            id = decode(path.substring((ROOT + "/file/").length()));
        } else if (path.endsWith("/viewimg")) {
            id = query(ex.getRequestURI().getRawQuery(), "imgKey");
        }
        GeService.StoredFile f = id == null ? null : service.file(GeService.fileIdOf(id));
        if (f == null) {
            text(ex, 404, "not found");
            return;
        }
        ex.getResponseHeaders().set("Content-Type", f.contentType);
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(f.data.length));
            ex.sendResponseHeaders(200, -1);
            return;
        }
        ex.sendResponseHeaders(200, f.data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(f.data);
        }
    }

    /** The service address as this client reached it, for the file addresses in answers. */
    private String base(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Host");
        if (h == null || h.trim().isEmpty()) {
            h = host + ":" + getPort();
        }
        return "http://" + h.trim() + ROOT;
    }

    private void answer(HttpExchange ex, String name, String code, String msg, Object data, boolean coded)
            throws IOException {
        JSONObject o = new JSONObject(true);
        o.put("rspCode", code);
        o.put("rspMsg", msg);
        o.put("rspData", data == null ? "" : JSON.toJSONString(data, SerializerFeature.DisableCircularReferenceDetect));
        o.put("oprTime", LocalDateTime.now().format(TIME));
        String json = JSON.toJSONString(o, SerializerFeature.DisableCircularReferenceDetect);
        String out = coded ? UtilCode.encode(json) : json;
        if (!GeService.OK.equals(code)) {
            log(name + " -> " + code + " " + msg);
        }
        byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type",
                coded ? "text/plain; charset=utf-8" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static void text(HttpExchange ex, int status, String msg) throws IOException {
        byte[] bytes = msg.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static String query(String rawQuery, String key) {
        if (rawQuery == null) {
            return null;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && decode(pair.substring(0, eq)).equals(key)) {
                return decode(pair.substring(eq + 1));
            }
        }
        return null;
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static void log(String msg) {
        System.out.println("GeServer " + msg);
    }
}
