// Stand-in for the app's backend server, which can't be had here: its HTTP side: listens on 127.0.0.1, reads the request's params and answers in JSON.
package com.e1858.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

/**
 * Stands in for the app's backend server (Constants.serverUrl), which cannot be had: a small HTTP
 * server on 127.0.0.1 that answers every path the app calls from in-memory state seeded from
 * stubs/server/seed.json (system property stub.data). This class is the HTTP plumbing: it reads
 * params from the query string, url-encoded and multipart bodies, serves the H5 pages, generated
 * pictures (img/...png) and uploaded files, and hands the app paths to Backend.
 * Run alone: mvn -q test-compile exec:java -Dexec.classpathScope=test
 * -Dexec.mainClass=com.e1858.stubserver.StubServer [-Dstub.port=8086]
 */
public class StubServer {

    static {
        System.setProperty("java.awt.headless", "true");
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;
    private final ExecutorService pool;
    private final Backend backend;
    private final String baseUrl;
    private final List<String> log = Collections.synchronizedList(new ArrayList<String>());
    private final Map<String, byte[]> pictures = new ConcurrentHashMap<>();

    private StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        backend = new Backend(Model.load(System.getProperty("stub.data", "stubs/server/seed.json")), baseUrl, this::log);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::serve);
        server.start();
    }

    /** Starts a server with fresh seeded state; port 0 takes any free port. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** "http://127.0.0.1:<port>/", the value for the app's Constants.serverUrl. */
    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** The last verify code sent to the phone for the type (1 register, 2 forgot, 3 change), or null. */
    public String lastCode(String phone, int type) {
        return backend.lastCode(phone, type);
    }

    /** The server's log lines so far: requests and "verify code <phone> <type> <code>" lines. */
    public List<String> log() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    private void log(String line) {
        log.add(line);
        System.out.println(line);
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer s = start(Integer.getInteger("stub.port", 8086));
        System.out.println("stub server listening at " + s.baseUrl());
        Thread.currentThread().join();
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String path = uri.getPath() == null ? "" : uri.getPath();
            if (uri.getScheme() == null && uri.getAuthority() != null) {
                path = "/" + uri.getAuthority() + path;    // "//H5/x.html" parses as authority "H5"
            }
            path = path.replaceAll("/{2,}", "/");
            if (path.startsWith("/")) {
                path = path.substring(1);
            }
            if (path.startsWith("H5/") && path.endsWith(".html")) {
                String html = backend.page(path.substring(3, path.length() - 5));
                send(ex, html == null ? 404 : 200, "text/html; charset=utf-8",
                        (html == null ? "<h1>404</h1>" : html).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("img/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", pictures.computeIfAbsent(path, StubServer::png));
            } else if (path.startsWith("upload/")) {
                Backend.Part p = backend.uploaded(path);
                if (p == null) {
                    send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, imageType(p), p.data);
                }
            } else {
                Map<String, String> params = new LinkedHashMap<>();
                List<Backend.Part> files = new ArrayList<>();
                readParams(ex, params, files);
                Map<String, Object> answer = backend.call(path, params, files);
                if (answer == null) {
                    answer = Backend.fail("接口不存在：" + path);
                    sendJson(ex, 404, answer);
                } else {
                    sendJson(ex, 200, answer);
                }
                log(ex.getRequestMethod() + " /" + path + " " + answer.get("respStatus")
                        + (answer.containsKey("error") ? " " + answer.get("error") : ""));
            }
        } catch (Exception e) {
            e.printStackTrace();
            sendJson(ex, 500, Backend.fail("服务器内部错误"));
        } finally {
            ex.close();
        }
    }

    private void sendJson(HttpExchange ex, int code, Map<String, Object> answer) throws IOException {
        send(ex, code, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            ex.getResponseBody().write(body);
        }
    }

    private static String imageType(Backend.Part p) {
        if (p.contentType != null && p.contentType.startsWith("image/")) {
            return p.contentType;
        }
        String name = p.filename == null ? "" : p.filename.toLowerCase();
        return name.endsWith(".png") ? "image/png" : name.endsWith(".gif") ? "image/gif" : "image/jpeg";
    }

    /** Query string, then the body: multipart (text parts as params), JSON (as "json") or url-encoded. */
    private static void readParams(HttpExchange ex, Map<String, String> params, List<Backend.Part> files) throws IOException {
        parseForm(ex.getRequestURI().getRawQuery(), params);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (type.toLowerCase().startsWith("multipart/") && boundary.find()) {
            parseMultipart(body, boundary.group(1), params, files);
        } else if (type.toLowerCase().contains("json")) {
            params.put("json", new String(body, StandardCharsets.UTF_8));
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
    }

    private static void parseForm(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static final Pattern NAME = Pattern.compile(";\\s*name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile(";\\s*filename=\"([^\"]*)\"");
    private static final Pattern PART_TYPE = Pattern.compile("(?im)^content-type:\\s*(\\S+)");

    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params, List<Backend.Part> files) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int headersEnd = indexOf(body, headerEnd, start);
            if (headersEnd >= 0 && headersEnd < next) {
                String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
                byte[] data = Arrays.copyOfRange(body, headersEnd + 4, Math.max(headersEnd + 4, next - 2));
                Matcher name = NAME.matcher(headers);
                Matcher filename = FILENAME.matcher(headers);
                Matcher partType = PART_TYPE.matcher(headers);
                String n = name.find() ? name.group(1) : "";
                if (filename.find()) {
                    files.add(new Backend.Part(n, filename.group(1), partType.find() ? partType.group(1) : null, data));
                } else {
                    params.put(n, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** A small solid-colour PNG; the colour comes from the path's hash. */
    private static byte[] png(String path) {
        int h = path.hashCode();
        int rgb = Color.HSBtoRGB((h & 0xffff) / 65536f, 0.35f + ((h >>> 16) & 0xff) / 1024f, 0.85f);
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                img.setRGB(x, y, rgb);
            }
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
