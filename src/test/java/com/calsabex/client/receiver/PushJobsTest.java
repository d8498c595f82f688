package com.calsabex.client.receiver;

import static com.calsabex.client.ui.activity.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.service.JPushMessageReceiver;

import com.alibaba.fastjson.JSONObject;
import com.calsabex.client.TestServer;
import com.calsabex.client.entity.EventMessage;
import com.calsabex.client.ui.activity.main.MainActivity;
import com.calsabex.client.ui.activity.order.OrderDetailActivity;
import com.calsabex.client.ui.activity.wallet.WalletActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The push receivers as the manifest declares them: JPush's broadcasts (a tapped notification, an
 * arrived message or notification, an alias result) are sent to the app's package as the SDK sends them.
 */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        logIn(null);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        closeScreens();
    }

    @Subscribe
    public void onEvent(EventMessage event) {
        events.add(event.getId() + ":" + event.getMessage());
    }

    /**
     * Sends a JPush broadcast with the given extras JSON (contentType, msgContent) to the app; a null
     * orderNo sends an empty msgContent.
     */
    private void push(String action, String contentType, String orderNo, String customType) {
        JSONObject info = new JSONObject();
        info.put("orderNo", orderNo);
        JSONObject extras = new JSONObject();
        extras.put("contentType", contentType);
        extras.put("msgContent", orderNo == null ? "" : info.toJSONString());
        Intent intent = new Intent(action).setPackage(app.getPackageName());
        intent.putExtra(JPushInterface.EXTRA_EXTRA, extras.toJSONString());
        if (customType != null) {
            intent.putExtra(JPushInterface.EXTRA_CONTENT_TYPE, customType);
        }
        app.sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void tappedNotificationOpensTheScreenOfItsType() throws Exception {
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "12", "P300", null);
        Intent detail = next();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("P300", detail.getStringExtra("order_no"));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, detail.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "21", "P300", null);
        assertEquals(WalletActivity.class.getName(), next().getComponent().getClassName());
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "03", "P300", null);
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());

        // a type with no screen opens nothing
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "99", "P300", null);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void arrivedMessageOrNotificationPostsItsEventCodes() {
        // a custom message is typed by the broadcast's content type
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "0", "P301", "110");
        assertEquals(Arrays.asList("1:P301", "110:P301"), events);
        events.clear();
        // a notification by contentType in its extras
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "03", "P302", null);
        assertEquals(Arrays.asList("1:P302", "3:P302"), events);
        events.clear();
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "422", "P303", null);
        assertEquals(Arrays.asList("1:P303", "421:null"), events);
        events.clear();
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "303", "P304", null);
        assertEquals(Arrays.asList("1:P304", "1030:null"), events);
        events.clear();
        // fees to confirm: the trip's delivery screen is told too
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "18", "P305", null);
        assertEquals(Arrays.asList("1:P305", "18:P305"), events);
        Intent delivery = lastBroadcast();
        assertEquals("com.calsabex.driver.deliver", delivery.getAction());
        assertEquals(18, delivery.getIntExtra("Type", 0));
        assertEquals("P305", delivery.getStringExtra("OrderNo"));
        events.clear();

        // with empty content the message posts nothing (and the receiver goes on), the notification
        // still posts its type's event
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "0", null, "110");
        assertEquals(List.of(), events);
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "303", null, null);
        assertEquals(Arrays.asList("1030:null"), events);
    }

    @Test
    public void aliasErrorDeletesTheAliasOnTheServerThenSetsItAgain() throws Exception {
        try (TestServer server = new TestServer().on("jpush/aliases", call -> ok(null))) {
            aliasResult(6017);
            TestServer.waitFor(() -> requests(server, "jpush/aliases").size() == 1);
            TestServer.Call call = server.first("jpush/aliases");
            assertEquals("DELETE", call.method);
            assertEquals(TOKEN, call.headers.get("token"));
            settle();
            // the alias is set again, from the stored user name
            Intent setAgain = lastBroadcast();
            assertEquals(TEL, setAgain.getStringExtra(JPushMessageReceiver.EXTRA_ALIAS));
            assertEquals(9999, setAgain.getIntExtra(JPushMessageReceiver.EXTRA_SEQUENCE, 0));

            aliasResult(6027);
            TestServer.waitFor(() -> requests(server, "jpush/aliases").size() == 2);
            settle();
            // a timeout (6002, as the set again ends here) is not retried
            aliasResult(6002);
            settle();
            assertEquals(2, requests(server, "jpush/aliases").size());
        }
    }

    /** The SDK's result for an alias set before, to the app's callback receiver. */
    private void aliasResult(int errorCode) {
        Intent intent = new Intent(JPushMessageReceiver.ACTION_RECEIVE_MESSAGE).setPackage(app.getPackageName());
        intent.putExtra(JPushMessageReceiver.EXTRA_ALIAS_RESULT, true);
        intent.putExtra(JPushMessageReceiver.EXTRA_ERROR_CODE, errorCode);
        intent.putExtra(JPushMessageReceiver.EXTRA_SEQUENCE, 9999);
        intent.putExtra(JPushMessageReceiver.EXTRA_ALIAS, "13800000001");
        app.sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
    }

    private Intent lastBroadcast() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        return sent.get(sent.size() - 1);
    }
}
