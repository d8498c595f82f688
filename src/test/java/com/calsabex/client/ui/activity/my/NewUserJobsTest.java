package com.calsabex.client.ui.activity.my;

import static com.calsabex.client.ui.activity.Screens.assertToast;
import static com.calsabex.client.ui.activity.Screens.closeScreens;
import static com.calsabex.client.ui.activity.Screens.next;
import static com.calsabex.client.ui.activity.Screens.open;
import static com.calsabex.client.ui.activity.Screens.text;
import static com.calsabex.client.ui.activity.my.AccountJobsTest.click;
import static com.calsabex.client.ui.activity.my.AccountJobsTest.enterCode;
import static com.calsabex.client.ui.activity.my.AccountJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calsabex.client.R;
import com.calsabex.client.TestServer;
import com.calsabex.client.entity.AddrModel;
import com.calsabex.client.entity.UserBean;
import com.calsabex.client.ui.activity.main.CityPickerActivity;
import com.calsabex.client.ui.activity.main.MainActivity;
import com.calsabex.client.ui.fragment.MainSpecialFragment;
import com.calsabex.client.util.PrefsHelper;
import com.calsabex.server.PlatformServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * A new user on the main screen, against the platform server's stand-in: logs in by SMS from the drawer with the
 * code that the server prints, sets a password and logs in with it; the home tab quotes two addresses.
 */
@RunWith(RobolectricTestRunner.class)
public class NewUserJobsTest {
    private static final String TEL = "13912345678";
    private final Application app = RuntimeEnvironment.getApplication();
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private PrintStream out;
    private PlatformServer server;

    @Before
    public void setUp() throws Exception {
        server = PlatformServer.start();
        // the user allows what the app asks for
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        // what the server prints (the SMS codes) is read as a person reads it
        out = System.out;
        PrintStream both = new PrintStream(new java.io.OutputStream() {
            @Override
            public void write(int b) {
                out.write(b);
                synchronized (printed) {
                    printed.write(b);
                }
            }
        }, true);
        System.setOut(both);
    }

    @After
    public void tearDown() {
        closeScreens();
        System.setOut(out);
        server.stop();
    }

