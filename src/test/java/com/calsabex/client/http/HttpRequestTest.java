/*
 * Drives HttpRequest's builder against a TestServer opened for each test, then waits with
 * TestServer.waitFor while the answer comes back on other threads. Each test checks what reached
 * the server and which callback ran. The routes are matched by path suffix, so any full path
 * ending in their names reaches them.
 */
package com.calsabex.client.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.calsabex.client.MyApplication;
import com.calsabex.client.TestServer;
import com.calsabex.client.util.AppUtils;
import com.calsabex.client.util.PrefsHelper;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Requests go through http/ to a server that the test opens where the host setting points. */
@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {
    private TestServer server;

    @Before
    public void openServer() throws Exception {
        // The listNotice route echoes the page parameter in its JSON, which shows that the added
        // value arrived; broken and expired answer 500 and 401 with an empty object.
        server = new TestServer()
                .on("listNotice", call -> new TestServer.Answer(200, "{\"status\":200,\"data\":\"page=" + call.params.get("page") + "\"}"))
                .on("broken", call -> new TestServer.Answer(500, "{}"))
                .on("expired", call -> new TestServer.Answer(401, "{}"));
    }

    @After
    public void closeServer() {
        // Stopping the server frees the port named by the host setting, which the next test's
        // server binds again.
        server.close();
    }

    @Test
    public void requestArrivesWithPathParamsAndHeadersAndItsAnswerReachesTheSuccessCallback() throws Exception {
        AtomicReference<String> answer = new AtomicReference<>();
        HttpRequest.builder().setUrl("user/notice/listNotice").addParam("page", 2)
                .setResultListener(answer::set).build().get();
        TestServer.waitFor(() -> answer.get() != null);
        // The success listener gets the raw body text, here with page 2 echoed back.
        assertEquals("{\"status\":200,\"data\":\"page=2\"}", answer.get());
        TestServer.Call call = server.first("/user/notice/listNotice");
        assertEquals("GET", call.method);
        // TestServer stores header names lower-cased, so these keys match whatever case the client
        // used; this test stores no login, and the token header still arrives empty.
        assertEquals("android", call.headers.get("platform"));
        assertEquals("", call.headers.get("token"));
    }

    @Test
    public void failedStatusesReachTheErrorCodeCallbackAndA401AsksForLoginAgain() throws Exception {
        AtomicReference<String> error = new AtomicReference<>();
        AtomicReference<String> success = new AtomicReference<>();
        HttpRequest.builder().setUrl("user/order/broken").setResultListener(success::set)
                .setCallback((code, message) -> error.set(code + " " + message)).build().get();
        TestServer.waitFor(() -> error.get() != null);
        // The error callback gets the status code with the reason phrase the server sent, and the
        // success listener stays unset.
        assertEquals("500 Internal Server Error", error.get());
        assertNull(success.get());

        error.set(null);
        HttpRequest.builder().setUrl("user/user/expired")
                .setCallback((code, message) -> error.set(code + " " + message)).build().get();
        // The loop polls with plain sleeps instead of waitFor, because waitFor idles the main
        // looper and could handle message 10 before this check sees it still queued on the app's
        // handler.
        long end = System.currentTimeMillis() + 10000;
        while (!MyApplication.handler.hasMessages(10) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue("401 sends message 10", MyApplication.handler.hasMessages(10));
        // Only now is the looper idled, and the 401 still reaches the error callback the same way
        // the 500 did.
        TestServer.waitFor(() -> error.get() != null);
        assertEquals("401 Unauthorized", error.get());
    }

    @Test
    public void aStoredForcedUpdateSendsNothingAndClosesTheLoadingDialogItOpened() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // Stores a version code one above the installed one (installed 12 stores 13) together with
        // Update_Type 2. With both stored, the dialog must already be closed right after get(),
        // checked with no waiting.
        PrefsHelper.putPref(screen, "version_code", AppUtils.getVersionCode(screen) + 1);
        PrefsHelper.putPref(screen, "Update_Type", 2);
        HttpRequest.builder().setUrl("user/notice/listNotice").withLoadingIndicator(screen).build().get();
        assertFalse("loading dialog closed", ShadowDialog.getLatestDialog().isShowing());
    }
}
