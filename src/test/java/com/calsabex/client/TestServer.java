package com.calsabex.client;

import static org.junit.Assert.assertTrue;

import com.calsabex.client.config.ApiUrls;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import org.robolectric.shadows.ShadowLooper;

/**
 * A server for one test on this machine, where the calsabex.host setting points the app: each path
 * answers with what its handler computes from the request; every request is kept in order.
 */
public final class TestServer implements AutoCloseable {

    /** One request as it arrived: method, path, query and form fields, headers, the body as sent. */
    public static final class Call {
        public String method;
        public String path;
        public String body;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, String> headers = new LinkedHashMap<>();
    }

    /** A handler's answer: an HTTP status and a body. */
    public static final class Answer {
        final int status;
        final String body;

        public Answer(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }

    private final HttpServer server;
    private final Map<String, Function<Call, Answer>> routes = new LinkedHashMap<>();
    public final List<Call> calls = Collections.synchronizedList(new ArrayList<>());

    public TestServer() throws Exception {
        int port = URI.create(System.getProperty(ApiUrls.HOST_PROPERTY)).getPort();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Answers requests whose path ends with the given one. */
    public TestServer on(String path, Function<Call, Answer> handler) {
        routes.put(path, handler);
        return this;
    }

    /** Answers 200 with the given JSON. */
    public TestServer json(String path, String json) {
        return on(path, call -> new Answer(200, json));
    }

    private void handle(HttpExchange exchange) throws java.io.IOException {
        Call call = new Call();
        call.method = exchange.getRequestMethod();
        call.path = exchange.getRequestURI().getPath();
        parse(exchange.getRequestURI().getRawQuery(), call.params);
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            call.body = body.toString(StandardCharsets.UTF_8);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(body.toString(StandardCharsets.UTF_8), call.params);
            }
        }
        exchange.getRequestHeaders().forEach((k, v) -> call.headers.put(k.toLowerCase(), v.get(0)));
        calls.add(call);
        Answer answer = new Answer(404, "");
        for (Map.Entry<String, Function<Call, Answer>> route : routes.entrySet()) {
            if (call.path.endsWith(route.getKey())) {
                answer = route.getValue().apply(call);
            }
        }
        byte[] bytes = answer.body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(answer.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parse(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** The first request to a path that ends with the given one, or null. */
    public Call first(String path) {
        synchronized (calls) {
            for (Call call : calls) {
                if (call.path.endsWith(path)) {
                    return call;
                }
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
