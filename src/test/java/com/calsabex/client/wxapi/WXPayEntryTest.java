/*
 * Tests how WXPayEntryActivity handles a WeChat PayResp, depending on the payment kind stored
 * under pay_type beforehand. setUp subscribes the test to the default EventBus, so each
 * EventMessage posted while the result is handled is recorded in events as "id:message"; tearDown
 * unsubscribes and closes screens. payResult sets or removes the stored kind, clears events, opens
 * the callback screen and calls onResp with the given error code. Each assertion therefore sees
 * only the events of that one result.
 */
package com.calsabex.client.wxapi;

import static com.calsabex.client.ui.activity.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calsabex.client.TestServer;
import com.calsabex.client.config.PaymentType;
import com.calsabex.client.entity.EventMessage;
import com.calsabex.client.ui.activity.wallet.WalletActivity;
import com.calsabex.client.util.PrefsHelper;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The WeChat pay callback: WeChat opens WXPayEntryActivity and hands it the PayResp; the payment kind
 * stored before paying (pay_type) decides which screens hear of the result.
 */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Recorded in posting order, so a list comparison also checks that no extra event was sent.
     */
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

    /** WeChat's answer to a payment of the given kind (null: none stored) for the callback screen. */
    private WXPayEntryActivity payResult(PaymentType stored, int errCode) {
        // Removing the key matters when one test calls payResult several times: otherwise the kind
        // stored by an earlier call would still apply.
        if (stored == null) {
            PrefsHelper.remove(app, "pay_type");
        } else {
            PrefsHelper.putPref(app, "pay_type", stored.getCode());
        }
        // Cleared after storing the kind and before the screen opens, so only events posted while
        // this result is handled are counted.
        events.clear();
        WXPayEntryActivity callback = open(WXPayEntryActivity.class, new Intent(app, WXPayEntryActivity.class));
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        // Called directly with the chosen error code, in place of WeChat delivering the response.
        callback.onResp(resp);
        return callback;
    }

    @Test
    public void paidResultGoesToTheScreenOfTheStoredPaymentKind() throws Exception {
        assertTrue(payResult(PaymentType.PAY_ORDER, 0).isFinishing());
        assertEquals(Collections.singletonList("1027:支付成功"), events);

        // a recharge while placing an order closes the open wallet and names the stored order
        try (TestServer server = new TestServer()
                .on("user/balance/index", call -> ok(new JSONObject()))
                .on("user/recharge/discount", call -> ok(new JSONArray()))) {
            WalletActivity wallet = start(WalletActivity.class, null, null);
            settle();
            // Stored before the result arrives, because the recharge-while-ordering event carries
            // this order number ("1024:P400").
            PrefsHelper.putPref(app, "order_no", "P400");
            payResult(PaymentType.PAY_RECHARGE_PLACE, 0);
            assertEquals(Collections.singletonList("1024:P400"), events);
            assertTrue(wallet.isFinishing());
        }

        // no kind stored: a general success, shown in a dialog
        payResult(null, 0);
        assertEquals(Collections.singletonList("106:支付成功"), events);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("支付成功", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void cancelledPaymentTellsNoScreenAndCloses() {
        // -2 is WeChat's user-cancel code, so no screen is notified and no dialog is shown.
        WXPayEntryActivity callback = payResult(PaymentType.PAY_ORDER, -2);
        assertTrue(callback.isFinishing());
        assertEquals(Collections.emptyList(), events);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
