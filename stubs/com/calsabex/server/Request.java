package com.calsabex.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the platform server's stand-in (see PlatformServer): one request as the app sent it, with its
 * query, form, JSON and multipart values and the user that its token names.
 */
public final class Request {

    public final String method;
    /** The path without its leading slash, e.g. "user/user/login". */
    public final String path;
    public final Map<String, String> params = new LinkedHashMap<>();
    /** Multipart file parts by name, in the order sent. */
    public final Map<String, List<byte[]>> files = new LinkedHashMap<>();
    /** The body when it was JSON, else null. */
    public final JSONObject json;
    public final String token;
    /** The logged-in user that the token header names, or null. */
    public final Store.User user;
    String tail = "";

    Request(HttpExchange exchange, Store store) throws IOException {
        method = exchange.getRequestMethod();
        // a path that starts with "//" is parsed as an authority and a path: "//agreement/a.html"
        java.net.URI uri = exchange.getRequestURI();
        path = ((uri.getAuthority() == null ? "" : uri.getAuthority()) + uri.getPath()).replaceFirst("^/+", "");
        parse(exchange.getRequestURI().getRawQuery());
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = PlatformServer.readAll(in);
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        JSONObject parsed = null;
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(body, StandardCharsets.UTF_8));
        } else if (type.startsWith("application/json") && body.length > 0) {
            parsed = JSON.parseObject(new String(body, StandardCharsets.UTF_8));
            for (Map.Entry<String, Object> entry : parsed.entrySet()) {
                params.putIfAbsent(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
            }
        } else if (type.startsWith("multipart/")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        }
        json = parsed;
        String header = exchange.getRequestHeaders().getFirst("token");
        token = header == null ? "" : header;
        user = store.byToken(token);
    }

    /** The part of the path after a route that ends with "/" (an id in the path). */
    public String tail() {
        return tail;
    }

    public String param(String name) {
        return params.get(name);
    }

    public String param(String name, String absent) {
        String value = params.get(name);
        return value == null || value.isEmpty() ? absent : value;
    }

    public int intParam(String name, int absent) {
        try {
            return (int) Double.parseDouble(params.get(name));
        } catch (RuntimeException e) {
            return absent;
        }
    }

    public double doubleParam(String name, double absent) {
        try {
            return Double.parseDouble(params.get(name));
        } catch (RuntimeException e) {
            return absent;
        }
    }

    /** The logged-in user; with no valid token the answer is HTTP 401, as the platform gives. */
    public Store.User requireUser() {
        if (user == null) {
            throw new PlatformServer.Status(401);
        }
        return user;
    }

    private void parse(String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            try {
                params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private void multipart(byte[] body, String boundary) {
        byte[] mark = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, mark, 0);
        while (at >= 0) {
            int start = at + mark.length + 2;
            int next = indexOf(body, mark, start);
            if (next < 0 || start >= body.length) {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            String name = attribute(headers, "name");
            if (name != null) {
                if (attribute(headers, "filename") != null) {
                    files.computeIfAbsent(name, k -> new ArrayList<>()).add(content);
                } else {
                    params.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            at = next;
        }
    }

    private static String attribute(String headers, String name) {
        int at = headers.indexOf(" " + name + "=\"");
        if (at < 0) {
            at = headers.indexOf(";" + name + "=\"");
        }
        if (at < 0) {
            return null;
        }
        int start = at + name.length() + 3;
        return headers.substring(start, headers.indexOf('"', start));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
