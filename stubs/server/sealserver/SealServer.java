package sealserver;

import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.util.MD5Util;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend, which can't be had: a small working server on the JDK's HttpServer,
 * on loopback, holding its state in memory while it runs. It serves every host the app names
 * (URL_HOST /sealApp, DATA_URL /sealdata, DATA_URL_CODE /pidCode, the OA /website pages) on one port;
 * start() points the app at it through the system property seal.server that constants/Urls reads.
 * Replies use the app's envelope {"code":0,"m":...,payload}; signed requests (valid/validMd5, md5/data)
 * are checked with the app's own MD5 signing, and their replies URL-encoded as the app decodes them.
 */
public class SealServer {

    /** One endpoint: computes the reply body from the request and the stored state. */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** A reply that is not the JSON envelope (a page, a file). */
    public static class Raw {
        final String type;
        final byte[] body;

        public Raw(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    /** Thrown by a handler to answer with an error code and message. */
    public static class Fail extends Exception {
        final int code;

        public Fail(int code, String m) {
            super(m);
            this.code = code;
        }
    }

    public static class Upload {
        public final String name;
        public final byte[] bytes;

        Upload(String name, byte[] bytes) {
            this.name = name;
            this.bytes = bytes;
        }
    }

    public static class Request {
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, List<Upload>> files = new LinkedHashMap<>();
        final SealServer server;

        Request(String path, SealServer server) {
            this.path = path;
            this.server = server;
        }

        public String param(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }

        /** The account behind the request's tkingId; code -2 (login expired) when there is none. */
        public Store.User user() throws Fail {
            Store.User user = server.store.sessions.get(param("tkingId"));
            if (user == null) throw new Fail(-2, "登录状态失效");
            return user;
        }
    }

    public final Store store = new Store();
    private final Map<String, Handler> routes = new HashMap<>();
    private HttpServer http;
    private String base;

    private static SealServer shared;

    /**
     * The server of this run, started on first use on the loopback port of the seal.server setting
     * (the build sets it for the tests and the start command, so that the app's hosts, fixed when
     * constants/Urls loads, point here whichever test runs first); a free port when it is not set.
     */
    public static synchronized SealServer start() throws IOException {
        if (shared != null) return shared;
        SealServer server = new SealServer();
        Accounts.register(server);
        Faces.register(server);
        Feed.register(server);
        Companies.register(server);
        Profiles.register(server);
        Staff.register(server);
        Seals.register(server);
        Applies.register(server);
        Uses.register(server);
        Videos.register(server);
        Offline.register(server);
        Outs.register(server);
        Rights.register(server);
        Archive.register(server);
        Pads.register(server);
        Oa.register(server);
        Settings.register(server);
        Ocr.register(server);
        int port = java.net.URI.create(System.getProperty("seal.server", "http://127.0.0.1:0")).getPort();
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.http.createContext("/", server::serve);
        server.http.setExecutor(Executors.newCachedThreadPool());
        server.http.start();
        server.base = "http://127.0.0.1:" + server.http.getAddress().getPort();
        System.setProperty("seal.server", server.base);
        return shared = server;
    }

    public String base() {
        return base;
    }

    /** Registers a handler under a path, e.g. "/sealdata/appLogin". */
    public void on(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** The handler registered under a path, for a group that adds to another's endpoint. */
    public Handler route(String path) {
        return routes.get(path);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("/{2,}", "/");
        Request request = new Request(path, this);
        byte[] body = readAll(exchange.getRequestBody());
        parseForm(exchange.getRequestURI().getRawQuery(), request.params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), request);
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), request.params);
        }
        boolean signed = request.params.containsKey("validMd5") || request.params.containsKey("md5");
        Object reply;
        try {
            checkSignature(request);
            Handler handler = routes.get(path);
            // a folder route serves what lies below it, e.g. "/sealApp/upfiles/" for "/sealApp/upfiles/12/13.jpg"
            if (handler == null) handler = routes.get(path.replaceFirst("^(/[^/]+/[^/]+/).+", "$1"));
            if (handler == null) throw new Fail(404, "no such interface: " + path);
            reply = handler.handle(request);
        } catch (Fail f) {
            JsonObject o = new JsonObject();
            o.addProperty("code", f.code);
            o.addProperty("m", f.getMessage());
            reply = o;
        } catch (Exception e) {
            JsonObject o = new JsonObject();
            o.addProperty("code", 500);
            o.addProperty("m", String.valueOf(e));
            reply = o;
        }
        byte[] out;
        String contentType;
        if (reply instanceof Raw) {
            out = ((Raw) reply).body;
            contentType = ((Raw) reply).type;
        } else {
            JsonObject o = reply instanceof JsonObject ? (JsonObject) reply : new JsonObject();
            if (!o.has("code")) o.addProperty("code", 0);
            if (!o.has("m")) o.addProperty("m", "success");
            String text = o.toString();
            // the app URL-decodes the replies of signed requests
            out = (signed ? URLEncoder.encode(text, "UTF-8") : text).getBytes(StandardCharsets.UTF_8);
            contentType = "text/plain;charset=UTF-8";
        }
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /**
     * valid/validMd5: MD5(valid + the interface's method name); md5/data: the data JSON's values,
     * sorted by key, each followed by the method name, MD5 upper case. The data keys become params.
     */
    private static void checkSignature(Request request) throws Fail {
        String relative = request.path.replaceFirst("^/sealApp/", "");
        String method = Urls.getMethod(relative);
        if (request.params.containsKey("validMd5")) {
            if (!MD5Util.getMD5(request.param("valid") + method).equals(request.param("validMd5"))) {
                throw new Fail(1, "sign is error");
            }
        } else if (request.params.containsKey("md5")) {
            if (method == null || method.isEmpty()) method = Urls.getMethodMap(relative);
            HashMap<String, String> data = new HashMap<>();
            for (Map.Entry<String, JsonElement> e : new JsonParser().parse(request.param("data")).getAsJsonObject().entrySet()) {
                data.put(e.getKey(), e.getValue().getAsString());
            }
            if (!Loading.getMd5Data(data, method).equals(request.param("md5"))) {
                throw new Fail(1, "sign is error");
            }
            request.params.putAll(data);
        }
    }

    private static void parseForm(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Request request) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary.replace("\"", ""))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) continue;
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
            String name = between(headers, "name=\"", "\"");
            String file = between(headers, "filename=\"", "\"");
            if (name == null) continue;
            if (file == null) {
                request.params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            } else {
                List<Upload> list = request.files.get(name);
                if (list == null) request.files.put(name, list = new ArrayList<>());
                list.add(new Upload(file, content.getBytes(StandardCharsets.ISO_8859_1)));
            }
        }
    }

    private static String between(String s, String from, String to) {
        int a = s.indexOf(from);
        if (a < 0) return null;
        int b = s.indexOf(to, a + from.length());
        return b < 0 ? null : s.substring(a + from.length(), b);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
