/*
 * Drives MainActivity under Robolectric against a PlatformServer that setUp starts before each
 * test and tearDown stops after it. Tests first seed the server's Store and, where a user is
 * needed, log in on both sides with logInOnTheServer. They then build the activity with start(),
 * which records the controller so tearDown can end it. Started screens are read from the
 * application's shadow with next(), which consumes intents, so a test drains what creation started
 * before it taps. Asynchronous replies are awaited with TestServer.waitFor, and shown() finds the
 * one visible tab fragment; PlaceOrderJobsTest reuses shown().
 */
package com.calsabex.client.ui.activity.main;

import static com.calsabex.client.ui.activity.Screens.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calsabex.client.R;
import com.calsabex.client.TestServer;
import com.alibaba.fastjson.JSONObject;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.entity.AddrModel;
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
import com.calsabex.server.PlatformServer;
import com.calsabex.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * The main screen, against the platform server's stand-in: its order tabs, its left menu, the user info, system
 * notice and notices it loads, and the special-car tab's quote.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * A new one per test from setUp; tests write users, coupons, messages and orders straight into
     * its store before the screen asks for them.
     */
    private PlatformServer server;
    private Application app;
    /**
     * Set only by start(), so it stays null in tests that never build MainActivity; that is why
     * tearDown checks it.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = PlatformServer.start();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // Ends the activity's lifecycle before the server is stopped on the next line.
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    /** A user of the server, logged in as the login screens leave one. */
    private Store.User logInOnTheServer() {
        // The same phone number is later expected in the menu's phoneText.
        Store.User user = server.store.addUser("13800000042");
        user.nick = "Lin";
        // Comes before the app-side logIn below, which reads user.token.
        server.store.login(user);
        // Writes the same id, phone, nick and token into the app's own login state; the last
        // argument is left null.
        logIn(user.id, user.tel, user.nick, user.token, null);
        return user;
    }

    private MainActivity start() {
        // a user who allows what the app asks for
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        // setup() takes the activity through create, start, resume and visible, so anything the
        // screen does on opening, such as its first requests, has begun when this returns.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    /**
     * Returns the class of the next activity the app started explicitly, or null if none is
     * queued. Each call consumes intents, so a call made only to drain leaves the queue empty for
     * the tap that follows.
     */
    private static Class<?> next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Intents without a component, such as implicit ones, are skipped until an explicit one
        // turns up or the queue runs out.
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        try {
            return intent == null ? null : Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // A class name that cannot be loaded becomes a test failure rather than a checked
            // exception that callers would have to declare.
            throw new AssertionError(e);
        }
    }

    /**
     * Returns the fragment visible in fragment_container, or null if none there is added and
     * unhidden; fragments in other containers are ignored. It fails as soon as two are visible,
     * which catches a tab switch that adds a fragment without hiding the last one.
     */
    static Fragment shown(MainActivity activity) {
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
        // Lets the fragment transactions posted during creation run before the container is
        // inspected; the same idling follows each tab click.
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
        // Three fragments in the container after four clicks: each tab's fragment was added once
        // and afterwards only hidden or shown, so a second add of any tab would raise the count.
        assertEquals(3, activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getId() == R.id.fragment_container).count());
    }

    @Test
    public void leftMenuOpensTheScreenOfEachEntryForALoggedInUser() throws Exception {
        Store.User user = logInOnTheServer();
        MainActivity activity = start();
        activity.findViewById(R.id.left_img).performClick();
        // popupWindow is read straight from the activity; the first tap on left_img must have
        // shown it.
        assertTrue(activity.popupWindow.isShowing());
        View menu = activity.popupWindow.getContentView();

        // entries and screens are parallel arrays of twelve, and entry i must start screens[i];
        // both wallet_linear and invite_register lead to WalletActivity.
        int[] entries = {R.id.credit_point_ll, R.id.header_img, R.id.order_layout, R.id.wallet_linear, R.id.invite_register,
                R.id.coupon_ll, R.id.invite_friend_ll, R.id.driver_crowd_ll, R.id.feedback_layout, R.id.service_layout,
                R.id.setting_linear, R.id.attention_ll};
        Class<?>[] screens = {CreditPointActivity.class, PersonCenterActivity.class, MyOrderActivity.class, WalletActivity.class,
                WalletActivity.class, MyDiscountActivity.class, InviteFriendsActivity.class, RecommendEarningsActivity.class,
                FeedbackActivity.class, ServiceWebActivity.class, SettingActivity.class, AttentionActivity.class};
        // Drains what the activity started while being created, so the first next() in the loop
        // sees only the first entry's screen.
        next();
        for (int i = 0; i < entries.length; i++) {
            // the points entry is guarded against double taps, by real time: a user's taps are seconds apart
            ReflectionHelpers.setStaticField(BaseActivity.class, "lastClickTime", 0L);
            menu.findViewById(entries[i]).performClick();
            // The entry's resource name is the failure message, so a mismatch names the menu entry
            // at fault.
            assertEquals(activity.getResources().getResourceEntryName(entries[i]), screens[i], next());
        }
        // the points shop asks the server for its address first
        menu.findViewById(R.id.shop_points_ll).performClick();
        // The shop opens only after a server reply, so this polls with peek, which leaves the
        // intent queued for getNextStartedActivity to read.
        TestServer.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent shop = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), shop.getComponent().getClassName());
        // The expected URL is the host from the calsabex.host system property, the shop's path and
        // the logged-in user's token.
        assertEquals(System.getProperty("calsabex.host") + "html/pointsMall/index.html?token=" + user.token, shop.getStringExtra("Url"));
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
        // Drains the screens started on creation so that the LoginActivity intent is the next one
        // read.
        next();
        activity.findViewById(R.id.left_img).performClick();
        // For a guest the menu stays closed and a dialog shows instead; its positive button must
        // lead to the login screen.
        assertFalse(activity.popupWindow.isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        assertEquals(LoginActivity.class, next());
    }

    @Test
    public void userInfoAndNoticesFromTheServerAreShown() throws Exception {
        Store.User user = logInOnTheServer();
        // what the user holds: points, three unused coupons and one used, two unread messages
        user.points = 120;
        // Four coupons with status 1, 1, 1 and 2; ticket_num_tv must show 3, so only the three
        // status-1 coupons are counted.
        for (int status : new int[]{1, 1, 1, 2}) {
            JSONObject coupon = new JSONObject();
            coupon.put("userId", user.id);
            coupon.put("status", status);
            server.store.coupons.add(coupon);
        }
        server.store.message(user, "61", "优惠券到账", "3张优惠券已到账", null);
        server.store.message(user, "03", "欢迎", "欢迎使用", null);
        // and an order waiting for the user's payment
        JSONObject order = new JSONObject();
        order.put("userId", user.id);
        order.put("orderNo", "SP0001");
        // Status 5 is expected to show as 待支付 in the buoy, with a count of 1 for this single
        // order.
        order.put("status", 5);
        server.store.orders.put("SP0001", order);
        MainActivity activity = start();
        // The menu's content view exists before the menu is opened, so the points are read without
        // tapping left_img.
        TextView points = activity.popupWindow.getContentView().findViewById(R.id.credit_point);
        // Polls until the loaded user info has set the stored 120; the phone and coupon count are
        // checked only after it has shown.
        TestServer.waitFor(() -> "120".contentEquals(points.getText()));
        View menu = activity.popupWindow.getContentView();
        assertEquals("13800000042", ((TextView) menu.findViewById(R.id.phoneText)).getText().toString());
        assertEquals("3", ((TextView) menu.findViewById(R.id.ticket_num_tv)).getText().toString());
        // the buoy of the orders waiting for the user
        TestServer.waitFor(() -> activity.findViewById(R.id.buoy_parent_ll).getVisibility() == View.VISIBLE);
        assertEquals("待支付", ((TextView) activity.findViewById(R.id.order_status_name)).getText().toString());
        assertEquals("1", ((TextView) activity.findViewById(R.id.pay_order_count_tv)).getText().toString());

        TextView systemNotice = activity.findViewById(R.id.system_notice_content);
        // The expected text is read from the server's own data, so the check holds for whatever
        // notice content the store is seeded with.
        String text = server.store.data.getJSONObject("systemNotice").getString("content");
        TestServer.waitFor(() -> text.contentEquals(systemNotice.getText()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.system_notice_rl).getVisibility());

        // the first location fix names the city, whose notice shows and opens its page
        TestServer.waitFor(() -> activity.noticeRl.getVisibility() == View.VISIBLE);
        assertEquals("深圳市", PrefsHelper.getMarketingCity());
        // Drains earlier intents so that the notice page's intent is the next one read.
        next();
        activity.findViewById(R.id.notice_img).performClick();
        Intent notice = shadowOf(app).getNextStartedActivity();
        assertEquals(NoticeWebActivity.class.getName(), notice.getComponent().getClassName());
        assertEquals(System.getProperty("calsabex.host") + "html/notice/index.html?id=1", notice.getStringExtra("hrefUrl"));
        // a page that the platform serves
        assertEquals(200, ((java.net.HttpURLConnection) new java.net.URL(notice.getStringExtra("hrefUrl")).openConnection()).getResponseCode());
    }

    @Test
    public void aLockedAccountIsLoggedOutWhenItsInfoArrives() throws Exception {
        // the platform blocks the user
        logInOnTheServer().status = 3;
        // Status 3 was set after the login, so the app starts logged in and learns of the block
        // only from the user info it loads on start.
        start();
        // Polls until the app clears its login; the saved User object must be gone as well, not
        // just the flag.
        TestServer.waitFor(() -> !PrefsHelper.isLoggedIn(app));
        assertNull(PrefsHelper.getObject(app, "User", UserBean.class));
    }

    @Test
    public void specialCarTabQuotesTwoAddressesWithTheServersPrice() throws Exception {
        MainActivity activity = start();
        // The special-car tab is the one shown on opening, as orderTabsSwitchTheFragmentShown
        // checks, so this cast holds.
        MainSpecialFragment tab = (MainSpecialFragment) shown(activity);
        View view = tab.getView();
        // the server's vehicles for the located city, the first one chosen
        TextView startPrice = view.findViewById(R.id.flagFallPrice);
        // Waits for the located city's vehicle list; the first vehicle's start price of 30 shows
        // with one decimal place and its unit.
        TestServer.waitFor(() -> "30.0元".contentEquals(startPrice.getText()));

        // each address is picked on the search screen, which the tab opens and which returns it
        pickAddress(activity, view.findViewById(R.id.send_addr_ll), addr("市民中心", "深圳市福田区福中三路1号", 22.543096, 114.057865));
        pickAddress(activity, view.findViewById(R.id.dest_addr_ll), addr("科技园", "深圳市南山区科苑路", 22.540503, 113.934528));
        // 12.7 km apart: the small van's 30 for its first 5 km, then 7.7 km at 2.5
        TextView cost = view.findViewById(R.id.cost_text);
        // 30 + 7.7 × 2.5 = 30 + 19.25 = 49.25; cost_text shows the bare figure, while
        // preferential_price adds the currency sign.
        TestServer.waitFor(() -> "49.25".contentEquals(cost.getText()));
        assertEquals("￥49.25", ((TextView) view.findViewById(R.id.preferential_price)).getText().toString());
    }

    /**
     * Taps an address row, checks that it opened the search screen, and hands the picked address
     * back as that screen's result.
     */
    private void pickAddress(MainActivity activity, View row, AddrModel picked) throws Exception {
        row.performClick();
        Intent search = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchAddrActivity.class.getName(), search.getComponent().getClassName());
        // Paused before the result is delivered and resumed after, the order in which Android
        // returns a result to an activity coming back to the front.
        controller.pause();
        shadowOf(activity).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("AddrModel", picked));
        controller.resume();
    }

    /**
     * Builds an address in 深圳市; the address without the city drops the first three characters, so
     * 深圳市南山区科苑路 becomes 南山区科苑路, and addr must start with that three-character city name.
     */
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
