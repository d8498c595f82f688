/*
 * Robolectric tests that drive the trip screens, from waiting for a driver through delivery to
 * confirming receipt, and check both what the screens show and what they send. Each test logs in,
 * then runs against canned answers registered in setUp on a TestServer or, after standIn closes
 * that server, against a running PlatformServer whose store the tests read and change directly.
 * Order-placing tests must call standIn before placeOrder, because the order is created on the
 * platform and looked up there by the screens. Navigation is checked by taking the next started
 * intent and building the target screen from it. tearDown closes the test server and stops any
 * platform left running.
 */
package com.calsabex.client.ui.activity.main;

import static com.calsabex.client.ui.activity.Screens.assertToast;
import static com.calsabex.client.ui.activity.Screens.logIn;
import static com.calsabex.client.ui.activity.Screens.next;
import static com.calsabex.client.ui.activity.main.PlaceOrderJobsTest.addr;
import static com.calsabex.client.ui.activity.main.PlaceOrderJobsTest.placePoolingOrder;
import static com.calsabex.client.ui.activity.main.PlaceOrderJobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.model.Marker;
import com.calsabex.client.R;
import com.calsabex.client.TestServer;
import com.calsabex.client.ui.activity.order.OrderCancelActivity;
import com.calsabex.client.ui.activity.order.OrderDetailActivity;
import com.calsabex.client.ui.activity.other.ImageViewActivity;
import com.calsabex.client.ui.activity.wallet.RedPacketActivity;
import com.calsabex.client.widget.PasswordView;
import com.calsabex.server.DriverPlay;
import com.calsabex.server.PlatformServer;

import java.util.ArrayList;
import java.util.List;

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