    /** The last SMS code that the server printed for the phone, once it is printed. */
    private String printedCode(String tel) throws InterruptedException {
        String[] code = new String[1];
        TestServer.waitFor(() -> {
            String text;
            synchronized (printed) {
                text = new String(printed.toByteArray(), java.nio.charset.StandardCharsets.UTF_8);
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

    @Test
    public void smsLoginFromTheDrawerWithThePrintedCodeThenAPasswordLoginAfterSettingOne() throws Exception {
        MainActivity main = open(MainActivity.class, new Intent(app, MainActivity.class));
        // a guest's drawer asks to log in first
        main.findViewById(R.id.left_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        Intent intent = next();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        LoginActivity login = open(LoginActivity.class, intent);

        // a new phone: the city row shows, and the city is picked from the server's open cities
        type(login, R.id.telphone, TEL);
        TestServer.waitFor(() -> login.findViewById(R.id.city_ll).getVisibility() == View.VISIBLE);
        click(login, R.id.cb_license);
        click(login, R.id.city_text);
        Intent pick = next();
        CityPickerActivity picker = open(CityPickerActivity.class, pick);
        ((TextView) picker.findViewById(R.id.et_search)).setText("广");
        ListView found = picker.findViewById(R.id.listview_search_result);
        TestServer.waitFor(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1);
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        shadowOf(login).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("广州市", text(login, R.id.city_text));

        click(login, R.id.save_btn);
        Intent codeScreen = next();
        assertEquals(VerificationCodeActivity.class.getName(), codeScreen.getComponent().getClassName());
        String code = printedCode(TEL);
        Activity verify = open(VerificationCodeActivity.class, codeScreen);
        // a wrong code is refused with the server's message
        enterCode(verify, code.equals("1111") ? "2222" : "1111");
        assertToast("验证码错误");
        assertFalse(verify.isFinishing());
        assertFalse(PrefsHelper.isLoggedIn(app));

        enterCode(verify, code);
        TestServer.waitFor(verify::isFinishing);
        assertTrue(PrefsHelper.isLoggedIn(app));
        assertTrue(login.isFinishing());
        UserBean user = PrefsHelper.getObject(app, "User", UserBean.class);
        assertEquals(TEL, user.getTel());
        assertEquals("广州市", server.store.byTel(TEL).city);
        // back on the main screen, the drawer shows the new user from the server
        main.findViewById(R.id.left_img).performClick();
        TextView phone = ReflectionHelpers.<android.widget.PopupWindow>getField(main, "popupWindow").getContentView()
                .findViewById(R.id.phoneText);
        com.calsabex.client.ui.activity.Screens.controllerOf(main).pause().resume();
        TestServer.waitFor(() -> TEL.contentEquals(phone.getText()));

        // a password set through the forgotten-password screen with a new printed code
        LoginPwdActivity pwdLogin = open(LoginPwdActivity.class, new Intent(app, LoginPwdActivity.class));
        click(pwdLogin, R.id.tv_forget_pwd);
        Activity reset = open(ResetPwdActivity.class, next());
        type(reset, R.id.phone_et, TEL);
        click(reset, R.id.code_text);
        type(reset, R.id.code_et, printedCode(TEL));
        type(reset, R.id.password_et, "secret12");
        click(reset, R.id.save_btn);
        TestServer.waitFor(reset::isFinishing);
        assertToast("修改成功");

        type(pwdLogin, R.id.telphone, TEL);
        type(pwdLogin, R.id.et_login_pwd, "secret13");
        click(pwdLogin, R.id.cb_license);
        click(pwdLogin, R.id.btn_login);
        assertToast("密码错误");
        assertFalse(pwdLogin.isFinishing());
        type(pwdLogin, R.id.et_login_pwd, "secret12");
        click(pwdLogin, R.id.btn_login);
        TestServer.waitFor(pwdLogin::isFinishing);
        assertEquals(server.store.byTel(TEL).token, PrefsHelper.getPref(app, "Token", ""));
    }

    @Test
    public void homeTabQuotesTwoAddressesWithTheServersPrice() throws Exception {
        MainActivity main = open(MainActivity.class, new Intent(app, MainActivity.class));
        MainSpecialFragment tab = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MainSpecialFragment) {
                tab = (MainSpecialFragment) fragment;
            }
        }
        View view = tab.getView();
        // the server's vehicles for the located city, the first one chosen
        TextView start = view.findViewById(R.id.flagFallPrice);
        TestServer.waitFor(() -> "30.0元".contentEquals(start.getText()));

        // each address is picked on the search screen, which the tab opens and which returns it
        pickAddress(main, view.findViewById(R.id.send_addr_ll), addr("市民中心", "深圳市福田区福中三路1号", 22.543096, 114.057865));
        pickAddress(main, view.findViewById(R.id.dest_addr_ll), addr("科技园", "深圳市南山区科苑路", 22.540503, 113.934528));
        // 12.7 km apart: the small van's 30 for its first 5 km, then 7.7 km at 2.5
        TextView cost = view.findViewById(R.id.cost_text);
        TestServer.waitFor(() -> "49.25".contentEquals(cost.getText()));
        assertEquals("￥49.25", ((TextView) view.findViewById(R.id.preferential_price)).getText().toString());
    }

    private static void pickAddress(MainActivity main, View row, AddrModel picked) throws Exception {
        row.performClick();
        Intent search = next();
        com.calsabex.client.ui.activity.Screens.controllerOf(main).pause();
        shadowOf(main).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("AddrModel", picked));
        com.calsabex.client.ui.activity.Screens.controllerOf(main).resume();
    }

    private static AddrModel addr(String shortAddr, String addr, double lat, double lng) {
        AddrModel model = new AddrModel();
        model.setCityName("深圳市");
        model.setShortAddr(shortAddr);
        model.setAddr(addr);
        model.setWhitoutCityAddr(addr.substring(3));
        model.setLat(lat);
        model.setLng(lng);
        return model;
    }
}
