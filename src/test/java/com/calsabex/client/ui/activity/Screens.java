package com.calsabex.client.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.calsabex.client.TestServer;
import com.calsabex.client.entity.UserBean;
import com.calsabex.client.http.HttpClient;
import com.calsabex.client.util.PrefsHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** What the screen tests share: a logged-in user, the server's answer shape, and what the user sees. */
public final class Screens {
    public static final int USER_ID = 7;
    public static final String TOKEN = "token-7";
    public static final String TEL = "13800000007";

    private static final List<ActivityController<?>> SCREENS = new ArrayList<>();

    private Screens() {
    }

    /** Stores the user USER_ID as logged in; payPwd is null when none is set. */
    public static void logIn(String payPwd) {
        logIn(USER_ID, TEL, null, TOKEN, payPwd);
    }

    /** Stores a logged-in user as LoginPwdActivity.saveUserInfo does; nick and payPwd may be null. */
    public static void logIn(int id, String tel, String nick, String token, String payPwd) {
        Context app = RuntimeEnvironment.getApplication();
        UserBean user = new UserBean();
        user.setId(id);
        user.setToken(token);
        user.setTel(tel);
        user.setNick(nick);
        user.setPayPwd(payPwd);
        PrefsHelper.setNoticeVisible(true);
        PrefsHelper.putPref(app, "Token", token);
        PrefsHelper.setLogin(app, true);
        PrefsHelper.saveObject(app, "User", user);
        PrefsHelper.putPref(app, "UserId", id);
        PrefsHelper.putPref(app, "Tel", tel);
        PrefsHelper.putPref(app, "UserName", tel);
        if (nick != null) {
            PrefsHelper.putPref(app, "NickName", nick);
        }
    }

    /** A success in the app's answer shape (AppBean/AppBeans) with the given content. */
    public static TestServer.Answer ok(Object content) {
        return answer(true, "操作成功", content);
    }

    public static TestServer.Answer answer(boolean success, String message, Object content) {
        JSONObject body = new JSONObject(true);
        body.put("code", success ? "1" : "0");
        body.put("success", success);
        body.put("message", message);
        body.put("content", content);
        return new TestServer.Answer(200, body.toJSONString());
    }

    public static <T extends Activity> T start(Class<T> cls, String extra, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        if (extra != null) {
            intent.putExtra(extra, value);
        }
        return open(cls, intent);
    }

    /** Starts the screen that the given one started last, with its intent. */
    public static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return open(cls, next);
    }

    /** Starts a screen with the given intent; closeScreens ends it. */
    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        SCREENS.add(controller);
        return controller.get();
    }

    public static ActivityController<?> controllerOf(Activity activity) {
        for (ActivityController<?> controller : SCREENS) {
            if (controller.get() == activity) {
                return controller;
            }
        }
        throw new AssertionError("not opened here: " + activity);
    }

    /**
     * Ends the screens the test started, as leaving them does, so that no timer or event subscription
     * of theirs reaches a later test.
     */
    public static void closeScreens() {
        for (int i = SCREENS.size() - 1; i >= 0; i--) {
            SCREENS.get(i).pause().stop().destroy();
        }
        SCREENS.clear();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Lets the screen draw for a second, as the display does: a pager scrolls on in its draws. */
    public static void drawFrames(Activity activity) {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            root.draw(new Canvas(bitmap));
        }
    }

    /** The next activity of the app started (permission requests passed by), waiting for it. */
    public static Intent next() throws InterruptedException {
        Intent[] next = new Intent[1];
        TestServer.waitFor(() -> {
            while (next[0] == null || next[0].getComponent() == null) {
                next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (next[0] == null) {
                    return false;
                }
            }
            return true;
        });
        return next[0];
    }

    /** Waits for the toast (failed requests of the screen may toast too). */
    public static void assertToast(String message) throws InterruptedException {
        TestServer.waitFor(() -> toasts().contains(message));
    }

    /** The text of the last toast. */
    public static String toast() {
        List<String> toasts = toasts();
        return toasts.isEmpty() ? null : toasts.get(toasts.size() - 1);
    }

    /** The texts of the toasts shown, whether set as their text or in a view of their own. */
    public static List<String> toasts() {
        ShadowLooper.idleMainLooper();
        List<String> texts = new ArrayList<>();
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            texts.add(toast.getView() != null ? firstText(toast.getView())
                    : toast == ShadowToast.getLatestToast() ? ShadowToast.getTextOfLatestToast() : null);
        }
        return texts;
    }

    private static String firstText(View view) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            return ((TextView) view).getText().toString();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = firstText(((ViewGroup) view).getChildAt(i));
            if (text != null) {
                return text;
            }
        }
        return null;
    }

    /** The texts shown under the given view. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /** Clicks the first view under root that shows the given text. */
    public static void clickText(View root, String text) {
        View view = find(root, text);
        assertNotNull("no " + text, view);
        view.performClick();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Waits until no request of the app is on its way and the answers have been handled. */
    public static void settle() throws Exception {
        Field client = Class.forName(HttpClient.class.getName() + "$OkHttpHolder").getDeclaredField("client");
        client.setAccessible(true);
        Dispatcher dispatcher = ((OkHttpClient) client.get(null)).dispatcher();
        TestServer.waitFor(() -> dispatcher.runningCallsCount() == 0 && dispatcher.queuedCallsCount() == 0);
        ShadowLooper.idleMainLooper();
    }

    /** The requests that reached a path ending with the given one, in order. */
    public static List<TestServer.Call> requests(TestServer server, String path) {
        List<TestServer.Call> found = new ArrayList<>();
        synchronized (server.calls) {
            for (TestServer.Call call : server.calls) {
                if (call.path.endsWith(path)) {
                    found.add(call);
                }
            }
        }
        return found;
    }
}
