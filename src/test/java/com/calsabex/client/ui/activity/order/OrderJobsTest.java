package com.calsabex.client.ui.activity.order;

import static com.calsabex.client.ui.activity.Screens.*;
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
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calsabex.client.R;
import com.calsabex.client.TestServer;
import com.calsabex.client.entity.BizOrder;
import com.calsabex.client.ui.activity.main.EvaluateActivity;
import com.calsabex.client.ui.activity.main.WaitingReceiveOrderActivity;
import com.calsabex.client.ui.activity.wallet.PaymentActivity;
import com.calsabex.client.ui.fragment.OrderCommFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Orders: the list, the detail, cancel, complaint and evaluation, each from its screen through its
 * presenter and model to a server that keeps the user's orders.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
    private TestServer server;
    /** The user's orders by number: status, statusName, fromAddr, destination. */
    private final Map<String, JSONObject> orders = new LinkedHashMap<>();

    @Before
    public void setUp() throws Exception {
        logIn(null);
        order("A100", 1, "司机已接单", "起点一", "终点一");
        order("A101", 0, "等待接单", "起点二", "终点二");
        order("A102", 8, "已完成", "起点三", "终点三");
        server = new TestServer()
                .on("user/bizOrder/list2", this::list)
                .on("user/bizOrder/detail", call -> ok(detail(orders.get(call.params.get("orderNo")))))
                .json("user/bizOrder/logisticsInfo", "{\"code\":\"1\",\"success\":true,\"content\":[]}")
                .json("user/bizOrder/driverTrace", "{\"code\":\"0\",\"success\":false}")
                .json("user/biz/orderCancleConfig", "{\"code\":\"1\",\"success\":true,\"content\":[\"计划有变\",\"其他原因\"]}")
                .on("user/bizOrder/updateOrderStatus", call -> {
                    JSONObject order = orders.get(call.params.get("orderNo"));
                    order.put("status", Integer.valueOf(call.params.get("status")));
                    order.put("statusName", "已取消");
                    return ok(null);
                });
    }

    @After
    public void tearDown() {
        closeScreens();
        server.close();
    }

    private void order(String no, int status, String statusName, String from, String to) {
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

    /** One page of the user's orders; orderType 0 is every order, 1 the orders under way. */
    private TestServer.Answer list(TestServer.Call call) {
        int type = Integer.parseInt(call.params.get("orderType"));
        int page = Integer.parseInt(call.params.get("pageNum"));
        int size = Integer.parseInt(call.params.get("pageSize"));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject order : orders.values()) {
            int status = order.getIntValue("status");
            if (type == 0 || type == 1 && status >= 1 && status <= 7) {
                rows.add(order);
            }
        }
        List<JSONObject> pageRows = rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size));
        return ok(new JSONArray(new ArrayList<>(pageRows)));
    }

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
        detail.put("orderAddrVos", new JSONArray(List.of(start, end)));
        detail.put("poolingOrderPicUrls", new JSONArray());
        detail.put("predictTimeFormat", "预计<font color='#3070e3'>20</font>分钟到达");
        return detail;
    }

    @Test
    public void myOrdersListsTheServersRowsAndARowOpensItsDetailOrTheWaitingScreen() throws Exception {
        MyOrderActivity activity = start(MyOrderActivity.class, null, null);
        ListView all = listOf(activity, "0");
        TestServer.waitFor(() -> all.getAdapter().getCount() == 1 + orders.size());
        TestServer.Call call = server.first("user/bizOrder/list2");
        assertEquals("0", call.params.get("orderType"));
        assertEquals("1", call.params.get("pageNum"));
        assertEquals(String.valueOf(USER_ID), call.params.get("userId"));
        assertEquals(TOKEN, call.headers.get("token"));
        List<String> texts = texts(activity.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("司机已接单") && texts.contains("起点一") && texts.contains("终点一"));

        // the search header is row 0: row 1 is A100 (under way), row 2 is A101 (not yet taken)
        all.performItemClick(null, 1, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("A100", next.getStringExtra("order_no"));
        all.performItemClick(null, 2, 0);
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WaitingReceiveOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("A101", next.getStringExtra("order_no"));

        // the "under way" tab asks for its own status and shows only those orders
        activity.findViewById(R.id.underwayText).performClick();
        drawFrames(activity);
        ListView underway = listOf(activity, "1");
        TestServer.waitFor(() -> underway.getAdapter().getCount() == 2);
        assertEquals("A100", ((BizOrder) underway.getAdapter().getItem(1)).getOrderNo());
    }

    @Test
    public void orderDetailShowsTheServersOrderAndItsStatusDecidesTheButtons() throws Exception {
        order("A103", 5, "待支付", "起点四", "终点四");
        OrderDetailActivity activity = start(OrderDetailActivity.class, "order_no", "A103");
        TestServer.waitFor(() -> "待支付".equals(text(activity, R.id.title_name)));
        assertEquals("A103", server.first("user/bizOrder/detail").params.get("orderNo"));
        assertEquals("A103", text(activity, R.id.ordern_no));
        assertEquals("王师傅", text(activity, R.id.driverName));
        assertEquals("起点四", text(activity, R.id.startAddr));
        assertEquals("终点四", text(activity, R.id.destAddr));
        assertEquals("￥88.5", text(activity, R.id.totalAmount));
        // status 5: pay, no cancel, no evaluation
        assertEquals("立即支付", text(activity, R.id.pay_btn));
        assertEquals(View.GONE, activity.findViewById(R.id.cancel_btn).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.evaluated_btn).getVisibility());
        activity.findViewById(R.id.pay_btn).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("A103", next.getStringExtra("order_no"));
    }

    @Test
    public void cancelSendsTheReasonChosenFromTheServersListAndTheDetailShowsTheCancelledOrder() throws Exception {
        OrderDetailActivity detail = start(OrderDetailActivity.class, "order_no", "A100");
        TestServer.waitFor(() -> "司机已接单".equals(text(detail, R.id.title_name)));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.cancel_btn).getVisibility());
        detail.findViewById(R.id.cancel_btn).performClick();
        OrderCancelActivity cancel = follow(detail, OrderCancelActivity.class);
        assertEquals("A100", cancel.getIntent().getStringExtra("order_no"));
        RecyclerView reasons = cancel.findViewById(R.id.mRecyclerView);
        TestServer.waitFor(() -> reasons.getAdapter().getItemCount() == 2);
        View submit = cancel.findViewById(R.id.submit_btn);
        assertFalse(submit.isEnabled());

        // "other" asks for the user's own words, and they are sent instead of the label
        row(reasons, 1).performClick();
        assertTrue(submit.isEnabled());
        submit.performClick();
        assertEquals("请输入取消原因!", toast());
        assertNull(server.first("user/bizOrder/updateOrderStatus"));
        row(reasons, 0).performClick();
        assertEquals(View.GONE, cancel.findViewById(R.id.remark_ll).getVisibility());
        submit.performClick();
        TestServer.waitFor(cancel::isFinishing);
        TestServer.Call call = server.first("user/bizOrder/updateOrderStatus");
        assertEquals("A100", call.params.get("orderNo"));
        assertEquals("11", call.params.get("status"));
        assertEquals("计划有变", call.params.get("reason"));
        assertEquals("取消成功", toast());
        // the open detail reloads on the cancel's event and now offers no cancel
        TestServer.waitFor(() -> "已取消".equals(text(detail, R.id.title_name)));
        assertEquals(View.GONE, detail.findViewById(R.id.cancel_btn).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.order_complaint).getVisibility());
    }

    @Test
    public void complaintSendsTheChosenTypeAndTextAndOtherNeedsText() throws Exception {
        server.json("user/complain/title", "{\"code\":\"1\",\"success\":true,\"content\":"
                        + "[{\"type\":1,\"title\":\"司机迟到\"},{\"type\":7,\"title\":\"其他\"}]}")
                .on("user/complain/commit", call -> ok(null));
        OrderDetailActivity detail = start(OrderDetailActivity.class, "order_no", "A100");
        TestServer.waitFor(() -> detail.findViewById(R.id.order_complaint).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.order_complaint).performClick();
        OrderComplaintActivity complaint = follow(detail, OrderComplaintActivity.class);
        RecyclerView types = complaint.findViewById(R.id.mRecyclerView);
        TestServer.waitFor(() -> types.getAdapter() != null && types.getAdapter().getItemCount() == 2);
        assertEquals("GET", server.first("user/complain/title").method);

        row(types, 1).performClick();
        complaint.findViewById(R.id.submit_btn).performClick();
        assertEquals("请输入其他原因!", toast());
        assertNull(server.first("user/complain/commit"));
        ((TextView) complaint.findViewById(R.id.mEditText)).setText("货物受损");
        complaint.findViewById(R.id.submit_btn).performClick();
        TestServer.waitFor(complaint::isFinishing);
        TestServer.Call call = server.first("user/complain/commit");
        assertEquals("A100", call.params.get("orderNo"));
        assertEquals("7", call.params.get("type"));
        assertEquals("货物受损", call.params.get("describe"));
        assertEquals("操作成功", toast());
    }

    @Test
    public void evaluationSendsTheStarsWordsAndImpressionsAndFollowingTheDriverLeadsToTheOrders() throws Exception {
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
        assertEquals("A102", server.first("user/comment/preparedComment").params.get("orderNo"));

        // three stars show the first five impressions; the first is picked
        View stars = evaluate.findViewById(R.id.ratingbar);
        touch(stars, stars.getWidth() * 2.5f / 5);
        GridView grid = evaluate.findViewById(R.id.mGridView);
        ShadowLooper.idleMainLooper();
        assertEquals(5, grid.getAdapter().getCount());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        ((TextView) evaluate.findViewById(R.id.edittext)).setText("准时");
        evaluate.findViewById(R.id.confirm_btn).performClick();
        TestServer.waitFor(() -> "请稍后再试".equals(toast()));

        ((CompoundButton) evaluate.findViewById(R.id.attention_cb)).setChecked(true);
        evaluate.findViewById(R.id.confirm_btn).performClick();
        TestServer.waitFor(evaluate::isFinishing);
        settle();
        List<TestServer.Call> sent = requests(server, "user/comment/addComment");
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
        assertEquals(MyOrderActivity.class.getName(),
                shadowOf(evaluate).getNextStartedActivity().getComponent().getClassName());
    }

    private static View row(RecyclerView list, int position) {
        ShadowLooper.idleMainLooper();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void touch(View view, float x) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 5, 0));
    }

    /** The order list of the tab whose status is given. */
    private static ListView listOf(FragmentActivity activity, String status) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof OrderCommFragment && fragment.getView() != null
                    && status.equals(fragment.getArguments().getString("param2"))) {
                return fragment.getView().findViewById(R.id.mListView);
            }
        }
        throw new AssertionError("no list for status " + status);
    }
}