/** The trip: waiting for a driver after the order, and confirming the receipt when the goods arrive. */
@RunWith(RobolectricTestRunner.class)
public class TripJobsTest {
    /**
     * Created fresh for every test in setUp; standIn closes it early, and tearDown closes it again
     * either way.
     */
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        // Logs in as user 42 with the same phone that standIn registers on the platform and that
        // placeOrder gives as the sender's phone.
        logIn(42, "13800000042", null, "token-42", null);
        // The detail answer echoes the requested orderNo, so any order number works. Its content
        // drives ReceiptPhotoActivity: two comma-separated receipt pictures give a grid of 2,
        // collectionPayItem 50 gives the checkbox text with 50, needBillType 1 shows the
        // electronic row and hides the paper one, and needGoBack 1 shows the go-back row. The
        // red-envelope answer supplies the 8 and RP7 that the share test expects as extras.
        server = new TestServer()
                .on("user/bizOrder/detail", call -> new TestServer.Answer(200, "{\"code\":\"1\",\"success\":true,\"content\":{"
                        + "\"orderNo\":\"" + call.params.get("orderNo") + "\",\"bizModuleId\":1,\"specialCarTypeName\":\"小面包车\","
                        + "\"fromAddrLat\":\"22.543096\",\"fromAddrLng\":\"114.057865\",\"userBalance\":100,\"userShouldPay\":25,"
                        + "\"receiptPicUrls\":\"receipt/1.jpg,receipt/2.jpg\",\"needBillType\":1,\"needGoBack\":1,\"collectionPayItem\":\"50\"}}"))
                .json("user/bizOrder/updateOrderStatus", "{\"code\":\"1\",\"success\":true,\"message\":\"已确认收货\"}")
                .json("user/bizOrder/openRedEnvelope", "{\"code\":\"1\",\"success\":true,\"content\":{\"shareCoupon\":\"8\",\"shareId\":\"RP7\"}}");
    }

    @After
    public void tearDown() {
        server.close();
        // Only the standIn tests start a platform, so the stop is guarded by the running check.
        if (PlatformServer.running() != null) {
            PlatformServer.running().stop();
        }
    }

    private static Intent waiting(String orderNo) {
        // as the pooling order screen sends it once the order is made
        return new Intent(RuntimeEnvironment.getApplication(), WaitingReceiveOrderActivity.class).putExtra("order_no", orderNo);
    }

    /** Starts the platform's stand-in in place of this test's server, with a logged-in user. */
    private PlatformServer standIn() throws Exception {
        server.close();
        PlatformServer platform = PlatformServer.start();
        // Registers the phone used by logIn, so the logged-in user exists on the platform before
        // any order is placed.
        PlaceOrderJobsTest.user(platform, "13800000042");
        return platform;
    }

    private static String placeOrder() throws Exception {
        // The pickup uses the same coordinates as the canned detail's fromAddr. The call returns
        // the platform's new order number, which every following screen is opened with.
        return placePoolingOrder(addr("市民中心", "深圳市福田区福中三路1号", 22.543096, 114.057865, "Lin", "13800000042"),
                addr("科技园", "深圳市南山区科苑路", 22.540503, 113.934528, "王五", "13900000000"), "家具");
    }

    @Test
    public void waitingForADriverShowsTheNearbyDriversAndCancelEndsTheWait() throws Exception {
        PlatformServer platform = standIn();
        String no = placeOrder();
        ActivityController<WaitingReceiveOrderActivity> screen = Robolectric.buildActivity(WaitingReceiveOrderActivity.class,
                waiting(no)).setup();
        WaitingReceiveOrderActivity activity = screen.get();
        // the platform's drivers within 5 km of the order's pickup
        List<Marker> drivers = ReflectionHelpers.getField(activity, "driverMarkers");
        TestServer.waitFor(() -> drivers.size() == 3);
        // Markers are compared by index with the store's drivers array, so their order must match
        // the platform's order, to a 1e-9 tolerance.
        for (int i = 0; i < 3; i++) {
            JSONObject driver = platform.store.data.getJSONArray("drivers").getJSONObject(i);
            assertEquals(driver.getDoubleValue("lat"), drivers.get(i).getPosition().latitude, 1e-9);
            assertEquals(driver.getDoubleValue("lng"), drivers.get(i).getPosition().longitude, 1e-9);
        }
        assertEquals(View.GONE, activity.need_car.getVisibility());

        // the user gives up the wait: the cancel screen offers the platform's reasons
        activity.findViewById(R.id.right_text).performClick();
        // next() yields the intent the cancel click started; the cancel screen is built from it,
        // so it gets the same order_no.
        Intent intent = next();
        assertEquals(OrderCancelActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(no, intent.getStringExtra("order_no"));
        OrderCancelActivity cancel = Robolectric.buildActivity(OrderCancelActivity.class, intent).setup().get();
        RecyclerView reasons = cancel.findViewById(R.id.mRecyclerView);
        TestServer.waitFor(() -> reasons.getAdapter().getItemCount() == 4);
        // Idling lets the RecyclerView lay out its rows; without it
        // findViewHolderForAdapterPosition can return null.
        ShadowLooper.idleMainLooper();
        // Picks the first of the four reasons; its text is the cancelReason checked on the
        // platform below.
        reasons.findViewHolderForAdapterPosition(0).itemView.performClick();
        cancel.findViewById(R.id.submit_btn).performClick();
        TestServer.waitFor(cancel::isFinishing);
        // Submitting the cancel also finishes the waiting screen, and the platform's order moves
        // to status 9.
        assertTrue(activity.isFinishing());
        assertEquals(9, platform.store.orders.get(no).getIntValue("status"));
        assertEquals("计划有变，不需要用车了", platform.store.orders.get(no).getString("cancelReason"));
        // The first waiting screen is destroyed before a second one is built for the same order.
        screen.pause().stop().destroy();

        // the waiting screen opened again for the cancelled order goes back to the main screen
        activity = Robolectric.buildActivity(WaitingReceiveOrderActivity.class, waiting(no)).setup().get();
        // For the cancelled order, the new screen starts MainActivity and finishes at once.
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aDriverTakingTheOrderEndsTheWait() throws Exception {
        PlatformServer platform = standIn();
        String no = placeOrder();
        // played here as the driver's app would tell the platform
        assertTrue(DriverPlay.accept(platform.store, no, "9002"));
        WaitingReceiveOrderActivity activity = Robolectric.buildActivity(WaitingReceiveOrderActivity.class, waiting(no)).setup().get();
        Intent detail = next();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(no, detail.getStringExtra("order_no"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theDeliveryScreensShowAnOrderWithoutStopsFollowTheDriverAndLetGoOfHimWhenClosed() throws Exception {
        // The P9 info answer has no stop list, so the screens mark only the start and the end.
        server.json("user/bizOrder/info/P9", "{\"code\":\"1\",\"success\":true,\"content\":{\"orderNo\":\"P9\","
                + "\"driverChineseName\":\"王师傅\",\"fromAddrLat\":\"22.543096\",\"fromAddrLng\":\"114.057865\"}}");
        Application app = RuntimeEnvironment.getApplication();
        // Baseline receiver count, compared at the end to show that every receiver these screens
        // register is released on destroy.
        int receivers = shadowOf(app).getRegisteredReceivers().size();
        List<ActivityController<? extends Activity>> screens = new ArrayList<>();
        // Both delivery screens are opened with the "OrderNo" extra and kept so that they can be
        // destroyed at the end.
        for (Class<? extends Activity> cls : List.of(DeliverGoodsActivity.class, UnloadingActivity.class)) {
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(cls, new Intent(app, cls).putExtra("OrderNo", "P9")).setup();
            screens.add(screen);
            // Reads the private markers list inside the private aMap object of each screen.
            List<Marker> markers = ReflectionHelpers.getField(ReflectionHelpers.getField(screen.get(), "aMap"), "markers");
            // the start and, with no stop list, the end as the screen first placed it
            TestServer.waitFor(() -> {
                // The list is copied on each poll because the screen may still be adding markers
                // while it is scanned; the latitude is compared with exact double equality.
                for (Marker marker : new ArrayList<>(markers)) {
                    if (marker.getPosition().latitude == 22.561639) {
                        return true;
                    }
                }
                return false;
            });
        }

        // the driver picks the goods up while the user is away: back on the screen, it moves on
        ActivityController<HaveOrderActivity> taken = Robolectric.buildActivity(HaveOrderActivity.class,
                new Intent(app, HaveOrderActivity.class).putExtra("OrderNo", "P9")).setup();
        // Added to the list so it is torn down, and its receivers counted, with the others.
        screens.add(taken);
        // its receive button opens the receiving screen on the same order
        tap(taken.get().findViewById(R.id.receive_text));
        // getNextStartedActivity consumes this intent, so the one read after resume is the next
        // start.
        assertEquals("P9", shadowOf(taken.get()).getNextStartedActivity().getStringExtra("OrderNo"));
        // The broadcast is sent while the screen is paused. Idling delivers it, but the move to
        // InReceivingActivity is checked only after resume.
        taken.pause();
        app.sendBroadcast(new Intent("com.calsabex.driver.inreceiving").putExtra("OrderNo", "P9"));
        ShadowLooper.idleMainLooper();
        taken.resume();
        Intent receiving = shadowOf(taken.get()).getNextStartedActivity();
        assertEquals(InReceivingActivity.class.getName(), receiving.getComponent().getClassName());
        assertEquals("P9", receiving.getStringExtra("OrderNo"));

        for (ActivityController<? extends Activity> screen : screens) {
            screen.pause().stop().destroy();
        }
        // Every screen is fully destroyed before the receiver count is compared.
        assertEquals(receivers, shadowOf(app).getRegisteredReceivers().size());
    }

    @Test
    public void aRewardPaidFromTheBalanceAsksForThePasswordWhichItsCancelCloses() throws Exception {
        PlatformServer platform = standIn();
        String no = placeOrder();
        // an order whose reward the user pays on its own (prePay 2), set here as the platform has it
        platform.store.orders.get(no).put("prePay", 2);
        ActivityController<WaitingReceiveOrderActivity> screen = Robolectric.buildActivity(WaitingReceiveOrderActivity.class,
                waiting(no)).setup();
        WaitingReceiveOrderActivity activity = screen.get();
        PopupWindow reward = ReflectionHelpers.getField(activity, "rewardPopup");
        GridView amounts = reward.getContentView().findViewById(R.id.mGridView);
        // Waits for the five reward amounts and for the screen's prePay field to reach 2, because
        // both come from asynchronous loads.
        TestServer.waitFor(() -> amounts.getAdapter().getCount() == 5 && ReflectionHelpers.<Integer>getField(activity, "prePay") == 2);

        // the first amount, confirmed, then the recharge balance: the password popup shows
        activity.findViewById(R.id.reward_text).performClick();
        reward.getContentView().findViewById(R.id.confirm_btn).performClick();
        // The confirm opens a dialog; its positive button leads to the payment-type popup.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        PopupWindow types = ReflectionHelpers.getField(activity, "paymentTypePopup");
        assertTrue(types.isShowing());
        ((CompoundButton) types.getContentView().findViewById(R.id.cb_recharge_balance)).setChecked(true);
        types.getContentView().findViewById(R.id.next_btn).performClick();
        PopupWindow pay = ReflectionHelpers.getField(activity, "payPopup");
        assertTrue(pay.isShowing());
        ((PasswordView) pay.getContentView().findViewById(R.id.pwd_view)).getCancelImageView().performClick();
        assertFalse(pay.isShowing());
        screen.pause().stop().destroy();
    }

    /**
     * comeFromType 1 is passed through to EvaluateActivity, as the receipt test checks.
     */
    private static Intent receipt(String orderNo) {
        // as the order list's confirm-receipt button sends it
        return new Intent(RuntimeEnvironment.getApplication(), ReceiptPhotoActivity.class).putExtra("order_no", orderNo)
                .putExtra("comeFromType", 1);
    }

    @Test
    public void receiptIsConfirmedOnceEveryCheckTheOrderAsksForIsTicked() throws Exception {
        ReceiptPhotoActivity activity = Robolectric.buildActivity(ReceiptPhotoActivity.class, receipt("SP20240001")).setup().get();
        // Waits for the two receipt pictures, then checks that the detail request carried the
        // intent's order number.
        TestServer.waitFor(() -> activity.mGridView.getAdapter().getCount() == 2);
        assertEquals("SP20240001", server.first("/user/bizOrder/detail").params.get("orderNo"));
        assertEquals("  已收到货款50元", activity.collectionPayCheckBox.getText().toString());
        assertEquals(View.VISIBLE, activity.collectionPayCheckBox_ll.getVisibility());
        assertEquals(View.VISIBLE, activity.electronic_receipt_ll.getVisibility());
        assertEquals(View.GONE, activity.paper_receipt_ll.getVisibility());
        assertEquals(View.VISIBLE, activity.needGoBack_ll.getVisibility());

        // a receipt photo opens in the viewer at its place
        activity.mGridView.performItemClick(null, 1, 1);
        Intent photo = next();
        assertEquals(ImageViewActivity.class.getName(), photo.getComponent().getClassName());
        assertEquals(1, photo.getIntExtra("position", 0));
        ImageViewActivity viewer = Robolectric.buildActivity(ImageViewActivity.class, photo).setup().get();
        ViewPager pages = viewer.findViewById(R.id.view_pager);
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals(1, pages.getCurrentItem());

        View confirm = activity.findViewById(R.id.confirm_btn);
        // Checks run in a fixed order: collection payment, then electronic receipt, then driver's
        // return. Each missing one shows its own toast and stops the confirm.
        confirm.performClick();
        assertToast("请确认已收到代收货款");
        activity.collectionPayCheckBox.setChecked(true);
        confirm.performClick();
        assertToast("请确认已收到电子回单");
        activity.electronicReceiptCheckBox.setChecked(true);
        confirm.performClick();
        assertToast("请确认司机已返程");
        // No status update is sent while any check is unticked.
        assertNull(server.first("updateOrderStatus"));

        // With all three ticked, confirm sends status 2, backFromAddr 1 and shareStatus 0, opens
        // EvaluateActivity with the same order and comeFromType, and finishes.
        activity.cb_needGoBack.setChecked(true);
        confirm.performClick();
        Intent evaluate = next();
        assertEquals(EvaluateActivity.class.getName(), evaluate.getComponent().getClassName());
        assertEquals("SP20240001", evaluate.getStringExtra("order_no"));
        assertEquals(1, evaluate.getIntExtra("comeFromType", 0));
        TestServer.Call update = server.first("/user/bizOrder/updateOrderStatus");
        assertEquals("SP20240001", update.params.get("orderNo"));
        assertEquals("2", update.params.get("status"));
        assertEquals("1", update.params.get("backFromAddr"));
        assertEquals("0", update.params.get("shareStatus"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void receiptConfirmedWithAShareOpensTheRedPacket() throws Exception {
        ReceiptPhotoActivity activity = Robolectric.buildActivity(ReceiptPhotoActivity.class, receipt("SP20240001")).setup().get();
        TestServer.waitFor(() -> activity.mGridView.getAdapter().getCount() == 2);
        activity.collectionPayCheckBox.setChecked(true);
        activity.electronicReceiptCheckBox.setChecked(true);
        activity.cb_needGoBack.setChecked(true);
        // share_confirm runs the same checks, but sends shareStatus 1 and shareMode 1, calls
        // openRedEnvelope for the order, and opens RedPacketActivity with the canned coupon 8 and
        // id RP7.
        activity.share_confirm.performClick();
        Intent packet = next();
        assertEquals(RedPacketActivity.class.getName(), packet.getComponent().getClassName());
        assertEquals("8", packet.getStringExtra("shareAmount"));
        assertEquals("RP7", packet.getStringExtra("shareId"));
        TestServer.Call update = server.first("/user/bizOrder/updateOrderStatus");
        assertEquals("1", update.params.get("shareStatus"));
        assertEquals("1", update.params.get("shareMode"));
        assertEquals("SP20240001", server.first("/user/bizOrder/openRedEnvelope").params.get("orderNo"));
    }
}
