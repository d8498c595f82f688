/*
 * Drives the order screens end to end under Robolectric: each test starts an activity, waits with
 * TestServer.waitFor for its asynchronous loads, performs clicks and touches, then checks both the
 * views and what reached the backend. Two backends are used. setUp builds a TestServer whose
 * detail call is answered from the orders map. Tests that need real order state call standIn,
 * which closes that server and starts a PlatformServer whose store DriverPlay moves through
 * accept, arrive, load and deliver. tearDown closes the screens, the TestServer and any running
 * platform, so each test begins from setUp's login and seeded order.
 */
package com.calsabex.client.ui.activity.order;

import static com.calsabex.client.ui.activity.Screens.*;
import static com.calsabex.client.ui.activity.main.PlaceOrderJobsTest.addr;
import static com.calsabex.client.ui.activity.main.PlaceOrderJobsTest.placePoolingOrder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.model.LatLng;
import com.calsabex.client.R;
import com.calsabex.client.TestServer;
import com.calsabex.client.entity.BizOrder;
import com.calsabex.client.ui.activity.main.EvaluateActivity;
import com.calsabex.client.ui.activity.main.PlaceOrderJobsTest;
import com.calsabex.client.ui.activity.main.ReceiptPhotoActivity;
import com.calsabex.client.ui.activity.my.DriverInformationActivity;
import com.calsabex.client.ui.fragment.OrderCommFragment;
import com.calsabex.server.DriverPlay;
import com.calsabex.server.PlatformServer;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * Orders: the list and search, the detail, cancel, complaint, receipt, evaluation and itinerary, each
 * from its screen through its presenter and model to the platform's stand-in, the driver played by
 * DriverPlay; the evaluation's retry against a server that refuses once.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
    /**
     * Built anew in setUp for each test; standIn closes it before starting the platform, and
     * tearDown closes it again in every case.
     */
    private TestServer server;
    /** The user's orders by number: status, statusName, fromAddr, destination. */
    private final Map<String, JSONObject> orders = new LinkedHashMap<>();

    @Before
    public void setUp() throws Exception {
        // logIn and the other unqualified helpers used here (start, follow, text, toast, settle,
        // ok, TEL) come from the static import of Screens, since this class defines none of them
        // and extends nothing.
        logIn(null);
        // Order A102 is seeded with status 8, and only the evaluation test opens it; its detail
        // then shows the evaluate button that the test waits for.
        order("A102", 8, "已完成", "起点三", "终点三");
        // The detail handler looks the orderNo parameter up in orders, so a number not seeded here
        // gives null and detail fails on its first getString; logistics answers an empty list and
        // the driver trace a failure, so neither draws anything on this server.
        server = new TestServer()
                .on("user/bizOrder/detail", call -> ok(detail(orders.get(call.params.get("orderNo")))))
                .json("user/bizOrder/logisticsInfo", "{\"code\":\"1\",\"success\":true,\"content\":[]}")
                .json("user/bizOrder/driverTrace", "{\"code\":\"0\",\"success\":false}");
    }

    @After
    public void tearDown() {
        // The platform is stopped only when a test started one, because running() returns null
        // otherwise and calling stop on it would throw.
        closeScreens();
        server.close();
        if (PlatformServer.running() != null) {
            PlatformServer.running().stop();
        }
    }

    /**
     * Builds one seeded order in the shape the list returns and stores it by its number, replacing
     * any earlier order with the same number.
     */
    private void order(String no, int status, String statusName, String from, String to) {
        // The true argument makes fastjson keep insertion order, so the fields serialise in the
        // order they are put.
        JSONObject order = new JSONObject(true);
        order.put("orderNo", no);
        order.put("status", status);
        order.put("statusName", statusName);
        order.put("bizModuleId", 1);
        order.put("orderType", 1);
        order.put("fromAddr", from);
        order.put("createTime", "2024-05-01 10:00:00");
        JSONObject dest = new JSONObject();
        dest.put("addr", to);
        order.put("bizOrderAddrs", new JSONArray(List.of(dest)));
        order.put("to", to); // the detail's destination
        orders.put(no, order);
    }

    /**
     * Maps a seeded order to the detail response: number, status, status name and start address
     * come from the order, while driver, amount and coordinates are fixed for every order.
     */
    private static JSONObject detail(JSONObject order) {
        JSONObject detail = new JSONObject();
        detail.put("orderNo", order.getString("orderNo"));
        detail.put("status", order.getIntValue("status"));
        detail.put("statusName", order.getString("statusName"));
        detail.put("bizModuleId", 1);
        detail.put("driverChineseName", "王师傅");
        detail.put("driverLicense", "沪A12345");
        detail.put("userShouldPay", 88.5);
        detail.put("shortAddr", order.getString("fromAddr"));
        detail.put("fromAddr", order.getString("fromAddr"));
        detail.put("fromAddrDetail", "1号门");
        detail.put("fromAddrLat", "31.2");
        detail.put("fromAddrLng", "121.4");
        JSONObject start = new JSONObject();
        start.put("lat", "31.2");
        start.put("lng", "121.4");
        JSONObject end = new JSONObject();
        end.put("lat", "31.3");
        end.put("lng", "121.5");
        end.put("shortAddr", order.getString("to"));
        // The start point comes first and the end second, and only the end carries a shortAddr,
        // taken from the order's "to" field.
        detail.put("orderAddrVos", new JSONArray(List.of(start, end)));
        detail.put("poolingOrderPicUrls", new JSONArray());
        // The arrival estimate carries an HTML font tag around the minutes, as the detail response
        // text does.
        detail.put("predictTimeFormat", "预计<font color='#3070e3'>20</font>分钟到达");
        return detail;
    }

    /** Starts the platform's stand-in in place of this test's server, with a logged-in user. */
    private PlatformServer standIn() throws Exception {
        // Once this server is closed, only the platform answers the screens' requests for the rest
        // of the test; tearDown still closes the server a second time.
        server.close();
        PlatformServer platform = PlatformServer.start();
        // Registers TEL as a logged-in user on the platform, so orders placed afterwards belong to
        // that user.
        PlaceOrderJobsTest.user(platform, TEL);
        return platform;
    }

    /** A pooling order placed through its screen, from the civic centre to the given place. */
    private static String placeOrder(String to, String toAddr, String goods) throws Exception {
        // Every order starts at the same point, 22.543096, 114.057865; the detail test later finds
        // that longitude on the trace's last point. The returned string is the new order's number.
        return placePoolingOrder(addr("市民中心", "深圳市福田区福中三路1号", 22.543096, 114.057865, "Lin", TEL),
                addr(to, toAddr, 22.540503, 113.934528, "王五", "13900000000"), goods);
    }

    /** Cancels the order with the first of the platform's reasons, as the cancel screen does. */
    public static void cancel(String orderNo) throws Exception {
        // The number travels in the "order_no" extra, the same key the list and detail screens use
        // to open an order.
        OrderCancelActivity cancel = start(OrderCancelActivity.class, "order_no", orderNo);
        RecyclerView reasons = cancel.findViewById(R.id.mRecyclerView);
        // The platform offers four reasons, and the list fills asynchronously, so clicking before
        // the count reaches 4 would find no row.
        TestServer.waitFor(() -> reasons.getAdapter().getItemCount() == 4);
        row(reasons, 0).performClick();
        cancel.findViewById(R.id.submit_btn).performClick();
        // The screen finishes only after the cancel succeeds, so returning from here means the
        // platform has already stored the cancellation.
        TestServer.waitFor(cancel::isFinishing);
    }

    @Test
    public void myOrdersListsTheUsersOrdersByTabAndTheSearchFindsThem() throws Exception {
        // Two orders are placed and end up in different states: the first is cancelled, and driver
        // 9001 accepts the second.
        PlatformServer platform = standIn();
        String cancelled = placeOrder("科技园", "深圳市南山区科苑路", "家具");
        String taken = placeOrder("机场", "深圳市宝安区机场路", "电器");
        cancel(cancelled);
        DriverPlay.accept(platform.store, taken, "9001");

        MyOrderActivity activity = start(MyOrderActivity.class, null, null);
        // Tab "0" holds every order; a count of 3 means the search header plus the two orders.
        ListView all = listOf(activity, "0");
        TestServer.waitFor(() -> all.getAdapter().getCount() == 3);
        // the newest first, after the search header, each with its status and addresses
        assertEquals(taken, ((BizOrder) all.getAdapter().getItem(1)).getOrderNo());
        assertEquals(cancelled, ((BizOrder) all.getAdapter().getItem(2)).getOrderNo());
        List<String> texts = texts(activity.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("司机已接单") && texts.contains("已取消") && texts.contains("深圳市宝安区机场路"));
        // A click on position 1 must start the detail screen for that same order, carried in
        // "order_no".
        all.performItemClick(null, 1, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(taken, next.getStringExtra("order_no"));

        // the "under way" tab holds only the order that a driver took
        activity.findViewById(R.id.underwayText).performClick();
        // The tab's fragment gets its view only after frames are drawn, and listOf skips fragments
        // without a view.
        drawFrames(activity);
        ListView underway = listOf(activity, "1");
        // A count of 2 here is the header plus the one accepted order; the cancelled order is left
        // out of this tab.
        TestServer.waitFor(() -> underway.getAdapter().getCount() == 2);
        assertEquals(taken, ((BizOrder) underway.getAdapter().getItem(1)).getOrderNo());

        // the search finds the order by its goods
        SearchOrderActivity search = start(SearchOrderActivity.class, null, null);
        ((TextView) search.findViewById(R.id.search_edittext)).setText("家具");
        // Typing into the field starts the search on its own, with no button press, so the test
        // waits for the result count.
        ListView found = search.findViewById(R.id.mListView);
        TestServer.waitFor(() -> found.getAdapter().getCount() == 1);
        assertEquals(cancelled, ((BizOrder) found.getAdapter().getItem(0)).getOrderNo());
        // after a load-more past the end (page 2, empty) a new keyword searches from its first page
        pullUp(found);
        ((TextView) search.findViewById(R.id.search_edittext)).setText("电器");
        TestServer.waitFor(() -> found.getAdapter().getCount() == 1);
        assertEquals(taken, ((BizOrder) found.getAdapter().getItem(0)).getOrderNo());

        // likewise the order list: after a load-more, a cancel's event reloads it from the first page
        pullUp(all);
        // Settling lets the load-more finish before the cancel's event arrives, so the reload is
        // not mixed up with the pending page.
        settle();
        cancel(taken);
        // If the event appended a page instead of reloading from page 1, the count would not come
        // back to exactly 3 with the same order now cancelled at position 1.
        TestServer.waitFor(() -> all.getAdapter().getCount() == 3);
        assertEquals("已取消", ((BizOrder) all.getAdapter().getItem(1)).getStatusName());
    }

    @Test
    public void orderDetailShowsTheOrderWithItsDriverAndWhereTheGoodsAre() throws Exception {
        PlatformServer platform = standIn();
        String no = placeOrder("科技园", "深圳市南山区科苑路", "家具");
        // Accept, arrive and load move the order into transport, which sets the status name that
        // the title waits for.
        DriverPlay.accept(platform.store, no, "9001");
        DriverPlay.arrive(platform.store, no);
        DriverPlay.load(platform.store, no);
        OrderDetailActivity activity = start(OrderDetailActivity.class, "order_no", no);
        TestServer.waitFor(() -> "运输中".equals(text(activity, R.id.title_name)));
        assertEquals(no, text(activity, R.id.ordern_no));
        assertEquals("王师傅", text(activity, R.id.driverName));
        assertEquals("市民中心", text(activity, R.id.startAddr));
        assertEquals("科技园", text(activity, R.id.destAddr));
        // The amount comes from the platform's own pricing of the placed order, not from the 88.5
        // in this class's detail().
        assertEquals("￥25.0", text(activity, R.id.totalAmount));
        assertTrue(text(activity, R.id.distance_explain).endsWith("分钟送达"));
        // on its way: no cancel, no payment, no evaluation yet
        assertEquals(View.GONE, activity.findViewById(R.id.cancel_btn).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.pay_btn).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.evaluated_btn).getVisibility());
        // the newest event of the order shows first
        TestServer.waitFor(() -> "已装货".equals(text(activity, R.id.logistics_status_name)));
        // the driver's trace, from where the driver took the order to the pickup, is drawn on the map
        List<LatLng> trace = ReflectionHelpers.getField(activity, "driverTracePoints");
        TestServer.waitFor(() -> {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            return trace.size() == 2;
        });
        // The first point, at latitude 22.5445, is where driver 9001 accepted; the second is the
        // pickup, longitude 114.057865.
        assertEquals(22.5445, trace.get(0).latitude, 1e-9);
        assertEquals(114.057865, trace.get(1).longitude, 1e-9);
    }

    @Test
    public void cancelSendsTheReasonChosenFromTheServersListAndTheDetailShowsTheCancelledOrder() throws Exception {
        PlatformServer platform = standIn();
        String no = placeOrder("科技园", "深圳市南山区科苑路", "家具");
        DriverPlay.accept(platform.store, no, "9001");
        OrderDetailActivity detail = start(OrderDetailActivity.class, "order_no", no);
        TestServer.waitFor(() -> "司机已接单".equals(text(detail, R.id.title_name)));
        // Cancel is offered once a driver has accepted; the transport-state detail in the previous
        // test hides it.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.cancel_btn).getVisibility());
        detail.findViewById(R.id.cancel_btn).performClick();
        OrderCancelActivity cancel = follow(detail, OrderCancelActivity.class);
        assertEquals(no, cancel.getIntent().getStringExtra("order_no"));
        RecyclerView reasons = cancel.findViewById(R.id.mRecyclerView);
        TestServer.waitFor(() -> reasons.getAdapter().getItemCount() == 4);
        View submit = cancel.findViewById(R.id.submit_btn);
        // Submit stays disabled until a reason is picked.
        assertFalse(submit.isEnabled());

        // "other" asks for the user's own words, and they are sent instead of the label
        row(reasons, 3).performClick();
        assertTrue(submit.isEnabled());
        submit.performClick();
        assertEquals("请输入取消原因!", toast());
        // Without text the submit only shows a toast and sends nothing, so the order keeps status
        // 1.
        assertEquals(1, platform.store.orders.get(no).getIntValue("status"));
        ((TextView) cancel.findViewById(R.id.mEditText)).setText("换车了");
        submit.performClick();
        TestServer.waitFor(cancel::isFinishing);
        assertEquals("取消成功", toast());
        // A cancelled order has status 9, and the typed text is stored in place of the chosen
        // row's label.
        assertEquals(9, platform.store.orders.get(no).getIntValue("status"));
        assertEquals("换车了", platform.store.orders.get(no).getString("cancelReason"));
        // the open detail reloads on the cancel's event and now offers no cancel but a delete
        TestServer.waitFor(() -> "已取消".equals(text(detail, R.id.title_name)));
        assertEquals(View.GONE, detail.findViewById(R.id.cancel_btn).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.delete_btn).getVisibility());
    }

    @Test
    public void complaintSendsTheChosenTypeAndTextAndOtherNeedsText() throws Exception {
        PlatformServer platform = standIn();
        String no = placeOrder("科技园", "深圳市南山区科苑路", "家具");
        DriverPlay.accept(platform.store, no, "9001");
        OrderDetailActivity detail = start(OrderDetailActivity.class, "order_no", no);
        TestServer.waitFor(() -> "司机已接单".equals(text(detail, R.id.title_name)));
        detail.findViewById(R.id.order_complaint).performClick();
        OrderComplaintActivity complaint = follow(detail, OrderComplaintActivity.class);
        RecyclerView types = complaint.findViewById(R.id.mRecyclerView);
        // The adapter is set only after the types arrive, so the wait checks for null before
        // counting the five rows.
        TestServer.waitFor(() -> types.getAdapter() != null && types.getAdapter().getItemCount() == 5);

        // Row 4, the last of the five, is the type that needs text; until text is given, nothing
        // is stored under "complaints".
        row(types, 4).performClick();
        complaint.findViewById(R.id.submit_btn).performClick();
        assertEquals("请输入其他原因!", toast());
        assertNull(platform.store.orders.get(no).get("complaints"));
        ((TextView) complaint.findViewById(R.id.mEditText)).setText("货物受损");
        complaint.findViewById(R.id.submit_btn).performClick();
        TestServer.waitFor(complaint::isFinishing);
        assertEquals("投诉已提交，我们会尽快处理", toast());
        JSONObject sent = platform.store.orders.get(no).getJSONArray("complaints").getJSONObject(0);
        // The fifth row is sent with type 7, with the typed text as its description.
        assertEquals(7, sent.getIntValue("type"));
        assertEquals("货物受损", sent.getString("describe"));
    }

    @Test
    public void aDeliveredOrderShowsTheDriversPhotosIsSignedForEvaluatedAndPutOnAnItinerary() throws Exception {
        PlatformServer platform = standIn();
        String no = placeOrder("科技园", "深圳市南山区科苑路", "家具");
        DriverPlay.accept(platform.store, no, "9001");
        DriverPlay.arrive(platform.store, no);
        // One loading photo and two receipt photos are attached, which the two grids below count
        // as 1 and 2.
        DriverPlay.load(platform.store, no, "loading/" + no + "-1.jpg");
        DriverPlay.deliver(platform.store, no, "receipt/" + no + "-1.jpg", "receipt/" + no + "-2.jpg");
        OrderDetailActivity detail = start(OrderDetailActivity.class, "order_no", no);
        TestServer.waitFor(() -> detail.findViewById(R.id.confirm_receipt_btn).getVisibility() == View.VISIBLE);
        // the driver's photos of the loaded goods and of the receipt
        assertEquals(1, detail.mLoadingPicGridView.getAdapter().getCount());
        assertEquals(2, detail.mReceiptPicGridView.getAdapter().getCount());
        detail.findViewById(R.id.confirm_receipt_btn).performClick();
        ReceiptPhotoActivity receipt = follow(detail, ReceiptPhotoActivity.class);
        settle();
        GridView photos = receipt.findViewById(R.id.mGridView);
        assertEquals(2, photos.getAdapter().getCount());
        // Confirming the receipt moves the order to status 8 and opens the evaluation screen.
        receipt.findViewById(R.id.confirm_btn).performClick();
        Intent next = next();
        assertEquals(EvaluateActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(8, platform.store.orders.get(no).getIntValue("status"));

        // the driver is rated from the platform's impressions
        EvaluateActivity evaluate = open(EvaluateActivity.class, next);
        TestServer.waitFor(() -> "王师傅".equals(text(evaluate, R.id.driver_name)));
        View stars = evaluate.findViewById(R.id.ratingbar);
        // The touch lands at 4.5 of the bar's 5 star widths, inside the fifth star, and the stored
        // score is 5.0; the next test touches at 2.5 and gets 3.0.
        touch(stars, stars.getWidth() * 4.5f / 5);
        GridView grid = evaluate.findViewById(R.id.mGridView);
        // Idling lets the impression grid lay out, so getChildAt(0) has a view to click.
        ShadowLooper.idleMainLooper();
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        ((TextView) evaluate.findViewById(R.id.edittext)).setText("准时");
        evaluate.findViewById(R.id.confirm_btn).performClick();
        assertToast("评价成功");
        JSONObject comment = platform.store.orders.get(no).getJSONObject("comment");
        assertEquals(5.0, comment.getDoubleValue("score"), 0);
        assertEquals("准时", comment.getString("content"));
        // The first impression shown here has id 6 in the platform's list, and that id is what
        // gets sent.
        assertEquals("6", comment.getString("impressionDictIds"));
        // Once evaluated, the order moves from 8 to status 11.
        assertEquals(11, platform.store.orders.get(no).getIntValue("status"));

        // the finished order is put on an itinerary sent to the user's mailbox
        ItineraryActivity itinerary = start(ItineraryActivity.class, null, null);
        ExpandableListView months = itinerary.findViewById(R.id.mListView);
        // One group means the one finished order falls in a single month; flat position 1 is the
        // first row under it.
        TestServer.waitFor(() -> months.getExpandableListAdapter().getGroupCount() == 1);
        months.performItemClick(null, 1, 0);
        itinerary.findViewById(R.id.next_btn).performClick();
        CreateOrderActivity create = follow(itinerary, CreateOrderActivity.class);
        // The itinerary's amount, 25.00, is the order's 25.0 from the detail test, shown with two
        // decimals.
        assertEquals("25.00", text(create, R.id.order_amount_tv));
        ((TextView) create.findViewById(R.id.receiveMailbox_et)).setText("lin@example.com");
        create.findViewById(R.id.create_btn).performClick();
        // Idling shows the notice popup, which is reached by reflection, and its confirm sends the
        // itinerary.
        ShadowLooper.idleMainLooper();
        ReflectionHelpers.<PopupWindow>getField(create, "noticePopup").getContentView().findViewById(R.id.confirm_tv).performClick();
        TestServer.waitFor(create::isFinishing);
        // The platform stores the itinerary under the user's records, with the mailbox and the
        // chosen order.
        JSONObject sent = platform.store.byTel(TEL).records("itineraries").getJSONObject(0);
        assertEquals("lin@example.com", sent.getString("receiveMailbox"));
        assertEquals(no, sent.getJSONArray("orderList").getJSONObject(0).getString("orderNo"));
    }

    @Test
    public void evaluationSendsTheStarsWordsAndImpressionsAndFollowingTheDriverLeadsToTheOrders() throws Exception {
        // Seven impressions, ids 1 to 7, so the screen has more than it shows for three stars.
        JSONArray impressions = new JSONArray();
        for (int id = 1; id <= 7; id++) {
            JSONObject impression = new JSONObject();
            impression.put("id", id);
            impression.put("impressionName", "印象" + id);
            impressions.add(impression);
        }
        JSONObject driver = new JSONObject();
        driver.put("chineseName", "王师傅");
        driver.put("tel", "13912345678");
        driver.put("score", 4.8);
        driver.put("driverImpressionDicts", impressions);
        // A one-element array lets the lambda count the calls, since a captured local int cannot
        // be changed.
        int[] comments = {0};
        server.on("user/comment/preparedComment", call -> ok(driver))
                // the first evaluation is refused, the second taken
                .on("user/comment/addComment", call -> ++comments[0] == 1
                        ? new TestServer.Answer(200, "{\"code\":\"0\",\"success\":false,\"message\":\"请稍后再试\"}")
                        : ok(null))
                .on("user/driver/attention", call -> ok(null));
        OrderDetailActivity detail = start(OrderDetailActivity.class, "order_no", "A102");
        TestServer.waitFor(() -> detail.findViewById(R.id.evaluated_btn).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.evaluated_btn).performClick();
        EvaluateActivity evaluate = follow(detail, EvaluateActivity.class);
        TestServer.waitFor(() -> "王师傅".equals(text(evaluate, R.id.driver_name)));
        // The evaluation screen asks for its driver by the order's number.
        assertEquals("A102", server.first("user/comment/preparedComment").params.get("orderNo"));

        // three stars show the first five impressions; the first is picked
        View stars = evaluate.findViewById(R.id.ratingbar);
        touch(stars, stars.getWidth() * 2.5f / 5);
        GridView grid = evaluate.findViewById(R.id.mGridView);
        ShadowLooper.idleMainLooper();
        // Three stars show 5 of the 7 impressions, and the first one, id 1, is picked.
        assertEquals(5, grid.getAdapter().getCount());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        ((TextView) evaluate.findViewById(R.id.edittext)).setText("准时");
        evaluate.findViewById(R.id.confirm_btn).performClick();
        // The refusal's message is shown as the toast, and the screen stays open for a retry.
        TestServer.waitFor(() -> "请稍后再试".equals(toast()));

        ((CompoundButton) evaluate.findViewById(R.id.attention_cb)).setChecked(true);
        evaluate.findViewById(R.id.confirm_btn).performClick();
        TestServer.waitFor(evaluate::isFinishing);
        settle();
        List<TestServer.Call> sent = requests(server, "user/comment/addComment");
        // Exactly two submits reached the server: the refused one and the retry.
        assertEquals(2, sent.size());
        // the retry after the refusal sends the same picks again
        for (TestServer.Call call : sent) {
            assertEquals("A102", call.params.get("orderNo"));
            assertEquals("3.0", call.params.get("score"));
            assertEquals("准时", call.params.get("content"));
            assertEquals("1", call.params.get("impressionDictIds"));
        }
        TestServer.Call follow = server.first("user/driver/attention");
        assertEquals("13912345678", follow.params.get("driverUserName"));
        assertEquals("1", follow.params.get("opType"));
        assertTrue(toasts().contains("评价成功"));
        // After a successful evaluation the screen opens the order list.
        assertEquals(MyOrderActivity.class.getName(),
                shadowOf(evaluate).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDriversPageShowsHisScoreInHalfStars() throws Exception {
        // Only the platform's driver data is needed; the returned platform is not used.
        standIn();
        // the platform's driver 9002 (score 4.8), as the lists of drivers open his page
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DriverInformationActivity.class)
                .putExtra("driverId", "9002").putExtra("driverType", 0);
        DriverInformationActivity page = open(DriverInformationActivity.class, intent);
        ListView list = page.findViewById(R.id.mListView);
        // The driver's details sit in the list's header, position 0, and a view built from the
        // adapter is enough to read them.
        View header = list.getAdapter().getView(0, null, list);
        TestServer.waitFor(() -> "添加关注".equals(((TextView) header.findViewById(R.id.status_type_tv)).getText().toString()));
        assertTrue(texts(header).toString(), texts(header).contains("4.8"));
        // The score of 4.8 is shown in half stars: 4.8 × 2 = 9.6 rounds to 10, giving 5.0 stars.
        assertEquals(5.0f, ((RatingBar) header.findViewById(R.id.ratingbar)).getRating(), 0);
    }

    private static View row(RecyclerView list, int position) {
        // Idling lays out the rows first, because findViewHolderForAdapterPosition returns null
        // for a row that is not laid out.
        ShadowLooper.idleMainLooper();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Scrolls the list to its end and pulls it further up, as a finger does, then waits the second that
     * the screens wait to load more.
     */
    public static void pullUp(ListView list) {
        // Selecting the last row and idling 100 ms brings the end into view; the assert confirms
        // the list cannot scroll any further down.
        list.setSelection(list.getCount() - 1);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertFalse(list.canScrollVertically(1));
        // The drag goes to the list's parent, the layout that handles pull to load.
        View layout = (View) list.getParent();
        float y = layout.getHeight() / 2f;
        // The drag covers 200 dp; at density 1 that is 200 px, moved in two steps of 100 from the
        // middle of the layout upward.
        float far = 200 * layout.getResources().getDisplayMetrics().density;
        long now = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, y - far / 2, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, y - far, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, y - far, 0));
        // The full second of idling covers the delay before the screens load more.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /**
     * A tap with no movement between down and up, at height 5 and the given x, the same way a
     * rating bar is tapped.
     */
    private static void touch(View view, float x) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 5, 0));
    }

    /** The order list of the tab whose status is given. */
    public static ListView listOf(FragmentActivity activity, String status) {
        // The tab is picked by its "param2" argument; a fragment whose view does not exist yet is
        // skipped even if its status matches.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof OrderCommFragment && fragment.getView() != null
                    && status.equals(fragment.getArguments().getString("param2"))) {
                return fragment.getView().findViewById(R.id.mListView);
            }
        }
        // Failing with an AssertionError reports a tab that never drew as a test failure, not as a
        // null list.
        throw new AssertionError("no list for status " + status);
    }
}
