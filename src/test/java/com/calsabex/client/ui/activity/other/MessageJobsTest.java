/*
 * Drives the message centre and the activity centre against a PlatformServer. setUp fills it with
 * one staff notice and one pooling order placed through PlaceOrderJobsTest, so the message list
 * starts with two rows. The message tests find the list inside MessageListFragment through
 * messageList, then check listing, read-marking, the detail pages and a deletion that holds after
 * a reopen. One test checks which page the older MessageHomeActivity in the my package opens on.
 * The activity-centre tests switch the stored marketing city to change which activities the server
 * returns, and log the user in again on the server so that the app's stored token no longer works.
 */
package com.calsabex.client.ui.activity.other;

import static com.calsabex.client.ui.activity.main.PlaceOrderJobsTest.addr;
import static com.calsabex.client.ui.activity.main.PlaceOrderJobsTest.placePoolingOrder;
import static com.calsabex.client.ui.activity.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.calsabex.client.R;
import com.calsabex.client.TestServer;
import com.calsabex.client.ui.activity.my.LoginActivity;
import com.calsabex.client.ui.activity.order.OrderDetailActivity;
import com.calsabex.client.ui.fragment.MessageListFragment;
import com.calsabex.client.util.PrefsHelper;
import com.calsabex.server.PlatformServer;
import com.calsabex.server.Store;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Messages and the activity centre against the platform's stand-in: the messages that the user's
 * orders caused are listed and marked read, one opens its detail, one is deleted for good; the
 * activity list of the user's city opens an activity.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {
    private PlatformServer server;
    private Store.User user;
    private String orderNo;

    @Before
    public void setUp() throws Exception {
        server = PlatformServer.start();
        user = server.store.addUser(TEL);
        logIn(user.id, user.tel, null, server.store.login(user), null);
        // a notice that the platform's staff sends, then the message of the user's own order
        server.store.message(user, "441", "系统公告", "春节期间运力紧张，请提前下单", "");
        // Placing the order makes the server record a message for it, which is the second row of
        // the list.
        orderNo = placePoolingOrder(addr("市民中心", "深圳市福田区福中三路1号", 22.543096, 114.057865, "Lin", TEL),
                addr("科技园", "深圳市南山区科苑路", 22.540503, 113.934528, "王五", "13900000000"), "家具");
    }

    @After
    public void tearDown() {
        closeScreens();
        server.stop();
    }

    @Test
    public void messagesAreListedAndMarkedReadAndARowOpensItsDetailOrItsOrder() throws Exception {
        MessageHomeActivity home = start(MessageHomeActivity.class, null, null);
        home.findViewById(R.id.messageNotice).performClick();
        // Frames are drawn so the ListView lays out child views that getChildAt below can return.
        drawFrames(home);
        ListView list = messageList(home);
        // Two rows are expected: the staff notice and the message of the order.
        TestServer.waitFor(() -> list.getAdapter().getCount() == 2);
        List<String> texts = texts(list);
        assertTrue(texts.toString(), texts.contains("下单成功") && texts.contains("您的订单" + orderNo + "已发布，正在为您寻找司机"));
        // a notice shows its title alone
        assertFalse(texts.contains("春节期间运力紧张，请提前下单"));

        // a notice opens its detail page, which shows the message
        list.getChildAt(1).findViewById(R.id.rl_view_details).performClick();
        MessageDetailsActivity detail = follow(home, MessageDetailsActivity.class);
        assertEquals("系统公告", text(detail, R.id.title_name));
        WebView page = detail.findViewById(R.id.webview);
        // The detail page puts the message into its WebView with loadDataWithBaseURL once the
        // detail is fetched, so the test waits until that call has been recorded.
        TestServer.waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("春节期间运力紧张，请提前下单"));

        // the order's message opens that order
        list.getChildAt(0).findViewById(R.id.rl_view_details).performClick();
        // The order's row starts OrderDetailActivity instead of a message page, and passes the
        // order number as the order_no extra.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(orderNo, next.getStringExtra("order_no"));

        // opened again, the list shows both as read: no more "details" links
        settle();
        closeScreens();
        MessageHomeActivity again = start(MessageHomeActivity.class, null, null);
        ListView reread = messageList(again);
        TestServer.waitFor(() -> reread.getAdapter().getCount() == 2);
        // The rows are drawn after the list is reloaded, so both row views exist before their
        // links are checked.
        drawFrames(again);
        assertEquals(View.GONE, reread.getChildAt(0).findViewById(R.id.rl_view_details).getVisibility());
        assertEquals(View.GONE, reread.getChildAt(1).findViewById(R.id.rl_view_details).getVisibility());
    }

    @Test
    public void aLongPressDeletesTheMessageAndTheListReloadsWithoutIt() throws Exception {
        MessageHomeActivity home = start(MessageHomeActivity.class, null, null);
        ListView list = messageList(home);
        TestServer.waitFor(() -> list.getAdapter().getCount() == 2);
        // the read-marking's answer is in first: an answer arriving after the long press would
        // reload the list too (both take the operation from one field)
        settle();
        // The long-press listener is called directly on row 1, the notice, with position and id 1,
        // which brings up the confirm dialog.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        TestServer.waitFor(() -> list.getAdapter().getCount() == 1);
        // settle after the count drops to 1 catches any late reload that could bring the deleted
        // row back before the assertions run.
        settle();
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(texts(list).contains("下单成功"));

        // gone for good: opened again, the list still holds one
        closeScreens();
        MessageHomeActivity again = start(MessageHomeActivity.class, null, null);
        ListView reread = messageList(again);
        TestServer.waitFor(() -> reread.getAdapter().getCount() == 1);
        // The count is read again after settle, so a slower load cannot still change it after the
        // wait passed.
        settle();
        assertEquals(1, reread.getAdapter().getCount());
    }

    @Test
    public void theOlderMessageHomeOpensOnThePageThatItsTypeNames() throws Exception {
        // The older screen shares its simple name with the one in this package; given Type 1, it
        // must open its ViewPager on page 1.
        Class<com.calsabex.client.ui.activity.my.MessageHomeActivity> older = com.calsabex.client.ui.activity.my.MessageHomeActivity.class;
        Activity home = open(older, new Intent(RuntimeEnvironment.getApplication(), older).putExtra("Type", 1));
        assertEquals(1, ((ViewPager) home.findViewById(R.id.object_select_viewpager)).getCurrentItem());
    }

    @Test
    public void activityCentreListsTheCitysActivitiesAndARowOpensItsDetail() throws Exception {
        // The stored marketing city decides which activities the server sends; for Shenzhen there
        // are two rows, one of them for that city only.
        PrefsHelper.setMarketingCity("深圳市");
        ActivityCenterActivity centre = start(ActivityCenterActivity.class, null, null);
        ListView list = centre.findViewById(R.id.mListView);
        TestServer.waitFor(() -> list.getAdapter().getCount() == 2);
        assertTrue(texts(list).contains("深圳同城搬家节"));

        // Row 1 is the Shenzhen activity, and its detail HTML is checked for that city's discount
        // text.
        list.performItemClick(list.getChildAt(1), 1, 1);
        ActivitDetailActivity detail = follow(centre, ActivitDetailActivity.class);
        WebView page = detail.findViewById(R.id.activity_content);
        TestServer.waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("深圳市内搬家订单享9折"));

        // another city has only the activities for every city
        closeScreens();
        PrefsHelper.setMarketingCity("上海市");
        ActivityCenterActivity shanghai = start(ActivityCenterActivity.class, null, null);
        ListView other = shanghai.findViewById(R.id.mListView);
        // For Shanghai one row comes back: the activity meant for every city, and not the Shenzhen
        // one.
        TestServer.waitFor(() -> other.getAdapter().getCount() == 1);
        settle();
        assertFalse(texts(other).contains("深圳同城搬家节"));
    }

    @Test
    public void anExpiredLoginInTheActivityCentreOffersToLogInAgain() throws Exception {
        // Logging in on the server again issues a new token, so the token the app stored is
        // refused and the screen offers to log in again.
        server.store.login(user);
        ActivityCenterActivity centre = start(ActivityCenterActivity.class, null, null);
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
        // Confirming the dialog both starts LoginActivity and finishes the activity centre.
        assertTrue(centre.isFinishing());
    }

    /**
     * Returns the list of the first MessageListFragment whose view already exists, skipping
     * fragments not yet created; if there is none, the test fails with an AssertionError.
     */
    private static ListView messageList(MessageHomeActivity home) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MessageListFragment && fragment.getView() != null) {
                return fragment.getView().findViewById(R.id.mListView);
            }
        }
        throw new AssertionError("no message list");
    }
}
