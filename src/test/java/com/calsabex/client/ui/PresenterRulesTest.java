/*
 * Builds an OrderPresenter on a bare activity and attaches a view that records each call under its
 * method name. The presenter's requests go to a TestServer that starts with no routes, so each
 * test adds the answers it needs and any other path gets 404. Tests submit the same order, wait
 * with TestServer.waitFor for the recorded key, then check the parsed bean, the form fields the
 * server recorded and that the loading dialog was closed. The failure cases are an error status
 * from the server and no server listening at all.
 */
package com.calsabex.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.calsabex.client.TestServer;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.AppList;
import com.calsabex.client.entity.DriverBean;
import com.calsabex.client.entity.ExtraInfo;
import com.calsabex.client.entity.HistoryRemarkEntity;
import com.calsabex.client.entity.PriceDetailDto;
import com.calsabex.client.entity.WaitingForPayInfo;
import com.calsabex.client.ui.activity.main.presenter.OrderPresenter;
import com.calsabex.client.ui.activity.main.view.OrderView;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The order screen's presenter (PlaceOrderSpecialActivity's OrderPresenter) through its model and http/
 * to the test server: what the view is handed on success, on an error status and on a network failure.
 */
@RunWith(RobolectricTestRunner.class)
public class PresenterRulesTest {
    /**
     * One test closes this and sets it to null to get a refused connection, and tearDown allows
     * for that.
     */
    private TestServer server;
    private OrderPresenter presenter;
    /** What the view was handed, by the name of the view's method. */
    private final Map<String, Object> got = new ConcurrentHashMap<>();

    @Before
    public void setUp() throws Exception {
        // Opened with no routes before the presenter exists; each test adds its routes to this
        // same server.
        server = new TestServer();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        presenter = new OrderPresenter(activity);
        // Each view method stores its argument under its own method name; ConcurrentHashMap takes
        // no null values, so a callback handed null would throw instead of being recorded.
        presenter.attachView(new OrderView() {
            public void onPriceDetail(AppBean<PriceDetailDto> data) { got.put("onPriceDetail", data); }
            public void onOrderCreated(AppBean<String> data) { got.put("onOrderCreated", data); }
            public void onNearbyDrivers(AppList<DriverBean> data) { got.put("onNearbyDrivers", data); }
            public void onFailure(Throwable e) { got.put("onFailure", e); }
            public void onErrorCode(int code, String msg) { got.put("onErrorCode", code + " " + msg); }
            public void onAddressHistory(List<String> data) { got.put("onAddressHistory", data); }
            public void onHistoryRemark(AppBean<HistoryRemarkEntity> data) { got.put("onHistoryRemark", data); }
            public void onWaitingForPay(AppBean<WaitingForPayInfo> data) { got.put("onWaitingForPay", data); }
            public void onExtraInfo(AppBeans<ExtraInfo> data) { got.put("onExtraInfo", data); }
        });
    }

    @After
    public void tearDown() {
        // Skips the close when a test has already closed the server and cleared the field.
        if (server != null) {
            server.close();
        }
    }

    /** As PlaceOrderSpecialActivity submits: city, module, time type, time, car type, addresses, goods ... */
    private void submit() {
        // Sixteen arguments in the order the screen passes them; the first test checks most of
        // them by form field name, for example the third argument, 2, arrives as orderType.
        presenter.submitOrder("深圳市", 1, 2, "2024-05-06 08:30", 3, "[{\"addr\":\"A\"}]", 1.5, 2.5, "",
                "家具", 4, "100", "轻放", "D7,D9", "11,12", "深圳市");
    }

