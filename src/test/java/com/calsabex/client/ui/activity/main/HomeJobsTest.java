package com.calsabex.client.ui.activity.main;

import static com.calsabex.client.ui.activity.Screens.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calsabex.client.R;
import com.calsabex.client.TestServer;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.entity.UserBean;
import com.calsabex.client.ui.activity.my.AttentionActivity;
import com.calsabex.client.ui.activity.my.CreditPointActivity;
import com.calsabex.client.ui.activity.my.FeedbackActivity;
import com.calsabex.client.ui.activity.my.InviteFriendsActivity;
import com.calsabex.client.ui.activity.my.LoginActivity;
import com.calsabex.client.ui.activity.my.PersonCenterActivity;
import com.calsabex.client.ui.activity.my.RecommendEarningsActivity;
import com.calsabex.client.ui.activity.my.ServiceWebActivity;
import com.calsabex.client.ui.activity.my.SettingActivity;
import com.calsabex.client.ui.activity.my.WebViewActivity;
import com.calsabex.client.ui.activity.order.MyOrderActivity;
import com.calsabex.client.ui.activity.other.MessageHomeActivity;
import com.calsabex.client.ui.activity.wallet.MyDiscountActivity;
import com.calsabex.client.ui.activity.wallet.WalletActivity;
import com.calsabex.client.ui.fragment.MainExpressFragment;
import com.calsabex.client.ui.fragment.MainPoolingFragment;
import com.calsabex.client.ui.fragment.MainSpecialFragment;
import com.calsabex.client.util.PrefsHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** The main screen: its order tabs, its left menu, and the user info, system notice and notices it loads. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /** A 1x1 black bitmap whose bytes are all ASCII, so the server's text answer carries it. */
    private static final String BMP = "BM:\0\0\0\0\0\0\0\66\0\0\0\50\0\0\0\1\0\0\0\1\0\0\0\1\0\30\0\0\0\0\0\4\0\0\0"
            + "\23\13\0\0\23\13\0\0\0\0\0\0\0\0\0\0\0\0\0\0";
    private TestServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new TestServer()
                .json("user/userCenter/info/42", "{\"code\":\"1\",\"success\":true,\"content\":{\"id\":42,\"status\":1,"
                        + "\"tel\":\"13800000042\",\"nick\":\"Lin\",\"couponsNum\":\"3\",\"avaliableIntegration\":\"120\",\"unReadMessageAmount\":2}}")
                .json("user/appMessage/systemMessage", "{\"code\":\"1\",\"success\":true,\"content\":{\"content\":\"今晚系统维护\"}}")
                .json("user/integration/getTongduibaUrl", "{\"code\":\"1\",\"success\":true,\"content\":\"http://shop.example/points\"}")
                .on("user/notice/listNotice", call -> new TestServer.Answer(200, "{\"code\":\"1\",\"success\":true,\"content\":[{\"id\":1,"
                        + "\"picUrl\":\"notice-1.bmp\",\"hrefUrl\":\"http://h5.example/notice?city=" + call.params.get("city") + "\"}]}"))
                .json("notice-1.bmp", BMP);
    }

    @After
    public void tearDown() {
        server.close();
    }

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static Class<?> next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        try {
            return intent == null ? null : Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static Fragment shown(MainActivity activity) {
        Fragment shown = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isAdded() && !fragment.isHidden() && fragment.getId() == R.id.fragment_container) {
                assertNull("one tab at a time", shown);
                shown = fragment;
            }
        }
        return shown;
    }

    @Test
    public void orderTabsSwitchTheFragmentShown() {
        MainActivity activity = start();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(activity) instanceof MainSpecialFragment);

        RadioGroup tabs = activity.findViewById(R.id.top_rg);
        tabs.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(activity) instanceof MainPoolingFragment);

        tabs.getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(activity) instanceof MainExpressFragment);

        // back to the first tab: the fragment added at start is shown again, not added twice
        tabs.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(activity) instanceof MainSpecialFragment);
        assertEquals(3, activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getId() == R.id.fragment_container).count());
    }

    @Test
    public void leftMenuOpensTheScreenOfEachEntryForALoggedInUser() throws Exception {
        logIn(42, "13800000042", "Lin", "token-42", null);
        MainActivity activity = start();
        activity.findViewById(R.id.left_img).performClick();
        assertTrue(activity.popupWindow.isShowing());
        View menu = activity.popupWindow.getContentView();

        int[] entries = {R.id.credit_point_ll, R.id.header_img, R.id.order_layout, R.id.wallet_linear, R.id.invite_register,
                R.id.coupon_ll, R.id.invite_friend_ll, R.id.driver_crowd_ll, R.id.feedback_layout, R.id.service_layout,
                R.id.setting_linear, R.id.attention_ll};
        Class<?>[] screens = {CreditPointActivity.class, PersonCenterActivity.class, MyOrderActivity.class, WalletActivity.class,
                WalletActivity.class, MyDiscountActivity.class, InviteFriendsActivity.class, RecommendEarningsActivity.class,
                FeedbackActivity.class, ServiceWebActivity.class, SettingActivity.class, AttentionActivity.class};
        next();
        for (int i = 0; i < entries.length; i++) {
            // the points entry is guarded against double taps, by real time: a user's taps are seconds apart
            ReflectionHelpers.setStaticField(BaseActivity.class, "lastClickTime", 0L);
            menu.findViewById(entries[i]).performClick();
            assertEquals(activity.getResources().getResourceEntryName(entries[i]), screens[i], next());
        }
        // the points shop asks the server for its address first
        menu.findViewById(R.id.shop_points_ll).performClick();
        TestServer.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent shop = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("http://shop.example/points", shop.getStringExtra("Url"));
        // the message icon of the title bar
        activity.findViewById(R.id.right_img).performClick();
        assertEquals(MessageHomeActivity.class, next());

        // a second tap closes the menu
        activity.findViewById(R.id.left_img).performClick();
        assertFalse(activity.popupWindow.isShowing());
    }

    @Test
    public void leftMenuAsksAGuestToLogInFirst() {
        MainActivity activity = start();
        next();
        activity.findViewById(R.id.left_img).performClick();
        assertFalse(activity.popupWindow.isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        assertEquals(LoginActivity.class, next());
    }

    @Test
    public void userInfoAndNoticesFromTheServerAreShown() throws Exception {
        logIn(42, "13800000042", "Lin", "token-42", null);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        MainActivity activity = start();
        TextView points = activity.popupWindow.getContentView().findViewById(R.id.credit_point);
        TestServer.waitFor(() -> "120".contentEquals(points.getText()));
        View menu = activity.popupWindow.getContentView();
        assertEquals("13800000042", ((TextView) menu.findViewById(R.id.phoneText)).getText().toString());
        assertEquals("3", ((TextView) menu.findViewById(R.id.ticket_num_tv)).getText().toString());
        assertEquals("42 in the path", "GET", server.first("/user/userCenter/info/42").method);

        TextView systemNotice = activity.findViewById(R.id.system_notice_content);
        TestServer.waitFor(() -> "今晚系统维护".contentEquals(systemNotice.getText()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.system_notice_rl).getVisibility());

        // the first location fix names the city, whose notices are asked for; the notice opens its page
        TestServer.waitFor(() -> server.first("/user/notice/listNotice") != null);
        assertEquals("深圳市", server.first("/user/notice/listNotice").params.get("city"));
        assertEquals("深圳市", PrefsHelper.getMarketingCity());
        TestServer.waitFor(() -> activity.noticeRl.getVisibility() == View.VISIBLE);
        next();
        activity.findViewById(R.id.notice_img).performClick();
        Intent notice = shadowOf(app).getNextStartedActivity();
        assertEquals(NoticeWebActivity.class.getName(), notice.getComponent().getClassName());
        assertEquals("http://h5.example/notice?city=深圳市", notice.getStringExtra("hrefUrl"));
    }

    @Test
    public void aLockedAccountIsLoggedOutWhenItsInfoArrives() throws Exception {
        logIn(42, "13800000042", "Lin", "token-42", null);
        server.json("user/userCenter/info/42", "{\"code\":\"1\",\"success\":true,\"content\":{\"id\":42,\"status\":3,\"tel\":\"13800000042\"}}");
        start();
        TestServer.waitFor(() -> !PrefsHelper.isLoggedIn(app));
        assertNull(PrefsHelper.getObject(app, "User", UserBean.class));
    }
}
