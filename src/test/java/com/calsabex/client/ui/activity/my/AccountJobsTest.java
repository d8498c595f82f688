package com.calsabex.client.ui.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import com.calsabex.client.R;
import com.calsabex.client.TestServer;
import com.calsabex.client.entity.UserBean;
import com.calsabex.client.util.PrefsHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Account jobs (area A2): logins, passwords, phone change and the blocked-account notice, against a TestServer. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    private TestServer server;
    private Application app;

    @Before
    public void openServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new TestServer();
    }

    @After
    public void closeServer() {
        server.close();
    }

    @Test
    public void passwordLoginStoresTheUserAndARejectedOneShowsTheServersMessage() throws Exception {
        server.on("user/user/login", call -> "secret1".equals(call.params.get("password"))
                ? ok(user(call.params.get("username"), 1)) : refused("密码错误"));
        Activity screen = Robolectric.buildActivity(LoginPwdActivity.class).setup().get();
        type(screen, R.id.telphone, "13800000000");
        type(screen, R.id.et_login_pwd, "wrong11");
        click(screen, R.id.cb_license);
        click(screen, R.id.btn_login);
        TestServer.waitFor(() -> "密码错误".equals(toast()));
        assertFalse(screen.isFinishing());
        assertFalse(PrefsHelper.isLoggedIn(app));

        type(screen, R.id.et_login_pwd, "secret1");
        click(screen, R.id.btn_login);
        TestServer.waitFor(screen::isFinishing);
        TestServer.Call call = server.calls.get(1);
        assertEquals("13800000000", call.params.get("username"));
        assertEquals("secret1", call.params.get("password"));
        assertTrue(PrefsHelper.isLoggedIn(app));
        assertEquals("tk-13800000000", PrefsHelper.getPref(app, "Token", ""));
        assertEquals(42, PrefsHelper.getPref(app, "UserId", 0));
        assertEquals("13800000000", PrefsHelper.getObject(app, "User", UserBean.class).getTel());
        // back to the screen that asked for the login
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    static TestServer.Answer ok(String content) {
        return new TestServer.Answer(200, "{\"code\":\"1\",\"success\":true,\"message\":\"成功\",\"content\":" + content + "}");
    }

    static TestServer.Answer refused(String message) {
        return new TestServer.Answer(200, "{\"code\":\"0\",\"success\":false,\"message\":\"" + message + "\"}");
    }

    /** The user the login endpoints answer, for the given phone and account status. */
    static String user(String tel, int status) {
        return "{\"id\":42,\"token\":\"tk-" + tel + "\",\"tel\":\"" + tel + "\",\"nick\":\"Amy\",\"picUrl\":\"\","
                + "\"imUsername\":\"im" + tel + "\",\"imPassword\":\"pw\",\"status\":" + status + "}";
    }

    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The text of the latest toast: the app's toasts carry their own view with a text. */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        TextView text = toast.getView() == null ? null : toast.getView().findViewById(R.id.text);
        return text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast();
    }
}
