/*
 * Parses a two-order page with fastjson into BizOrder items as the order list does, binds them
 * through BizOrderAdapter in a real ListView on a bare activity, and checks each row's texts, stop
 * rows and button visibility. It then clicks buttons and reads the started intent from the
 * activity's shadow. Last, it reverses the list and rebinds, so each row view is bound a second
 * time to the other order and must drop what the first binding set.
 */
package com.calsabex.client.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calsabex.client.R;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.BizOrder;
import com.calsabex.client.ui.activity.wallet.PaymentActivity;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The order list's rows (OrderListActivity's BizOrderAdapter) bound through a real ListView. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class AdapterBindingTest {

    /**
     * The first order has three addresses and the second has one; the last address of each is
     * shown as the destination, and only the ones before it become stop rows, so the rows hold two
     * stops and zero stops.
     */
    @Test
    public void eachOrderRowShowsItsOwnAddressesTimeStatusAndButtonsAlsoWhenRowsAreReused() {
        // as OrderListPresenter parses the server's page
        List<BizOrder> orders = JSON.parseObject("{\"success\":true,\"content\":["
                + "{\"orderNo\":\"BO1\",\"bizModuleId\":1,\"orderType\":1,\"status\":5,\"statusName\":\"待支付\","
                + "\"fromAddr\":\"起点一\",\"createTime\":\"2024-05-06 08:30:15\","
                + "\"bizOrderAddrs\":[{\"addr\":\"途经一\"},{\"addr\":\"途经二\"},{\"addr\":\"终点一\"}]},"
                + "{\"orderNo\":\"BO2\",\"bizModuleId\":2,\"orderType\":1,\"status\":0,\"statusName\":\"待接单\","
                + "\"fromAddr\":\"起点二\",\"createTime\":\"2024-05-07 09:00:00\",\"processRefundStr\":\"退款中\","
                + "\"bizOrderAddrs\":[{\"addr\":\"终点二\"}]}]}",
                new TypeReference<AppBeans<BizOrder>>() {}).getContent();
        // A bare activity is enough here: the adapter gets it as its context, and the activity's
        // shadow records the screens that the clicks start.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListView listView = new ListView(activity);
        activity.setContentView(listView);
        BizOrderAdapter adapter = new BizOrderAdapter(orders, activity);
        listView.setAdapter(adapter);
        // Setting the adapter only asks for a layout; idling the main looper runs it, and the
        // class's tall screen qualifier leaves room for both rows, so the child count is two.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, listView.getChildCount());
        View first = listView.getChildAt(0);
        assertEquals("起点一", text(first, R.id.fromAddr));
        assertEquals("终点一", text(first, R.id.destAddr));
        // The creation time carries seconds but is shown to the minute, so 08:30:15 becomes 08:30.
        assertEquals("2024-05-06 08:30", text(first, R.id.order_time));
        assertEquals("待支付", text(first, R.id.statusName));
        LinearLayout stops = first.findViewById(R.id.contentParentLL);
        // Three addresses give two stop rows because the third is the destination; the stop rows
        // follow address order, so child 1 shows the second address.
        assertEquals(2, stops.getChildCount());
        assertEquals("途经二", text(stops.getChildAt(1), R.id.middleAddr));
        // For status 5 only the pay button shows and cancel and refund stay gone; status 0 below
        // shows cancel instead.
        assertEquals(View.VISIBLE, first.findViewById(R.id.payfor_btn).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.cancel_btn).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.apply_refund).getVisibility());
        View second = listView.getChildAt(1);
        assertEquals("起点二", text(second, R.id.fromAddr));
        assertEquals("终点二", text(second, R.id.destAddr));
        assertEquals(0, ((LinearLayout) second.findViewById(R.id.contentParentLL)).getChildCount());
        assertEquals(View.VISIBLE, second.findViewById(R.id.cancel_btn).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.payfor_btn).getVisibility());
        // The refund view shows the order's processRefundStr as its text.
        assertEquals("退款中", text(second, R.id.apply_refund));

        // The pay click starts the payment screen with the row's order number under order_no.
        first.findViewById(R.id.payfor_btn).performClick();
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("BO1", pay.getStringExtra("order_no"));

        // the rows are reused for the other order: nothing of the earlier one stays
        Collections.reverse(orders);
        // Rebinding after the in-place reversal reuses the existing row views, so row 0 was built
        // with two stop rows and a visible pay button, and it must now have no stops and no pay
        // button.
        adapter.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        first = listView.getChildAt(0);
        assertEquals("起点二", text(first, R.id.fromAddr));
        assertEquals(0, ((LinearLayout) first.findViewById(R.id.contentParentLL)).getChildCount());
        assertEquals(View.GONE, first.findViewById(R.id.payfor_btn).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.apply_refund).getVisibility());
        // Cancel on the reused row must carry the second order's number, not the number that was
        // first bound there.
        first.findViewById(R.id.cancel_btn).performClick();
        assertEquals("BO2", shadowOf(activity).getNextStartedActivity().getStringExtra("order_no"));
    }

    /**
     * Looks the id up inside one row, because findViewById on the activity would only find the
     * first row's view.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
