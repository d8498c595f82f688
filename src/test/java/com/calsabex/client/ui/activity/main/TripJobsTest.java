package com.calsabex.client.ui.activity.main;

import static com.calsabex.client.ui.activity.Screens.assertToast;
import static com.calsabex.client.ui.activity.Screens.logIn;
import static com.calsabex.client.ui.activity.Screens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.amap.api.maps.model.Marker;
import com.calsabex.client.R;
import com.calsabex.client.TestServer;
import com.calsabex.client.ui.activity.order.OrderCancelActivity;
import com.calsabex.client.ui.activity.order.OrderDetailActivity;
import com.calsabex.client.ui.activity.other.ImageViewActivity;
import com.calsabex.client.ui.activity.wallet.RedPacketActivity;

import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** The trip: waiting for a driver after the order, and confirming the receipt when the goods arrive. */
@RunWith(RobolectricTestRunner.class)
public class TripJobsTest {
    private TestServer server;
    /** The order's status as the server reports it: 0 waits for a driver. */
    private volatile int status;

    @Before
    public void setUp() throws Exception {
        logIn(42, "13800000042", null, "token-42", null);
        server = new TestServer()
                .on("user/bizOrder/detail", call -> new TestServer.Answer(200, "{\"code\":\"1\",\"success\":true,\"content\":{"
                        + "\"orderNo\":\"" + call.params.get("orderNo") + "\",\"bizModuleId\":1,\"specialCarTypeName\":\"小面包车\","
                        + "\"fromAddrLat\":\"22.543096\",\"fromAddrLng\":\"114.057865\",\"userBalance\":100,\"userShouldPay\":25,"
                        + "\"receiptPicUrls\":\"receipt/1.jpg,receipt/2.jpg\",\"needBillType\":1,\"needGoBack\":1,\"collectionPayItem\":\"50\"}}"))
                .on("user/around/info", call -> {
                    // two drivers a little north and east of the point asked about
                    double lat = Double.parseDouble(call.params.get("lat"));
                    double lng = Double.parseDouble(call.params.get("lng"));
                    return new TestServer.Answer(200, "{\"code\":\"1\",\"success\":true,\"content\":[{\"lat\":" + (lat + 0.01)
                            + ",\"lng\":" + lng + "},{\"lat\":" + lat + ",\"lng\":" + (lng + 0.01) + "}]}");
                })
                .on("user/bizOrder/findStatusByOrderNo", call -> new TestServer.Answer(200, "{\"code\":\"1\",\"success\":true,"
                        + "\"content\":{\"orderNo\":\"" + call.params.get("orderNo") + "\",\"status\":" + status + "}}"))
                .json("user/bizOrder/updateOrderStatus", "{\"code\":\"1\",\"success\":true,\"message\":\"已确认收货\"}")
                .json("user/bizOrder/openRedEnvelope", "{\"code\":\"1\",\"success\":true,\"content\":{\"shareCoupon\":\"8\",\"shareId\":\"RP7\"}}");
    }

    @After
    public void tearDown() {
        server.close();
    }

    private static Intent waiting(String orderNo) {
        // as the pooling order screen sends it once the order is made
        return new Intent(RuntimeEnvironment.getApplication(), WaitingReceiveOrderActivity.class).putExtra("order_no", orderNo);
    }

    @Test
    public void waitingForADriverShowsTheNearbyDriversAndCancelOpensTheCancelScreen() throws Exception {
        ActivityController<WaitingReceiveOrderActivity> screen = Robolectric.buildActivity(WaitingReceiveOrderActivity.class,
                waiting("PC20240002")).setup();
        WaitingReceiveOrderActivity activity = screen.get();
        List<Marker> drivers = ReflectionHelpers.getField(activity, "driverMarkers");
        TestServer.waitFor(() -> drivers.size() == 2);
        // the drivers around the order's pickup point, for its kind of order
        TestServer.Call around = server.first("/user/around/info");
        assertEquals("22.543096", around.params.get("lat"));
        assertEquals("114.057865", around.params.get("lng"));
        assertEquals("5", around.params.get("around"));
        assertEquals("1", around.params.get("bizMoudle"));
        assertEquals(22.553096, drivers.get(0).getPosition().latitude, 1e-9);
        assertEquals(114.067865, drivers.get(1).getPosition().longitude, 1e-9);
        assertEquals("小面包车", activity.need_car.getText().toString());
        // the order's status is polled from the start, with the order number alone
        TestServer.waitFor(() -> server.first("/user/bizOrder/findStatusByOrderNo") != null);
        assertEquals(Collections.singletonMap("orderNo", "PC20240002"), server.first("/user/bizOrder/findStatusByOrderNo").params);

        activity.findViewById(R.id.right_text).performClick();
        Intent cancel = next();
        assertEquals(OrderCancelActivity.class.getName(), cancel.getComponent().getClassName());
        assertEquals("PC20240002", cancel.getStringExtra("order_no"));
        screen.pause().stop().destroy();
    }

    @Test
    public void theOrderStatusPolledEndsTheWait() throws Exception {
        // a driver took the order: its detail opens
        status = 2;
        WaitingReceiveOrderActivity activity = Robolectric.buildActivity(WaitingReceiveOrderActivity.class, waiting("PC20240002")).setup().get();
        Intent detail = next();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("PC20240002", detail.getStringExtra("order_no"));
        assertTrue(activity.isFinishing());

        // the order was cancelled while the screen shows: back to the main screen
        status = 9;
        activity = Robolectric.buildActivity(WaitingReceiveOrderActivity.class, waiting("PC20240003")).setup().get();
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    private static Intent receipt(String orderNo) {
        // as the order list's confirm-receipt button sends it
        return new Intent(RuntimeEnvironment.getApplication(), ReceiptPhotoActivity.class).putExtra("order_no", orderNo)
                .putExtra("comeFromType", 1);
    }

    @Test
    public void receiptIsConfirmedOnceEveryCheckTheOrderAsksForIsTicked() throws Exception {
        ReceiptPhotoActivity activity = Robolectric.buildActivity(ReceiptPhotoActivity.class, receipt("SP20240001")).setup().get();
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

        View confirm = activity.findViewById(R.id.confirm_btn);
        confirm.performClick();
        assertToast("请确认已收到代收货款");
        activity.collectionPayCheckBox.setChecked(true);
        confirm.performClick();
        assertToast("请确认已收到电子回单");
        activity.electronicReceiptCheckBox.setChecked(true);
        confirm.performClick();
        assertToast("请确认司机已返程");
        assertNull(server.first("updateOrderStatus"));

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
