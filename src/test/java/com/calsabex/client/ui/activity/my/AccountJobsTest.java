/*
 * Drives the account screens against a running PlatformServer and checks both what the user sees
 * (toasts, the next screen's intent, field texts) and what is left behind in the server's Store
 * and in PrefsHelper. Each test starts its own server in setUp and tees System.out into a buffer,
 * so printedCode can pull the SMS codes the server prints and type them the way a user would.
 * tearDown closes the screens, puts System.out back and stops the server. The static helpers at
 * the end (loggedIn, ok, user, nextScreen, type, click) are imported by ProfileJobsTest as well.
 */
package com.calsabex.client.ui.activity.my;

import static com.calsabex.client.ui.activity.Screens.assertToast;
import static com.calsabex.client.ui.activity.Screens.closeScreens;
import static com.calsabex.client.ui.activity.Screens.controllerOf;
import static com.calsabex.client.ui.activity.Screens.next;
import static com.calsabex.client.ui.activity.Screens.open;
import static com.calsabex.client.ui.activity.Screens.text;
import static com.calsabex.client.ui.activity.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calsabex.client.R;
import com.calsabex.client.TestServer;
import com.calsabex.client.entity.UserBean;
import com.calsabex.client.ui.activity.main.CityPickerActivity;
import com.calsabex.client.ui.activity.main.MainActivity;
import com.calsabex.client.util.PrefsHelper;
import com.calsabex.server.PlatformServer;
import com.calsabex.server.Store;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * Account jobs (area A2) against the platform server's stand-in: logins, passwords, phone change and the
 * blocked-account notice. SMS codes are read from what the server prints, as a person reads them.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * The phone number most tests register or log in with; the tests look the user up again with
     * server.store.byTel(TEL).
     */
    private static final String TEL = "13912345678";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds every byte written to System.out since printedCode last reset it. Writers and
     * printedCode both lock on this buffer, so a copy is never taken halfway through a write to
     * it.
     */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    /**
     * The System.out that was in place before setUp; the tee writes to it first so output still
     * shows, and tearDown restores it.
     */
    private PrintStream out;
    private PlatformServer server;

    @Before
    public void setUp() throws Exception {
        // Each test starts a server of its own here and tearDown stops it, so one test's users and
        // codes are never looked up in another test's server.
        server = PlatformServer.start();
        // the user allows what the app asks for
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        // Saved before System.setOut, because the tee below writes through this field and tearDown
        // needs it to undo the swap.
        out = System.out;
        // Only write(int) is overridden, so every write reaches the buffer one byte at a time.
        // Multi-byte UTF-8 characters are rebuilt only when printedCode decodes the whole buffer.
        // The PrintStream auto-flushes, so each println is in the buffer as soon as it returns.
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                out.write(b);
                synchronized (printed) {
                    printed.write(b);
                }
            }
        }, true));
    }

    @After
    public void tearDown() {
        closeScreens();
        // Without this, later tests would keep writing into this test's buffer through a stream
        // that outlives it.
        System.setOut(out);
        server.stop();
    }

    @Test
    public void smsLoginFromTheDrawerWithThePrintedCodeMakesANewUserInTheCityChosen() throws Exception {
        MainActivity main = open(MainActivity.class, new Intent(app, MainActivity.class));
        // a guest's drawer asks to log in first
        main.findViewById(R.id.left_img).performClick();
        // As a guest, the drawer button brings up a dialog instead of the drawer; its positive
        // button starts LoginActivity, whose intent next() takes.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        Intent intent = next();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        LoginActivity login = open(LoginActivity.class, intent);

        // a new phone: the city row shows, and the city is picked from the server's open cities
        type(login, R.id.telphone, TEL);
        // The city row's visibility depends on the server's answer about the typed phone, so the
        // test polls instead of asserting at once.
        TestServer.waitFor(() -> login.findViewById(R.id.city_ll).getVisibility() == View.VISIBLE);
        // The licence box is checked but no city has been chosen yet, so saving is refused with a
        // toast before any code is asked for.
        click(login, R.id.cb_license);
        click(login, R.id.save_btn);
        assertEquals("请选发货城市", toast());
        click(login, R.id.city_text);
        Intent pick = next();
        CityPickerActivity picker = open(CityPickerActivity.class, pick);
        ((TextView) picker.findViewById(R.id.et_search)).setText("广");
        ListView found = picker.findViewById(R.id.listview_search_result);
        TestServer.waitFor(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1);
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        // Robolectric does not hand results between activities by itself, so the picker's result
        // code and intent are passed to the login screen by hand.
        shadowOf(login).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("广州市", text(login, R.id.city_text));

        click(login, R.id.save_btn);
        Intent codeScreen = next();
        assertEquals(VerificationCodeActivity.class.getName(), codeScreen.getComponent().getClassName());
        assertEquals(TEL, codeScreen.getStringExtra("Tel"));
        // Read before the code screen opens; printedCode waits until the code shows up and then
        // empties the buffer.
        String code = printedCode(TEL);
        Activity verify = open(VerificationCodeActivity.class, codeScreen);
        // a wrong code is refused with the server's message, and the boxes are cleared
        enterCode(verify, code.equals("1111") ? "2222" : "1111");
        assertToast("验证码错误");
        assertEquals("", text(verify, R.id.tv_code1));
        assertFalse(verify.isFinishing());
        assertFalse(PrefsHelper.isLoggedIn(app));

        enterCode(verify, code);
        // A right code finishes the code screen and the login screen behind it, and stores the
        // token and user id the server gave out.
        TestServer.waitFor(verify::isFinishing);
        assertTrue(login.isFinishing());
        assertTrue(PrefsHelper.isLoggedIn(app));
        Store.User user = server.store.byTel(TEL);
        assertEquals("广州市", user.city);
        assertEquals(user.token, PrefsHelper.getPref(app, "Token", ""));
        assertEquals(user.id, PrefsHelper.getPref(app, "UserId", 0));
        // back on the main screen, the drawer shows the new user as the server holds it
        main.findViewById(R.id.left_img).performClick();
        // The drawer is a PopupWindow kept in a private field, so reflection is used to reach its
        // phone label.
        TextView phone = ReflectionHelpers.<PopupWindow>getField(main, "popupWindow").getContentView().findViewById(R.id.phoneText);
        // Pausing and resuming the main screen runs its onResume; the test then waits for the
        // phone the server holds to show in the drawer.
        controllerOf(main).pause().resume();
        TestServer.waitFor(() -> TEL.contentEquals(phone.getText()));

        // a known phone skips the city row
        LoginActivity again = open(LoginActivity.class, new Intent(app, LoginActivity.class));
        // A phone the store does not know shows the city row first, so the later GONE proves the
        // row is switched off for a known phone rather than never shown at all.
        type(again, R.id.telphone, "13900000001");
        TestServer.waitFor(() -> again.findViewById(R.id.city_ll).getVisibility() == View.VISIBLE);
        type(again, R.id.telphone, TEL);
        TestServer.waitFor(() -> again.findViewById(R.id.city_ll).getVisibility() == View.GONE);
    }

    @Test
    public void passwordSetWithAPrintedCodeThenLogsInAndAWrongOneShowsTheServersMessage() throws Exception {
        // The user exists with no login password yet, which the null check below relies on.
        server.store.addUser(TEL);
        LoginPwdActivity login = open(LoginPwdActivity.class, new Intent(app, LoginPwdActivity.class));
        click(login, R.id.tv_forget_pwd);
        Activity reset = open(ResetPwdActivity.class, next());
        type(reset, R.id.phone_et, TEL);
        click(reset, R.id.code_text);
        assertToast("验证码已发送");
        type(reset, R.id.code_et, printedCode(TEL));
        // A password that is too short, and then a mismatched confirmation, are both refused by
        // the screen with a toast and nothing is saved, as the null loginPwd check shows.
        type(reset, R.id.password_et, "short");
        click(reset, R.id.save_btn);
        assertEquals("密码为6-16个字符，字母、数字或特殊符号组成", toast());
        type(reset, R.id.password_et, "secret12");
        type(reset, R.id.password_confirm, "secret13");
        click(reset, R.id.save_btn);
        assertEquals("两次输入的密码不一致", toast());
        assertFalse(reset.isFinishing());
        assertNull(server.store.byTel(TEL).loginPwd);
        type(reset, R.id.password_confirm, "secret12");
        click(reset, R.id.save_btn);
        TestServer.waitFor(reset::isFinishing);
        assertToast("修改成功");
        // After a reset, the phone is kept as the UserName preference, so the login screen can be
        // filled in later.
        assertEquals(TEL, PrefsHelper.getPref(app, "UserName", ""));

        // The licence box is still unchecked here, so the first attempt is stopped by the
        // agreement toast before the server is asked about the wrong password.
        type(login, R.id.telphone, TEL);
        type(login, R.id.et_login_pwd, "secret13");
        click(login, R.id.btn_login);
        assertEquals("请阅读用户协议和隐私协议，并勾选同意协议内容！", toast());
        click(login, R.id.cb_license);
        click(login, R.id.btn_login);
        assertToast("密码错误");
        assertFalse(login.isFinishing());
        assertFalse(PrefsHelper.isLoggedIn(app));

        type(login, R.id.et_login_pwd, "secret12");
        click(login, R.id.btn_login);
        TestServer.waitFor(login::isFinishing);
        assertTrue(PrefsHelper.isLoggedIn(app));
        assertEquals(server.store.byTel(TEL).token, PrefsHelper.getPref(app, "Token", ""));
        assertEquals(TEL, PrefsHelper.getObject(app, "User", UserBean.class).getTel());
        // back to the screen that asked for the login
        assertNull(nextScreen());
    }

    @Test
    public void changeLoginPasswordChecksTheOldOneThenLogsOut() throws Exception {
        Store.User user = loggedInOnTheServer();
        // The stored value is set directly, so the old password's check depends only on the server
        // comparing it with what the screen sends.
        user.loginPwd = MD5_OLDPASS1;
        Activity screen = open(ModifyPwdActivity.class, new Intent(app, ModifyPwdActivity.class));
        type(screen, R.id.old_pwd, "oldpass1");
        type(screen, R.id.new_pwd, "newpass1");
        type(screen, R.id.confirm_pwd, "newpass2");
        click(screen, R.id.confirm_btn);
        // A new password and confirmation that differ are refused on the screen itself, before the
        // old password is ever sent.
        assertEquals("新密码和确认密码不一致", toast());

        // With the confirmation fixed but the old password wrong, the server refuses the change
        // and the user stays logged in.
        type(screen, R.id.old_pwd, "oldpass2");
        type(screen, R.id.confirm_pwd, "newpass1");
        click(screen, R.id.confirm_btn);
        assertToast("原密码错误");
        assertTrue(PrefsHelper.isLoggedIn(app));

        type(screen, R.id.old_pwd, "oldpass1");
        click(screen, R.id.confirm_btn);
        // A successful change clears the saved login and user and sends the user to LoginActivity.
        TestServer.waitFor(screen::isFinishing);
        assertEquals(MD5_NEWPASS1, user.loginPwd);
        assertFalse(PrefsHelper.isLoggedIn(app));
        assertNull(PrefsHelper.getObject(app, "User", UserBean.class));
        assertEquals(LoginActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void payPasswordIsSetFirstThenChangedWithTheOldOneThenBySms() throws Exception {
        Store.User user = loggedInOnTheServer();
        // none set yet: the settings row opens the screen that sets one
        Activity settings = open(PasswordSettingActivity.class, new Intent(app, PasswordSettingActivity.class));
        // The settings screen asks the server for the user's state first; the row's label tells
        // which screen the payment row will open.
        TestServer.waitFor(() -> "未设置".equals(text(settings, R.id.setting_pwd)));
        click(settings, R.id.payment_code);
        Activity set = open(ModifyPayPwdActivity.class, nextScreen());
        // Confirming with no digits entered is refused on the screen, and the server's payPwd
        // stays null.
        click(set, R.id.confirm_btn);
        assertEquals("请输入6位数密码", toast());
        assertNull(user.payPwd);
        type(set, R.id.passwordInputView, "654321");
        click(set, R.id.confirm_btn);
        TestServer.waitFor(set::isFinishing);
        assertEquals(MD5_654321, user.payPwd);
        // The saved user object records only a marker string that a pay password exists, not the
        // password itself.
        assertEquals("hasPayPwd", PrefsHelper.getObject(app, "User", UserBean.class).getPayPwd());

        // now set: the row opens the check of the old one, then the new one
        Activity settings2 = open(PasswordSettingActivity.class, new Intent(app, PasswordSettingActivity.class));
        TestServer.waitFor(() -> "修改支付密码".equals(text(settings2, R.id.tv_update)));
        click(settings2, R.id.payment_code);
        Activity check = open(ModifyPayPwdsActivity.class, nextScreen());
        // Six digits are checked as soon as they are typed, with no confirm click: a wrong value
        // clears the field, shows the server's toast and opens nothing.
        type(check, R.id.passwordInputView, "111111");
        TestServer.waitFor(() -> "支付密码错误".equals(toast()));
        assertEquals("", text(check, R.id.passwordInputView));
        assertNull(shadowOf(app).peekNextStartedActivity());

        type(check, R.id.passwordInputView, "654321");
        // Polled, because the next screen is started only after the server accepts the old
        // password.
        TestServer.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = nextScreen();
        assertEquals(ModifyPayPwd2Activity.class.getName(), next.getComponent().getClassName());
        Activity change = open(ModifyPayPwd2Activity.class, next);
        type(change, R.id.passwordInputView, "123456");
        TestServer.waitFor(change::isFinishing);
        assertEquals(MD5_123456, user.payPwd);
        assertEquals("修改成功", toast());
        // Saving the new password also finishes the checking screen that opened this one.
        assertTrue(check.isFinishing());

        // the old one forgotten: a new one with the printed SMS code
        Activity settings3 = open(PasswordSettingActivity.class, new Intent(app, PasswordSettingActivity.class));
        TestServer.waitFor(() -> "修改支付密码".equals(text(settings3, R.id.tv_update)));
        click(settings3, R.id.payment_code);
        Activity check2 = open(ModifyPayPwdsActivity.class, nextScreen());
        // The forgotten-password path skips the old-password check and asks for an SMS code
        // instead.
        click(check2, R.id.forget_pwd);
        Activity sms = open(ModifyPayPwd3Activity.class, nextScreen());
        click(sms, R.id.code_text);
        assertToast("验证码已发送至" + TEL);
        type(sms, R.id.code_et, printedCode(TEL));
        // A valid code with no new digits is refused on the screen, and the stored pay password is
        // left as it was.
        click(sms, R.id.confirm_btn);
        assertEquals("请输入6位数密码", toast());
        assertEquals(MD5_123456, user.payPwd);
        type(sms, R.id.passwordInputView, "654321");
        click(sms, R.id.confirm_btn);
        TestServer.waitFor(sms::isFinishing);
        assertEquals(MD5_654321, user.payPwd);
        assertTrue(check2.isFinishing());
    }

    @Test
    public void changePhoneRefusesATakenNumberThenChangesWithThePrintedCodeAndAsksForLoginAgain() throws Exception {
        Store.User user = loggedInOnTheServer();
        // A second user holds this number, so asking for a code for it is refused.
        server.store.addUser("13700000000");
        Intent intent = new Intent(app, PhoneChangeActivity.class).putExtra("Tel", TEL);
        Activity screen = open(PhoneChangeActivity.class, intent);
        TextView remark = screen.findViewById(R.id.tel_remark_tv);
        TestServer.waitFor(() -> remark.getVisibility() == View.VISIBLE);
        // The remark shown on the screen is the telChangeRemark value the server keeps in its
        // data.
        assertEquals(server.store.data.getString("telChangeRemark"), remark.getText().toString());

        type(screen, R.id.newPhoneEt, "13700000000");
        click(screen, R.id.code_text);
        assertToast("该手机号已注册");

        type(screen, R.id.newPhoneEt, "13600000000");
        click(screen, R.id.code_text);
        assertToast("短信发送成功");
        type(screen, R.id.codeEt, printedCode("13600000000"));
        click(screen, R.id.confirm_btn);
        TestServer.waitFor(screen::isFinishing);
        // The same Store.User is now found under the new phone and no longer under the old one, so
        // the change moves the user rather than making a copy.
        assertEquals(user, server.store.byTel("13600000000"));
        assertNull(server.store.byTel(TEL));
        assertFalse(PrefsHelper.isLoggedIn(app));
        assertEquals("13600000000", PrefsHelper.getPref(app, "UserName", ""));
        // After the change the user is logged out, and LoginActivity is opened with the new phone
        // as its UserName extra.
        Intent login = nextScreen();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("13600000000", login.getStringExtra("UserName"));
    }

    @Test
    public void blockedUserLogsInToTheNoticeAppealsAndIsUnblockedWhenThePlatformAccepts() throws Exception {
        // the platform blocked this user
        Store.User user = server.store.addUser(TEL);
        user.loginPwd = Store.md5("secret12");
        // Status 3 is the blocked state in this test; at the end, 1 is the state the user returns
        // to when unblocked.
        user.status = 3;
        user.data.put("accountFreezeReason", "多次取消订单");
        LoginPwdActivity login = open(LoginPwdActivity.class, new Intent(app, LoginPwdActivity.class));
        type(login, R.id.telphone, TEL);
        type(login, R.id.et_login_pwd, "secret12");
        click(login, R.id.cb_license);
        click(login, R.id.btn_login);
        // A blocked user's login still succeeds and finishes the login screen, but it leads to
        // AccountClosureActivity instead of the main screen.
        TestServer.waitFor(login::isFinishing);
        Intent notice = nextScreen();
        assertEquals(AccountClosureActivity.class.getName(), notice.getComponent().getClassName());
        assertEquals(3, PrefsHelper.getObject(app, "User", UserBean.class).getStatus());

        Activity screen = open(AccountClosureActivity.class, notice);
        TestServer.waitFor(() -> "多次取消订单".equals(text(screen, R.id.reason_text)));
        // back does not leave the notice
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", toast());
        assertFalse(screen.isFinishing());

        // the appeal, with the reasons the server lists
        click(screen, R.id.submit_btn);
        Activity appeal = open(AccountDeBlockActivity.class, nextScreen());
        ListView reasons = appeal.findViewById(R.id.mListView);
        // The appeal screen lists four reasons from the server; the last one, at index 3, is
        // clicked.
        TestServer.waitFor(() -> reasons.getAdapter() != null && reasons.getAdapter().getCount() == 4);
        reasons.performItemClick(reasons.getAdapter().getView(3, null, reasons), 3, 3);
        type(appeal, R.id.reason_et, "司机未到，订单由我取消");
        click(appeal, R.id.commit_btn);
        TestServer.waitFor(appeal::isFinishing);
        // The appeal is kept under the user's data, which lets the test change its status directly
        // further on.
        JSONObject stored = user.data.getJSONObject("appeal");
        assertEquals("司机未到，订单由我取消", stored.getString("appealContent"));
        // pending: no second appeal
        controllerOf(screen).pause().resume();
        TestServer.waitFor(() -> screen.findViewById(R.id.submit_btn).getVisibility() == View.GONE);

        // the platform rejects it with a remark, then accepts a second one
        stored.put("appealStatus", 2);
        stored.put("appealOperatorRemark", "材料不全");
        controllerOf(screen).pause().resume();
        TestServer.waitFor(() -> "继续申诉".equals(text(screen, R.id.submit_btn)));
        assertEquals("材料不全", text(screen, R.id.reason_text));
        assertEquals(View.GONE, screen.findViewById(R.id.time_ly).getVisibility());

        // Status 3 on the appeal together with user status 1 gives an accepted appeal; on resume
        // the saved user's status is updated to 1 from the server.
        stored.put("appealStatus", 3);
        user.status = 1;
        controllerOf(screen).pause().resume();
        TestServer.waitFor(() -> "立即解封".equals(text(screen, R.id.submit_btn)));
        assertEquals(1, PrefsHelper.getObject(app, "User", UserBean.class).getStatus());
        click(screen, R.id.submit_btn);
        assertEquals(MainActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    /**
     * The pay and login password values the tests expect to find stored in the server's Store
     * after the screens send the passwords the tests type.
     */
    static final String MD5_123456 = "e10adc3949ba59abbe56e057f20f883e";
    static final String MD5_654321 = "c33367701511b4f6020ec61ded352059";
    static final String MD5_OLDPASS1 = "6eb30752bbe575d1ca15282bffac840f";
    static final String MD5_NEWPASS1 = "fcccca750f896af3625966911a276bc8";

    /** A user of the server, logged in as the login screens leave one. */
    private Store.User loggedInOnTheServer() {
        Store.User user = server.store.addUser(TEL);
        server.store.login(user);
        UserBean bean = new UserBean();
        bean.setId(user.id);
        bean.setToken(user.token);
        bean.setTel(user.tel);
        bean.setNick(user.nick);
        bean.setStatus(user.status);
        PrefsHelper.setLogin(app, true);
        PrefsHelper.putPref(app, "Token", user.token);
        PrefsHelper.saveObject(app, "User", bean);
        PrefsHelper.putPref(app, "UserId", user.id);
        PrefsHelper.putPref(app, "Tel", user.tel);
        PrefsHelper.putPref(app, "UserName", user.tel);
        PrefsHelper.putPref(app, "NickName", user.nick);
        return user;
    }

    /** A user logged in as the login screens leave one (for the screens' tests on a TestServer). */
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

    /**
     * The content is put into the reply as it stands, so it must already be JSON text: ok("null")
     * gives a success reply whose content is null.
     */
    static TestServer.Answer ok(String content) {
        return new TestServer.Answer(200, "{\"code\":\"1\",\"success\":true,\"message\":\"成功\",\"content\":" + content + "}");
    }

    /** The user the login endpoints answer, for the given phone and account status. */
    static String user(String tel, int status) {
        // For tel 13800000000 and status 1 this gives id 42, token tk-13800000000, im username
        // im13800000000 and status 1; the id is always 42, whatever the phone.
        return "{\"id\":42,\"token\":\"tk-" + tel + "\",\"tel\":\"" + tel + "\",\"nick\":\"Amy\",\"picUrl\":\"\","
                + "\"imUsername\":\"im" + tel + "\",\"imPassword\":\"pw\",\"status\":" + status + "}";
    }

    /** The last SMS code that the server printed for the phone, once it is printed. */
    private String printedCode(String tel) throws InterruptedException {
        // A one-element array, because the lambda can only change state it reaches through a final
        // reference.
        String[] code = new String[1];
        TestServer.waitFor(() -> {
            String text;
            synchronized (printed) {
                text = new String(printed.toByteArray(), StandardCharsets.UTF_8);
            }
            Matcher found = Pattern.compile("SMS " + tel + ": (\\d+)").matcher(text);
            while (found.find()) {
                code[0] = found.group(1);
            }
            return code[0] != null;
        });
        synchronized (printed) {
            printed.reset();
        }
        return code[0];
    }

    /** Types a code into the four-box code field one digit at a time, as the keyboard does. */
    static void enterCode(Activity screen, String code) {
        // Each digit replaces the whole text of et_code, so the screen sees one change per digit,
        // as with key presses.
        for (char c : code.toCharArray()) {
            type(screen, R.id.et_code, String.valueOf(c));
        }
        // Runs the work the screen posts as the code fills up, such as sending it to the server,
        // before the caller asserts anything.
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

    /**
     * Sets the text directly: no key events are sent and the looper is not idled, so any work this
     * posts runs at the next click or wait.
     */
    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Idling the main looper lets the click's posted work and toasts finish before the next
        // assertion.
        ShadowLooper.idleMainLooper();
    }
}