    @Test
    public void createdOrderAndNearbyDriversReachTheViewAsParsedAndTheFormCarriesEachArgumentUnderItsName() throws Exception {
        // Both routes answer 200 in the app's JSON shape, and keys match as path suffixes, so the
        // full create path the presenter uses still reaches preCreateOrder.
        server.json("preCreateOrder", "{\"code\":\"1\",\"success\":true,\"message\":\"下单成功\",\"content\":\"BO2024001\"}")
                .json("user-attention", "{\"success\":true,\"message\":\"\",\"content\":{\"list\":["
                        + "{\"driverId\":\"D7\",\"driverChineseName\":\"张师傅\",\"driverLicense\":\"粤B123\"},"
                        + "{\"driverId\":\"D9\",\"driverChineseName\":\"李师傅\",\"driverLicense\":\"粤B456\"}]}}");
        submit();
        // The answer is handled off the test thread, so waitFor keeps idling the main looper until
        // the view has been handed the order.
        TestServer.waitFor(() -> got.containsKey("onOrderCreated"));
        AppBean<String> order = (AppBean<String>) got.get("onOrderCreated");
        assertTrue(order.isSuccess());
        assertEquals("1", order.getCode());
        assertEquals("下单成功", order.getMessage());
        assertEquals("BO2024001", order.getContent());
        // The latest dialog is the loading dialog the submit opened, and it must be dismissed once
        // the answer is handled.
        assertFalse("loading dialog closed", ShadowDialog.getLatestDialog().isShowing());
        TestServer.Call call = server.first("/user/preBizOrder/preCreateOrder");
        // TestServer adds body fields to params only for a form-urlencoded content type, so these
        // checks also require the POST to be sent as a form; a JSON body would leave every field
        // null.
        assertEquals("POST", call.method);
        assertEquals("深圳市", call.params.get("cityName"));
        assertEquals("1", call.params.get("bizModuleId"));
        assertEquals("2", call.params.get("orderType"));
        assertEquals("2024-05-06 08:30", call.params.get("scheduleTime"));
        assertEquals("3", call.params.get("specialCarTypeId"));
        // Doubles arrive as their decimal text, so 1.5 arrives as "1.5".
        assertEquals("1.5", call.params.get("weight"));
        assertEquals("2.5", call.params.get("volume"));
        assertEquals("家具", call.params.get("itemInfoNames"));
        assertEquals("4", call.params.get("itemNumber"));
        assertEquals("100", call.params.get("collectionPayItem"));
        assertEquals("轻放", call.params.get("message"));
        assertEquals("D7,D9", call.params.get("priorDriverId"));
        assertEquals("11,12", call.params.get("addtionDemandIds"));

        // A second request on the same server, answered by the user-attention route registered
        // above.
        presenter.loadNearbyDrivers("深圳市", 1, 5, "8");
        TestServer.waitFor(() -> got.containsKey("onNearbyDrivers"));
        AppList<DriverBean> drivers = (AppList<DriverBean>) got.get("onNearbyDrivers");
        assertTrue(drivers.isSuccess());
        assertEquals(2, drivers.getContent().getList().size());
        // The list keeps the server's order, so index 1 is the second entry, D9.
        assertEquals("D9", drivers.getContent().getList().get(1).getDriverId());
        assertEquals("李师傅", drivers.getContent().getList().get(1).getDriverChineseName());
        // Query fields are recorded into the same params map, read from the first call whose path
        // ends in user-attention.
        assertEquals("深圳市", server.first("user-attention").params.get("bizCityName"));
        assertEquals("1", server.first("user-attention").params.get("pageNum"));
    }

    @Test
    public void anErrorStatusReachesOnErrorCodeAndAClosedServerReachesOnFailure() throws Exception {
        // Added to the empty server, this route answers 500 with an empty object, which must reach
        // onErrorCode and never onOrderCreated.
        server.on("preCreateOrder", call -> new TestServer.Answer(500, "{}"));
        submit();
        TestServer.waitFor(() -> got.containsKey("onErrorCode"));
        // The code and the reason phrase are joined by a space, as the view stub formats them.
        assertEquals("500 Internal Server Error", got.get("onErrorCode"));
        assertNull(got.get("onOrderCreated"));
        assertFalse("loading dialog closed", ShadowDialog.getLatestDialog().isShowing());

        // After stopping, nothing listens on the port, so the next submit cannot connect; the null
        // keeps tearDown from closing the server twice.
        server.close();
        server = null;
        submit();
        TestServer.waitFor(() -> got.containsKey("onFailure"));
        // The refused connection reaches onFailure as an IOException, and the loading dialog is
        // closed on this path too.
        assertTrue(got.get("onFailure") instanceof IOException);
        assertNull(got.get("onOrderCreated"));
        assertFalse("loading dialog closed", ShadowDialog.getLatestDialog().isShowing());
    }
}
