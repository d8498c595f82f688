package com.calsabex.client.ui.activity.other;

import static com.calsabex.client.ui.activity.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calsabex.client.R;
import com.calsabex.client.TestServer;
import com.calsabex.client.ui.activity.my.LoginActivity;
import com.calsabex.client.ui.activity.my.WebShareActivity;
import com.calsabex.client.ui.activity.order.OrderDetailActivity;
import com.calsabex.client.ui.fragment.MessageListFragment;
import com.calsabex.client.util.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Messages and the activity centre: the message list from the server, read-marking and deleting,
 * a message opening its detail, and the activity list opening an activity.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {
    private TestServer server;
    /** The user's messages: id, no (kind), orderNo, title, content, newMessage. */
    private final List<JSONObject> messages = new ArrayList<>();
    private final List<String> read = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        logIn(null);
        message(1, "441", null, "系统公告", "五一活动");
        message(2, "121", "A100", "订单已取消", "您的订单A100已取消");
        server = new TestServer()
                .on("user/appMessage/list", call -> ok(new JSONArray(new ArrayList<>(messages))))
                .on("user/appMessage/batchOp", this::batchOp)
                .on("user/activity/listActivities", call -> ok(new JSONArray()));
    }

    @After
    public void tearDown() {
        closeScreens();
        server.close();
    }

    private void message(int id, String no, String orderNo, String title, String content) {
        JSONObject message = new JSONObject();
        message.put("id", id);
        message.put("no", no);
        message.put("orderNo", orderNo);
        message.put("title", title);
        message.put("content", content);
        message.put("createTime", "2024-05-01 10:00");
        message.put("newMessage", 1);
        messages.add(message);
    }

    /** opType 1 marks the messages read, 2 deletes them. */
    private TestServer.Answer batchOp(TestServer.Call call) {
        for (String id : call.params.get("ids").split(",")) {
            if ("2".equals(call.params.get("opType"))) {
                messages.removeIf(message -> message.getString("id").equals(id));
            } else {
                read.add(id);
            }
        }
        return ok(null);
    }

    @Test
    public void messagesAreListedAndMarkedReadAndARowOpensItsDetailOrItsOrder() throws Exception {
        server.on("user/appMessage/item/detail", call -> ok("<p>五一活动详情" + call.params.get("id") + "</p>"));
        MessageHomeActivity home = start(MessageHomeActivity.class, null, null);
        home.findViewById(R.id.messageNotice).performClick();
        drawFrames(home);
        ListView list = messageList(home);
        TestServer.waitFor(() -> list.getAdapter().getCount() == 2 && read.size() == 2);
        assertEquals("1", server.first("user/appMessage/list").params.get("pageNum"));
        assertEquals("12", server.first("user/appMessage/list").params.get("pageSize"));
        assertEquals("1,2", String.join(",", read));
        List<String> texts = texts(list);
        assertTrue(texts.toString(), texts.contains("订单已取消") && texts.contains("您的订单A100已取消"));
        // a notice shows its title alone
        assertTrue(!texts.contains("五一活动"));

        // a notice opens its detail page, which shows the server's text
        list.getChildAt(0).findViewById(R.id.rl_view_details).performClick();
        MessageDetailsActivity detail = follow(home, MessageDetailsActivity.class);
        assertEquals("系统公告", text(detail, R.id.title_name));
        WebView page = detail.findViewById(R.id.webview);
        TestServer.waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertEquals("<p>五一活动详情1</p>", shadowOf(page).getLastLoadDataWithBaseURL().data);
        assertEquals("1", server.first("user/appMessage/item/detail").params.get("id"));

        // a cancelled order's message opens that order
        list.getChildAt(1).findViewById(R.id.rl_view_details).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("A100", next.getStringExtra("order_no"));
    }

    @Test
    public void aLongPressDeletesTheMessageAndTheListReloadsWithoutIt() throws Exception {
        MessageHomeActivity home = start(MessageHomeActivity.class, null, null);
        ListView list = messageList(home);
        TestServer.waitFor(() -> list.getAdapter().getCount() == 2 && read.size() == 2);
        // the read-marking's answer is in first: an answer arriving after the long press would
        // reload the list too (both take the operation from one field)
        settle();
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        TestServer.waitFor(() -> list.getAdapter().getCount() == 1);
        settle();
        assertEquals(1, list.getAdapter().getCount());
        TestServer.Call delete = requests(server, "user/appMessage/batchOp").get(1);
        assertEquals("2", delete.params.get("ids"));
        assertEquals("2", delete.params.get("opType"));
        assertEquals(2, requests(server, "user/appMessage/list").size());
        assertTrue(texts(list).contains("系统公告"));
    }

    @Test
    public void activityCentreListsTheCitysActivitiesAndARowOpensItsDetailOrItsSharePage() throws Exception {
        PrefsHelper.setMarketingCity("上海市");
        JSONArray activities = JSONArray.parseArray("[{\"id\":11,\"title\":\"新用户立减\",\"picUrl\":\"activity/11.png\",\"content\":\"<p>立减</p>\"},"
                + "{\"id\":12,\"title\":\"邀请有礼\",\"picUrl\":\"activity/12.png\",\"content\":\"dy://ShareVC/https://h5.example/invite_dy\"}]");
        server.on("user/activity/listActivities", call -> ok(activities));
        ActivityCenterActivity centre = start(ActivityCenterActivity.class, null, null);
        ListView list = centre.findViewById(R.id.mListView);
        TestServer.waitFor(() -> list.getAdapter().getCount() == 2);
        TestServer.Call call = server.first("user/activity/listActivities");
        assertEquals("上海市", call.params.get("city"));
        assertEquals("1", call.params.get("pageNum"));
        assertTrue(texts(list).contains("邀请有礼"));

        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent next = shadowOf(centre).getNextStartedActivity();
        assertEquals(ActivitDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(11, next.getIntExtra("Id", 0));
        list.performItemClick(list.getChildAt(1), 1, 1);
        next = shadowOf(centre).getNextStartedActivity();
        assertEquals(WebShareActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://h5.example/invite", next.getStringExtra("url"));
    }

    @Test
    public void anExpiredLoginInTheActivityCentreOffersToLogInAgain() throws Exception {
        server.on("user/activity/listActivities", call -> new TestServer.Answer(401, "{}"));
        ActivityCenterActivity centre = start(ActivityCenterActivity.class, null, null);
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
        assertTrue(centre.isFinishing());
    }

    private static ListView messageList(MessageHomeActivity home) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MessageListFragment && fragment.getView() != null) {
                return fragment.getView().findViewById(R.id.mListView);
            }
        }
        throw new AssertionError("no message list");
    }
}
