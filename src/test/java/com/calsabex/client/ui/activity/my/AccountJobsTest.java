package com.calsabex.client.ui.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.calsabex.client.ui.activity.Screens.toast;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.calsabex.client.R;
import com.calsabex.client.TestServer;
import com.calsabex.client.entity.UserBean;
import com.calsabex.client.ui.activity.main.MainActivity;
import com.calsabex.client.util.PrefsHelper;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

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
    public void passwordLoginNeedsTheAgreementAndABlockedUserGoesToTheNotice() throws Exception {
        server.on("user/user/login", call -> ok(user(call.params.get("username"), 3)));
        Activity screen = Robolectric.buildActivity(LoginPwdActivity.class).setup().get();
        type(screen, R.id.telphone, "13800000000");
        type(screen, R.id.et_login_pwd, "secret1");
        click(screen, R.id.btn_login);
        assertEquals("请阅读用户协议和隐私协议，并勾选同意协议内容！", toast());
        assertTrue(server.calls.isEmpty());

        click(screen, R.id.cb_license);
        click(screen, R.id.btn_login);
        TestServer.waitFor(screen::isFinishing);
        assertEquals(AccountClosureActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertEquals(3, PrefsHelper.getObject(app, "User", UserBean.class).getStatus());
    }

    @Test
    public void changeLoginPasswordChecksTheFieldsThenLogsOut() throws Exception {
        loggedIn(app);
        server.on("user/user/updatePwd", call -> MD5_OLDPASS1.equals(call.params.get("oldPwd")) ? ok("null") : refused("原密码错误"));
        Activity screen = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();
        type(screen, R.id.old_pwd, "oldpass1");
        type(screen, R.id.new_pwd, "newpass1");
        type(screen, R.id.confirm_pwd, "newpass2");
        click(screen, R.id.confirm_btn);
        assertEquals("新密码和确认密码不一致", toast());
        assertTrue(server.calls.isEmpty());

        type(screen, R.id.confirm_pwd, "newpass1");
        click(screen, R.id.confirm_btn);
        TestServer.waitFor(screen::isFinishing);
        TestServer.Call call = server.first("user/user/updatePwd");
        assertEquals("42", call.params.get("userId"));
        assertEquals("1", call.params.get("pwdType"));
        assertEquals(MD5_NEWPASS1, call.params.get("newPwd"));
        assertFalse(PrefsHelper.isLoggedIn(app));
        assertNull(PrefsHelper.getObject(app, "User", UserBean.class));
        assertEquals(LoginActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void payPasswordIsSetFirstThenChangedWithTheOldOne() throws Exception {
        loggedIn(app);
        AtomicReference<String> payPwd = new AtomicReference<>();
        server.on("user/user/hasPayPwd", call -> ok(String.valueOf(payPwd.get() != null)))
                .on("user/user/checkPwd", call -> call.params.get("pwd").equals(payPwd.get()) ? ok("true")
                        : new TestServer.Answer(200, "{\"success\":true,\"message\":\"支付密码错误\",\"content\":false}"))
                .on("user/user/updatePwd", call -> {
                    if (!call.params.get("oldPwd").equals(payPwd.get() == null ? MD5_XXXXXX : payPwd.get())) {
                        return refused("原密码错误");
                    }
                    payPwd.set(call.params.get("newPwd"));
                    return ok("true");
                });
        // none set yet: the settings row opens the screen that sets one
        Activity settings = Robolectric.buildActivity(PasswordSettingActivity.class).setup().get();
        TestServer.waitFor(() -> "未设置".equals(((TextView) settings.findViewById(R.id.setting_pwd)).getText().toString()));
        click(settings, R.id.payment_code);
        Activity set = Robolectric.buildActivity(ModifyPayPwdActivity.class, nextScreen()).setup().get();
        type(set, R.id.passwordInputView, "654321");
        click(set, R.id.confirm_btn);
        TestServer.waitFor(set::isFinishing);
        assertEquals(MD5_654321, payPwd.get());
        assertEquals("hasPayPwd", PrefsHelper.getObject(app, "User", UserBean.class).getPayPwd());

        // now set: the row opens the check of the old one, then the new one
        Activity settings2 = Robolectric.buildActivity(PasswordSettingActivity.class).setup().get();
        TestServer.waitFor(() -> "修改支付密码".equals(((TextView) settings2.findViewById(R.id.tv_update)).getText().toString()));
        click(settings2, R.id.payment_code);
        Activity check = Robolectric.buildActivity(ModifyPayPwdsActivity.class, nextScreen()).setup().get();
        type(check, R.id.passwordInputView, "111111");
        TestServer.waitFor(() -> "支付密码错误".equals(toast()));
        assertEquals("", ((TextView) check.findViewById(R.id.passwordInputView)).getText().toString());
        assertNull(shadowOf(app).peekNextStartedActivity());

        type(check, R.id.passwordInputView, "654321");
        TestServer.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = nextScreen();
        assertEquals(ModifyPayPwd2Activity.class.getName(), next.getComponent().getClassName());
        Activity change = Robolectric.buildActivity(ModifyPayPwd2Activity.class, next).setup().get();
        type(change, R.id.passwordInputView, "123456");
        TestServer.waitFor(change::isFinishing);
        assertEquals(MD5_123456, payPwd.get());
        assertEquals("修改成功", toast());
        assertTrue(check.isFinishing());
    }

    @Test
    public void changePhoneRefusesATakenNumberThenChangesAndAsksForLoginAgain() throws Exception {
        loggedIn(app);
        server.json("tel/alterTelRemark", "{\"status\":200,\"datum\":{\"data\":[{\"remark\":\"每月可更换一次\"}]}}")
                .on("tel/changeTelCheck", call -> new TestServer.Answer(200, "{\"status\":200,\"datum\":{\"data\":[{\"exit\":"
                        + "13700000000".equals(call.params.get("tel")) + ",\"msg\":\"该号码已注册\"}]}}"))
                .on("user/user/update/updateTelMsg", call -> ok("null"))
                .on("user/user/update", call -> "5678".equals(call.params.get("msgCode")) ? ok("null") : refused("验证码错误"));
        Intent intent = new Intent(app, PhoneChangeActivity.class).putExtra("Tel", "13800000000");
        Activity screen = Robolectric.buildActivity(PhoneChangeActivity.class, intent).setup().get();
        TextView remark = screen.findViewById(R.id.tel_remark_tv);
        TestServer.waitFor(() -> remark.getVisibility() == View.VISIBLE);
        assertEquals("每月可更换一次", remark.getText().toString());
        assertEquals("13800000000", server.first("tel/alterTelRemark").params.get("curTel"));

        type(screen, R.id.newPhoneEt, "13700000000");
        click(screen, R.id.code_text);
        TestServer.waitFor(() -> "该号码已注册".equals(toast()));
        assertNull(server.first("updateTelMsg"));

        type(screen, R.id.newPhoneEt, "13900000000");
        click(screen, R.id.code_text);
        TestServer.waitFor(() -> "短信发送成功".equals(toast()));
        assertEquals("13900000000", server.first("updateTelMsg").params.get("telephone"));

        type(screen, R.id.codeEt, "5678");
        click(screen, R.id.confirm_btn);
        TestServer.waitFor(screen::isFinishing);
        TestServer.Call call = server.first("user/user/update");
        assertEquals("42", call.params.get("userId"));
        assertEquals("13900000000", call.params.get("tel"));
        assertFalse(PrefsHelper.isLoggedIn(app));
        assertEquals("13900000000", PrefsHelper.getPref(app, "UserName", ""));
        Intent login = nextScreen();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("13900000000", login.getStringExtra("UserName"));
    }

    @Test
    public void blockedAccountNoticeShowsTheAppealStateFromTheServer() throws Exception {
        UserBean user = loggedIn(app);
        user.setStatus(3);
        PrefsHelper.saveObject(app, "User", user);
        AtomicInteger appealStatus = new AtomicInteger(2);
        server.on("user/user/titleDetail", call -> ok("{\"appealStatus\":" + appealStatus.get()
                + ",\"accountFreezeReason\":\"多次取消订单\",\"appealOperatorRemark\":\"材料不全\"}"));
        ActivityController<AccountClosureActivity> controller = Robolectric.buildActivity(AccountClosureActivity.class).setup();
        Activity screen = controller.get();
        TextView submit = screen.findViewById(R.id.submit_btn);
        TestServer.waitFor(() -> "继续申诉".equals(submit.getText().toString()));
        assertEquals("材料不全", ((TextView) screen.findViewById(R.id.reason_text)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.time_ly).getVisibility());
        click(screen, R.id.submit_btn);
        assertEquals(AccountDeBlockActivity.class.getName(), nextScreen().getComponent().getClassName());
        // back does not leave the notice
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", toast());
        assertFalse(screen.isFinishing());

        // the appeal is accepted while the form is open: back on the notice, the account is unblocked
        appealStatus.set(3);
        controller.pause().resume();
        TestServer.waitFor(() -> "立即解封".equals(submit.getText().toString()));
        assertEquals(1, PrefsHelper.getObject(app, "User", UserBean.class).getStatus());
        click(screen, R.id.submit_btn);
        assertEquals(MainActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    static final String MD5_XXXXXX = "dad3a37aa9d50688b5157698acfd7aee";
    static final String MD5_123456 = "e10adc3949ba59abbe56e057f20f883e";
    static final String MD5_654321 = "c33367701511b4f6020ec61ded352059";
    static final String MD5_OLDPASS1 = "6eb30752bbe575d1ca15282bffac840f";
    static final String MD5_NEWPASS1 = "fcccca750f896af3625966911a276bc8";

    /** A user logged in as the login screens leave one. */
    static UserBean loggedIn(Application app) {
        UserBean user = com.alibaba.fastjson.JSON.parseObject(user("13800000000", 1), UserBean.class);
        PrefsHelper.setLogin(app, true);
        PrefsHelper.putPref(app, "Token", user.getToken());
        PrefsHelper.saveObject(app, "User", user);
        PrefsHelper.putPref(app, "UserId", user.getId());
        PrefsHelper.putPref(app, "Tel", user.getTel());
        PrefsHelper.putPref(app, "UserName", user.getTel());
        PrefsHelper.putPref(app, "NickName", user.getNick());
        return user;
    }

    /** Types a code into the four-box code field one digit at a time, as the keyboard does. */
    static void enterCode(Activity screen, String code) {
        for (char c : code.toCharArray()) {
            type(screen, R.id.et_code, String.valueOf(c));
        }
        ShadowLooper.idleMainLooper();
    }

    /** The next started activity of the app (permission requests and other outside intents are passed by). */
    static Intent nextScreen() {
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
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
}
