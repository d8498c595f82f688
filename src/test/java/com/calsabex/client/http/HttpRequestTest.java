package com.calsabex.client.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.calsabex.client.MyApplication;
import com.calsabex.client.config.ApiUrls;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Requests go through http/ to a server that the test opens where the host setting points. */
@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {
    private HttpServer server;
    private final List<String> seen = new ArrayList<>();

    @Before
    public void openServer() throws Exception {
        int port = URI.create(System.getProperty(ApiUrls.HOST_PROPERTY)).getPort();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            URI uri = exchange.getRequestURI();
            synchronized (seen) {
                seen.add(uri.getPath() + "?" + uri.getQuery() + " platform=" + exchange.getRequestHeaders().getFirst("platform")
                        + " token=" + exchange.getRequestHeaders().getFirst("token"));
            }
            int status = uri.getPath().endsWith("expired") ? 401 : uri.getPath().endsWith("broken") ? 500 : 200;
            byte[] answer = ("{\"status\":200,\"data\":\"" + uri.getQuery() + "\"}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
    }

    @After
    public void closeServer() {
        server.stop(0);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void requestArrivesWithPathParamsAndHeadersAndItsAnswerReachesTheSuccessCallback() throws Exception {
        AtomicReference<String> answer = new AtomicReference<>();
        HttpRequest.builder().setUrl("user/notice/listNotice").addParam("page", 2)
                .setResultListener(answer::set).build().get();
        waitFor(() -> answer.get() != null);
        assertEquals("{\"status\":200,\"data\":\"page=2\"}", answer.get());
        assertEquals("/user/notice/listNotice?page=2 platform=android token=", seen.get(0));
    }

    @Test
    public void failedStatusesReachTheErrorCodeCallbackAndA401AsksForLoginAgain() throws Exception {
        AtomicReference<String> error = new AtomicReference<>();
        AtomicReference<String> success = new AtomicReference<>();
        HttpRequest.builder().setUrl("user/order/broken").setResultListener(success::set)
                .setCallback((code, message) -> error.set(code + " " + message)).build().get();
        waitFor(() -> error.get() != null);
        assertEquals("500 Internal Server Error", error.get());
        assertNull(success.get());

        error.set(null);
        HttpRequest.builder().setUrl("user/user/expired")
                .setCallback((code, message) -> error.set(code + " " + message)).build().get();
        long end = System.currentTimeMillis() + 10000;
        while (!MyApplication.handler.hasMessages(10) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue("401 sends message 10", MyApplication.handler.hasMessages(10));
        assertTrue(shadowIdle(() -> error.get() != null));
        assertEquals("401 Unauthorized", error.get());
    }

    private static boolean shadowIdle(BooleanSupplier done) throws InterruptedException {
        waitFor(done);
        return Looper.getMainLooper() != null;
    }
}
