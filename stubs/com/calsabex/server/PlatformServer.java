package com.calsabex.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stand-in for the freight platform's HTTP server, which can't be had here: a small working replacement
 * on this machine (the JDK's com.sun.net.httpserver) at the address that the calsabex.host setting gives,
 * where every host of the app points. It keeps all of its data in memory ({@link Store}), reads the
 * platform's reference data from platform-data.json beside it, and answers each endpoint that the app
 * calls with what it computes from the request and what was stored before. The areas' endpoints are
 * registered by the *Api classes beside it. Not the platform's code.
 */
public final class PlatformServer {

    /** One endpoint: computes its answer (an envelope, a {@link Reply}) from the request. */
    public interface Route {
        Object answer(Request request) throws Exception;
    }

    /** A raw answer: status, content type and body. */
    public static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        public Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    /** Thrown by a route to answer with an HTTP status (401 when the token names no user). */
    public static final class Status extends RuntimeException {
        final int code;

        public Status(int code) {
            super("HTTP " + code);
            this.code = code;
        }
    }

    private static PlatformServer running;

    public final Store store;
    private final HttpServer http;
    private final Map<String, Route> routes = new LinkedHashMap<>();

    private PlatformServer(int port) throws IOException {
        store = new Store(readData());
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        AccountApi.register(this);
        OrderApi.register(this);
        WalletApi.register(this);
        CenterApi.register(this);
    }

    /** Starts the server at the port of the calsabex.host setting (18080 when unset). */
    public static synchronized PlatformServer start() throws IOException {
        String host = System.getProperty("calsabex.host", "http://127.0.0.1:18080/");
        return start(URI.create(host).getPort());
    }

    public static synchronized PlatformServer start(int port) throws IOException {
        if (running != null) {
            running.stop();
        }
        running = new PlatformServer(port);
        running.http.start();
        return running;
    }

    /** The server started last in this JVM, or null. */
    public static synchronized PlatformServer running() {
        return running;
    }

    public synchronized void stop() {
        http.stop(0);
        if (running == this) {
            running = null;
        }
    }

    /**
     * Answers a path (without its leading slash, e.g. "user/user/login"). A path that ends with "/"
     * also answers every longer path under it, the rest being {@link Request#tail()}.
     */
    public void on(String path, Route route) {
        routes.put(path, route);
    }

    /** What another endpoint answers to this request (an order priced as its quote prices it); null when none is registered. */
    Object answer(String path, Request request) throws Exception {
        Route route = routes.get(path);
        return route == null ? null : route.answer(request);
    }

    private static JSONObject readData() throws IOException {
        try (InputStream in = PlatformServer.class.getResourceAsStream("platform-data.json")) {
            return JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request request = new Request(exchange, store);
            Object answer;
            synchronized (store) {
                answer = route(request);
            }
            reply = answer instanceof Reply ? (Reply) answer
                    : new Reply(200, "application/json;charset=utf-8", JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8));
        } catch (Status status) {
            reply = new Reply(status.code, "text/plain", new byte[0]);
        } catch (IOException e) {
            // the app hung up before its request was whole
            System.out.println("PlatformServer: " + exchange.getRequestURI() + ": " + e.getMessage());
            exchange.close();
            return;
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Reply(500, "text/plain", new byte[0]);
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Object route(Request request) throws Exception {
        Route route = routes.get(request.path);
        if (route == null) {
            String prefix = null;
            for (String path : routes.keySet()) {
                if (path.endsWith("/") && request.path.startsWith(path) && (prefix == null || path.length() > prefix.length())) {
                    prefix = path;
                }
            }
            if (prefix != null) {
                route = routes.get(prefix);
                request.tail = request.path.substring(prefix.length());
            }
        }
        if (route != null) {
            return route.answer(request);
        }
        byte[] file = store.files.get(request.path);
        if (file != null) {
            return new Reply(200, "application/octet-stream", file);
        }
        if (request.path.matches(".*\\.(png|jpg|jpeg|gif)$")) {
            return placeholder(request.path);
        }
        System.out.println("PlatformServer: no endpoint " + request.method + " /" + request.path);
        return new Reply(404, "text/plain", new byte[0]);
    }

    /** A picture that the data names but nobody drew: one solid colour, told apart by its path. */
    static Reply placeholder(String path) throws IOException {
        BufferedImage image = new BufferedImage(240, 160, BufferedImage.TYPE_INT_RGB);
        int rgb = 0x406080 | (path.hashCode() & 0x3f3f3f);
        int[] pixels = new int[240 * 160];
        Arrays.fill(pixels, rgb);
        image.setRGB(0, 0, 240, 160, pixels, 0, 240);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new Reply(200, "image/png", out.toByteArray());
    }

    /** AppBean: success with content. */
    public static JSONObject ok(Object content) {
        return ok("操作成功", content);
    }

    public static JSONObject ok(String message, Object content) {
        JSONObject bean = new JSONObject(true);
        bean.put("code", "1");
        bean.put("success", true);
        bean.put("message", message);
        bean.put("content", content);
        return bean;
    }

    /** AppBean: a business failure with its message. */
    public static JSONObject fail(String message) {
        JSONObject bean = new JSONObject(true);
        bean.put("code", "0");
        bean.put("success", false);
        bean.put("message", message);
        return bean;
    }

    /** AppList: success with content.list. */
    public static JSONObject list(List<?> rows) {
        JSONObject content = new JSONObject();
        content.put("list", rows);
        JSONObject bean = ok(content);
        bean.remove("code");
        return bean;
    }

    /** DriversBean (common and manager hosts): status 200 with datum.data. */
    public static JSONObject datum(List<?> rows) {
        JSONObject datum = new JSONObject(true);
        datum.put("pageDatum", "");
        datum.put("data", rows);
        JSONObject bean = new JSONObject(true);
        bean.put("status", 200);
        bean.put("message", "操作成功");
        bean.put("datum", datum);
        return bean;
    }

    /** DriversBean: a failure with its status and message. */
    public static JSONObject datumFail(int status, String message) {
        JSONObject bean = new JSONObject(true);
        bean.put("status", status);
        bean.put("message", message);
        return bean;
    }

    /** One page (pageNum from 1) of a list. */
    public static JSONArray page(List<?> rows, Request request, int defaultSize) {
        int num = Math.max(1, request.intParam("pageNum", request.intParam("currentPage", 1)));
        int size = Math.max(1, request.intParam("pageSize", defaultSize));
        JSONArray page = new JSONArray();
        for (int i = (num - 1) * size; i < rows.size() && i < num * size; i++) {
            page.add(rows.get(i));
        }
        return page;
    }
}
