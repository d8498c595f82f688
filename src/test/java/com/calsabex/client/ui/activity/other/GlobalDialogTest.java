/*
 * Checks the forced-logout path from end to end. An IM login-state event delivered to
 * MyApplication starts GlobalDialogActivity, and opening that activity leaves the stored IM
 * credentials empty. It then shows a dialog whose single button leads to LoginActivity. The shared
 * Screens helpers drive the screens: logIn, next, open, texts and clickText. tearDown calls
 * closeScreens after each test.
 */
package com.calsabex.client.ui.activity.other;

import static com.calsabex.client.ui.activity.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import cn.jpush.im.android.api.event.LoginStateChangeEvent;

import com.calsabex.client.MyApplication;
import com.calsabex.client.ui.activity.my.LoginActivity;
import com.calsabex.client.util.PrefsHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The kicked-offline notice: the IM reports the account logged in on another device. */
@RunWith(RobolectricTestRunner.class)
public class GlobalDialogTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        closeScreens();
    }

    @Test
    public void offlineNoticeDropsTheImLoginAndItsButtonLogsInAgain() throws Exception {
        logIn(null);
        // The IM username and password are seeded here so that their clearing can be asserted once
        // the notice opens.
        PrefsHelper.putPref(app, "im_Username", "im7");
        PrefsHelper.putPref(app, "im_Password", "impwd");
        // as JMessage posts it to the application's event receiver
        ((MyApplication) app).onEvent(new LoginStateChangeEvent(LoginStateChangeEvent.Reason.user_logout, null));
        Intent intent = next();
        assertEquals(GlobalDialogActivity.class.getName(), intent.getComponent().getClassName());
        // The credentials are read only after the notice is opened, so the assertions cover
        // everything done up to that point.
        GlobalDialogActivity notice = open(GlobalDialogActivity.class, intent);
        assertEquals("", PrefsHelper.getPref(app, "im_Username", ""));
        assertEquals("", PrefsHelper.getPref(app, "im_Password", ""));

        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(dialog).contains("下线通知"));
        assertTrue(String.join("", texts(dialog)).contains("在另一台设备登录"));
        // The notice has no exit button, so logging in again is the only way out.
        assertFalse(texts(dialog).contains("退出"));
        clickText(dialog, "重新登录");
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        // The button ends the app's own login too, not just the IM one, and it closes the notice.
        assertFalse(PrefsHelper.isLoggedIn(app));
        assertTrue(notice.isFinishing());
    }
}
