/*
 * Drives the order-placing screens under Robolectric, from address and city pickers through the
 * main screen's tabs to the order, goods, confirm and cost screens. Each test starts on a
 * TestServer whose setUp handlers answer the open-city list, price quotes, the unpaid-order check
 * and order pre-creation. Tests that need users, goods names or stored orders call standIn(),
 * which closes that server and starts a PlatformServer. Started screens are read with
 * Screens.next, which returns the intent itself, and tap() resets the static double-tap guards
 * before guarded clicks.
 */
package com.calsabex.client.ui.activity.main;

import static com.calsabex.client.ui.activity.Screens.answer;
import static com.calsabex.client.ui.activity.Screens.assertToast;
import static com.calsabex.client.ui.activity.Screens.logIn;
import static com.calsabex.client.ui.activity.Screens.next;
import static com.calsabex.client.ui.activity.Screens.ok;
import static com.calsabex.client.ui.activity.Screens.requests;
import static com.calsabex.client.ui.activity.Screens.settle;
import static com.calsabex.client.ui.activity.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calsabex.client.R;
import com.calsabex.client.TestServer;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.entity.AddrModel;
import com.calsabex.client.entity.CategoryBean;
import com.calsabex.client.entity.OrderInfo;
import com.calsabex.client.entity.PriceDetailDto;
import com.calsabex.client.ui.activity.my.LoginActivity;
import com.calsabex.client.ui.activity.wallet.CostStandardActivity;
import com.calsabex.client.ui.activity.wallet.PaymentActivity;
import com.calsabex.client.ui.activity.wallet.PaymentSpecActivity;
import com.calsabex.client.util.PrefsHelper;
import com.calsabex.server.PlatformServer;
import com.calsabex.server.Store;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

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

/**
 * Placing an order: the address and city pickers, the main screen's special-car and pooling tabs, the goods
 * information, the special-car, pooling and confirm order screens, the cost breakdown.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaceOrderJobsTest {
    /**
     * Answers only the routes registered in setUp and by single tests; standIn() closes it when a
     * test moves to PlatformServer.
     */
    private TestServer server;
    private Application app;
    /**
     * Read on every cities request rather than once, so a test that reassigns it before building a
     * screen changes which cities the handler returns.
     */
    private String openCities;
    /**
     * Set only by homeTab(); tearDown ends it when present.
     */
    private ActivityController<MainActivity> home;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Two open cities, 深圳市 and 广州市, each with an order tag; CityPickerActivity lists them
        // after its two fixed rows.
        openCities = "[{\"city\":\"深圳市\",\"orderTag\":\"S\"},{\"city\":\"广州市\",\"orderTag\":\"G\"}]";
        server = new TestServer()
                .on("user/biz/cities", call -> {
                    // the cities open for business whose names hold the keyword
                    List<Object> found = new ArrayList<>();
                    for (Object city : JSON.parseArray(openCities)) {
                        String keyword = call.params.get("keyword");
                        // With no keyword every city passes; otherwise a city passes when its name
                        // contains the keyword, so 广 keeps only 广州市.
                        if (keyword == null || ((JSONObject) city).getString("city").contains(keyword)) {
                            found.add(city);
                        }
                    }
                    return new TestServer.Answer(200, "{\"code\":\"1\",\"success\":true,\"content\":" + JSON.toJSONString(found) + "}");
                })
                .on("user/biz/calcPriceByModule", call -> {
                    // a quote for the addresses asked about: 20 a stop
                    int stops = JSON.parseArray(call.params.get("bizOrderAddrsJson")).size();
                    PriceDetailDto quote = new PriceDetailDto();
                    quote.setBizCityName(call.params.get("cityName"));
                    // categoryId must be present and numeric; Integer.parseInt throws otherwise,
                    // and the request fails.
                    quote.setSpecialCarTypeId(Integer.parseInt(call.params.get("categoryId")));
                    quote.setSpecialCarTypeName("小面包车");
                    quote.setBizOrderAddrsJson(call.params.get("bizOrderAddrsJson"));
                    // These fixed figures are what costBreakdownShowsTheQuoteOfTheOrderScreen
                    // expects: 12 km shown as 12.0公里, 5 free km, excess of 7 km costing 14, and
                    // the coupon 4 shown as ￥-4.0.
                    quote.setExpectedMileage(12);
                    quote.setFreeMileage(5);
                    quote.setFlagFallPrice(30);
                    quote.setExceedKilometre(7);
                    quote.setExceedKilometreCost(14);
                    quote.setCouponPrice(4);
                    quote.setUserShouldPay(20 * stops);
                    return new TestServer.Answer(200, "{\"code\":\"1\",\"success\":true,\"content\":" + JSON.toJSONString(quote) + "}");
                })
                .json("user/bizOrder/waitingForPay", "{\"code\":\"1\",\"success\":true,\"content\":{\"waitingPay\":false}}")
                .json("user/preBizOrder/preCreateOrder", "{\"code\":\"1\",\"success\":true,\"content\":\"SP20240001\"}");
    }

    @After
    public void tearDown() {
        if (home != null) {
            home.pause().stop().destroy();
        }
        server.close();
        // Stops the PlatformServer that a standIn() call started, if any test made one.
        if (PlatformServer.running() != null) {
            PlatformServer.running().stop();
        }
    }

    private void grantLocation() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
    }

    /** Presses the positive button of the app's dialog that shows the message, once it shows. */
    private static void confirm(String message) throws InterruptedException {
        // A one-element array lets the polling lambda hand the matching dialog out, since a lambda
        // may only capture effectively final locals.
        Dialog[] found = new Dialog[1];
        TestServer.waitFor(() -> {
            // Each poll checks every shown dialog; a match must still be showing and carry the
            // message in dialog_content, so dismissed dialogs with the same text are passed over,
            // and of several matches the last wins.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                TextView content = dialog.findViewById(R.id.dialog_content);
                if (dialog.isShowing() && content != null && message.contentEquals(content.getText())) {
                    found[0] = dialog;
                }
            }
            return found[0] != null;
        });
        // Pressed only once a matching dialog has been found by the wait above.
        found[0].findViewById(R.id.positiveButton).performClick();
    }

    /**
     * A tap on a view guarded against double taps (the app's guard, or xUtils' for the clicks that it binds): the
     * guards count real time, and a user's taps are seconds apart.
     */
    public static void tap(View view) throws ClassNotFoundException {
        // Both static lastClickTime fields are zeroed by reflection, because a guard that last
        // fired milliseconds ago would drop this click; Class.forName throws
        // ClassNotFoundException if xUtils' handler class is absent.
        ReflectionHelpers.setStaticField(BaseActivity.class, "lastClickTime", 0L);
        ReflectionHelpers.setStaticField(Class.forName("org.xutils.view.EventListenerManager$DynamicHandler"), "lastClickTime", 0L);
        view.performClick();
    }

    /**
     * Unlike HomeJobsTest.addr this sets contacts but not the address without the city; inTown()
     * adds that for the tab rows that show it.
     */
    public static AddrModel addr(String shortAddr, String addr, double lat, double lng, String contacts, String phone) {
        AddrModel model = new AddrModel();
        model.setCityName("深圳市");
        model.setShortAddr(shortAddr);
        model.setAddr(addr);
        model.setLat(lat);
        model.setLng(lng);
        model.setContacts(contacts);
        model.setContactsNumber(phone);
        return model;
    }

    @Test
    public void addressSearchReturnsThePickedPlaceToTheCaller() throws Exception {
        // A client-side login only: this test's server knows nothing of the user or the token.
        logIn(42, "13800000042", "Lin", "token-42", null);
        grantLocation();
        // as the special-car tab opens it for the sender's address
        Intent intent = new Intent(app, SearchAddrActivity.class).putExtra("fragment", 0).putExtra("Type", 1)
                .putExtra("phone", "").putExtra("SearchHint", "请输入发货地地址");
        SearchAddrActivity activity = Robolectric.buildActivity(SearchAddrActivity.class, intent).setup().get();
        // Waits until the cities request has been made and the located city is shown, since
        // confirming checks the address against the open cities.
        TestServer.waitFor(() -> server.first("/user/biz/cities") != null && "深圳市".contentEquals(activity.cityNameTv.getText()));

        activity.findViewById(R.id.search_address).performClick();
        ShadowLooper.idleMainLooper();
        // The text passed in SearchHint becomes the hint of the search dialog's field.
        assertEquals("请输入发货地地址", activity.dialogSearchEt.getHint().toString());
        activity.dialogSearchEt.setText("科技园");
        ListView results = activity.dialogListView;
        // Two rows once the keyword has been searched: the device's own location first, then the
        // one matching place.
        TestServer.waitFor(() -> results.getAdapter().getCount() == 2);
        // row 0 is where the device is, row 1 the place searched for
        View row = results.getAdapter().getView(1, null, results);
        assertEquals("科技园", ((TextView) row.findViewById(R.id.poi_field_id)).getText().toString());
        // The row view built from the adapter is passed in, with position and id both 1.
        results.performItemClick(row, 1, 1);
        ShadowLooper.idleMainLooper();
        assertEquals("科技园", activity.choose_short_addr.getText().toString());

        activity.house_number.setText("3栋");
        activity.linkmanEt.setText("王五");
        activity.phoneEt.setText("12345");
        activity.findViewById(R.id.confirm_btn).performClick();
        // 12345 is refused as a contact number: a toast shows and the screen stays open.
        assertToast("请输入正确的号码。");
        assertFalse(activity.isFinishing());

        activity.phoneEt.setText("13900000000");
        activity.findViewById(R.id.confirm_btn).performClick();
        assertTrue(activity.isFinishing());
        // The result carries the picked AddrModel under AddrModel, with the typed house number as
        // addrDetail and the entered contact.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        AddrModel picked = (AddrModel) shadowOf(activity).getResultIntent().getSerializableExtra("AddrModel");
        assertEquals("科技园", picked.getShortAddr());
        assertEquals("深圳市福田区福中三路", picked.getAddr());
        assertEquals("深圳市", picked.getCityName());
        assertEquals("3栋", picked.getAddrDetail());
        assertEquals("王五", picked.getContacts());
        assertEquals("13900000000", picked.getContactsNumber());
        // the pick is kept in the search history
        assertEquals("科技园", PrefsHelper.getList(app, "UserAddrList", AddrModel.class).get(0).getShortAddr());
    }

    @Test
    public void usualAddressesTabListsTheUsersOwnAndReturnsThePickedOne() throws Exception {
        // Moves to PlatformServer, since the usual addresses come from the user's records there.
        PlatformServer platform = standIn();
        Store.User user = user(platform, "13800000042");
        JSONObject home = new JSONObject();
        home.put("id", 1);
        home.put("cityName", "深圳市");
        home.put("addr", "深圳市南山区科苑路");
        home.put("shortAddr", "科技园");
        home.put("lat", 22.540503);
        home.put("lng", 113.934528);
        home.put("contacts", "王五");
        home.put("contactsNumber", "13900000000");
        // One address record for the user, so the usual-address list must show exactly one row.
        user.records("addresses").add(home);
        grantLocation();
        // as the special-car tab opens it for a receiver's address
        Intent intent = new Intent(app, SearchAddrActivity.class).putExtra("fragment", 0).putExtra("Type", 2);
        SearchAddrActivity activity = Robolectric.buildActivity(SearchAddrActivity.class, intent).setup().get();
        TestServer.waitFor(() -> "深圳市".contentEquals(activity.cityNameTv.getText()));
        activity.findViewById(R.id.search_address).performClick();
        ShadowLooper.idleMainLooper();
        ListView list = activity.dialogListView;
        // The usual-address switch sits in the same dialog as the list, so it is found from the
        // list's root view.
        list.getRootView().findViewById(R.id.usual_addr_ll).performClick();
        ShadowLooper.idleMainLooper();
        // Waits for the reply that fills the list from the user's records.
        TestServer.waitFor(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        list.performItemClick(row, 0, 0);
        ShadowLooper.idleMainLooper();
        assertEquals("科技园", activity.choose_short_addr.getText().toString());
        // No house number or contact is typed here, yet the result carries the contact stored with
        // the record.
        activity.findViewById(R.id.confirm_btn).performClick();
        AddrModel picked = (AddrModel) shadowOf(activity).getResultIntent().getSerializableExtra("AddrModel");
        assertEquals("深圳市南山区科苑路", picked.getAddr());
        assertEquals("王五", picked.getContacts());
    }

    @Test
    public void aSenderAddressOutsideTheOpenCitiesIsRefused() throws Exception {
        // Only 广州市 is open while the located city is 深圳市, so the sender address lies outside the
        // open cities.
        openCities = "[{\"city\":\"广州市\",\"orderTag\":\"G\"}]";
        grantLocation();
        Intent intent = new Intent(app, SearchAddrActivity.class).putExtra("fragment", 0).putExtra("Type", 1);
        SearchAddrActivity activity = Robolectric.buildActivity(SearchAddrActivity.class, intent).setup().get();
        TestServer.waitFor(() -> server.first("/user/biz/cities") != null && "深圳市".contentEquals(activity.cityNameTv.getText()));
        // Runs pending main-thread work so the city reply has been applied before confirm is
        // pressed.
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.confirm_btn).performClick();
        assertToast("当前城市暂未开通，敬请期待！");
        assertFalse(activity.isFinishing());
    }

    @Test
    public void cityChoiceReturnsTheCityPickedFromTheListOrTheSearch() throws Exception {
        // as the address search opens it for a receiver's address
        Intent intent = new Intent(app, CityPickerActivity.class).putExtra("CITY_TYPE", 1);
        CityPickerActivity activity = Robolectric.buildActivity(CityPickerActivity.class, intent).setup().get();
        ListView all = activity.findViewById(R.id.listview_all_city);
        TestServer.waitFor(() -> all.getAdapter().getCount() == 4);
        // The city list is requested with status 1.
        assertEquals("1", server.first("/user/biz/cities").params.get("status"));
        // a search, once cleared, leaves the full list as it was
        EditText search = activity.findViewById(R.id.et_search);
        // A keyword that matches one open city; settle() lets its search reply arrive before the
        // search is cleared.
        search.setText("广");
        settle();
        // Clearing hides the result list, and the full list must keep its four rows, untouched by
        // the search.
        activity.findViewById(R.id.iv_search_clear).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.listview_search_result).getVisibility());
        assertEquals(4, all.getAdapter().getCount());
        // row 0 locates, row 1 holds the hot cities, the open cities follow in their letters' order
        View row = all.getAdapter().getView(2, null, all);
        assertEquals("广州市", ((TextView) row.findViewById(R.id.tv_item_city_listview_name)).getText().toString());
        // The click goes to the name TextView, not the list row, and it is this that returns the
        // city.
        row.findViewById(R.id.tv_item_city_listview_name).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("广州市", shadowOf(activity).getResultIntent().getStringExtra("PICKED_CITY"));

        // A fresh picker for the search path, so the first picker's result cannot mix with this
        // one's.
        activity = Robolectric.buildActivity(CityPickerActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_search)).setText("深");
        ListView found = activity.findViewById(R.id.listview_search_result);
        // One match for 深, which also makes the result list visible.
        TestServer.waitFor(() -> found.getAdapter().getCount() == 1);
        assertEquals(View.VISIBLE, found.getVisibility());
        // typed on, the longer name finds the city again
        ((EditText) activity.findViewById(R.id.et_search)).setText("深圳");
        settle();
        // Typing on narrows the keyword, and the single match must still be listed.
        assertEquals(1, found.getAdapter().getCount());
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        assertEquals("深圳市", shadowOf(activity).getResultIntent().getStringExtra("PICKED_CITY"));
    }

    /** The intent the special-car tab sends once it has a quote for a sender and one receiver. */
    private Intent specialOrder() {
        // The sender and one receiver, each with a contact, as the order screen sends them on.
        AddrModel send = addr("市民中心", "深圳市福田区福中三路1号", 22.543096, 114.057865, "Lin", "13800000042");
        AddrModel dest = addr("科技园", "深圳市南山区科苑路", 22.540503, 113.934528, "王五", "13900000000");
        ArrayList<AddrModel> dests = new ArrayList<>();
        dests.add(dest);
        CategoryBean car = new CategoryBean();
        car.setCategoryId(3);
        car.setCategoryName("小面包车");
        // the special-car tab's quote, made for these addresses
        PriceDetailDto firstQuote = new PriceDetailDto();
        firstQuote.setBizCityName("深圳市");
        firstQuote.setSpecialCarTypeId(3);
        firstQuote.setBizOrderAddrsJson(JSON.toJSONString(java.util.Arrays.asList(send, dest)));
        // 35 here and as EstimatedPrice, while the setUp quote gives 40 for two addresses;
        // costBreakdownShowsTheQuoteOfTheOrderScreen waits for 40.0 to show that the screen prices
        // again.
        firstQuote.setUserShouldPay(35);
        // Goods name, weight, specifications and item number start empty and OrderInfo blank, so
        // goods are chosen on the order screen itself.
        return new Intent(app, PlaceOrderSpecialActivity.class).putExtra("BizModuleId", 1).putExtra("OrderTimeInt", 1)
                .putExtra("AppointmentTime", "").putExtra("DestAddrStr", JSON.toJSONString(dests)).putExtra("CityName", "深圳市")
                .putExtra("SendAddr", send).putExtra("DestAddr", dest).putExtra("AutoBean", car).putExtra("AddrModelList", dests)
                .putExtra("EstimatedPrice", 35.0).putExtra("good_name", "").putExtra("weight", "").putExtra("specificationIds", "")
                .putExtra("itemNumber", "").putExtra("OrderInfo", new OrderInfo()).putExtra("PriceDetailDto", firstQuote);
    }

    @Test
    public void specialCarOrderIsStoredAsQuotedWithThePickedGoodsAndWaitsForADriverWhenPaidOnReceipt() throws Exception {
        // Uses PlatformServer: the goods names, the pre-order store and the payment quote come
        // from it.
        PlatformServer platform = standIn();
        Store.User user = user(platform, "13800000042");
        PlaceOrderSpecialActivity activity = Robolectric.buildActivity(PlaceOrderSpecialActivity.class, specialOrder()).setup().get();
        // the goods: the second of the platform's names
        TestServer.waitFor(() -> activity.goodsList.size() > 1);
        // tap() resets the click guards, since the goods row and the popup's confirm are both
        // guarded.
        tap(activity.good_message_text);
        activity.goodsGridView.performItemClick(null, 1, 1);
        tap(activity.goodsGridView.getRootView().findViewById(R.id.confirm_text));
        assertEquals("品名:家具", activity.good_message_text.getText().toString());
        // With the agreement box unticked the order is refused with a toast, and nothing reaches
        // the platform's preOrders.
        activity.findViewById(R.id.next_btn).performClick();
        assertToast("请阅读货物托运居间服务协议，勾选同意协议内容！");
        assertTrue(platform.store.preOrders.isEmpty());

        activity.cb_license.setChecked(true);
        activity.findViewById(R.id.next_btn).performClick();
        // Screens.next returns the started intent itself, unlike HomeJobsTest's next, which
        // returns a class.
        Intent payment = next();
        assertEquals(PaymentSpecActivity.class.getName(), payment.getComponent().getClassName());
        // the platform keeps the order, unpaid, under the number that the payment screen gets
        JSONObject order = platform.store.preOrders.get(payment.getStringExtra("order_no"));
        assertEquals(user.id, order.getIntValue("userId"));
        assertEquals(0, order.getIntValue("status"));
        assertEquals(1, order.getIntValue("bizModuleId"));
        assertEquals(3, order.getIntValue("specialCarTypeId"));
        assertEquals("深圳市", order.getString("bizCityName"));
        assertEquals("市民中心", order.getString("shortAddr"));
        // The latitude is stored as a string and compared as 22.543096.
        assertEquals("22.543096", order.getString("fromAddrLat"));
        // Index 1 of orderAddrVos holds the receiver with its contact.
        assertEquals("科技园", order.getJSONArray("orderAddrVos").getJSONObject(1).getString("shortAddr"));
        assertEquals("王五", order.getJSONArray("orderAddrVos").getJSONObject(1).getString("contacts"));
        assertEquals("家具", order.getString("itemInfoNames"));
        assertTrue(activity.isFinishing());

        // priced as the quote prices the route: 12.7 km, the van's 80 for its first 5 km, then 7.7 km at 4
        PaymentSpecActivity pay = Robolectric.buildActivity(PaymentSpecActivity.class, payment).setup().get();
        TestServer.waitFor(() -> "12.7公里".contentEquals(((TextView) pay.findViewById(R.id.expectedMileage)).getText()));
        assertEquals(110.8, order.getDoubleValue("userShouldPay"), 0.001);
        // paid on receipt, it waits for a driver under the same number
        pay.findViewById(R.id.receipt_payment_rl).performClick();
        pay.findViewById(R.id.next_btn).performClick();
        Intent waiting = next();
        assertEquals(WaitingReceiveOrderActivity.class.getName(), waiting.getComponent().getClassName());
        assertEquals(payment.getStringExtra("order_no"), waiting.getStringExtra("order_no"));
        JSONObject placed = platform.store.orders.get(waiting.getStringExtra("order_no"));
        // Status 0 again, now among placed orders rather than pre-orders.
        assertEquals(0, placed.getIntValue("status"));
        // placed as any order is: its first event, and the user's message
        assertEquals("下单成功", placed.getJSONArray("logistics").getJSONObject(0).getString("content"));
        assertEquals("下单成功", platform.store.messages.get(0).getString("title"));
        assertEquals(placed.getString("orderNo"), platform.store.messages.get(0).getString("orderNo"));
    }

    @Test
    public void anUnpaidOrderOrAGuestStopsTheSpecialCarOrder() throws Exception {
        // The unpaid-order answer names the order to pay and gives the text the dialog must show.
        server.json("user/bizOrder/waitingForPay", "{\"code\":\"1\",\"success\":true,\"content\":{\"waitingPay\":true,"
                + "\"singleOrderNo\":\"SP20230099\",\"status\":5,\"detailStr\":\"您有1个订单待支付\"}}");
        // a guest is asked to log in
        PlaceOrderSpecialActivity activity = Robolectric.buildActivity(PlaceOrderSpecialActivity.class, specialOrder()).setup().get();
        // No login has been made, so next_btn asks for one before anything else.
        activity.findViewById(R.id.next_btn).performClick();
        confirm("请登录后再进行此操作");
        Intent login = next();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login intent carries LoginType 1, and the unpaid-order check is never requested for
        // a guest.
        assertEquals(1, login.getIntExtra("LoginType", 0));
        assertNull(server.first("waitingForPay"));

        // a user with an order still to pay is sent to pay it, and no order is made
        logIn(42, "13800000042", "Lin", "token-42", null);
        activity = Robolectric.buildActivity(PlaceOrderSpecialActivity.class, specialOrder()).setup().get();
        activity.cb_license.setChecked(true);
        // With the box ticked the unpaid-order check runs first, and its dialog's text comes from
        // detailStr.
        activity.findViewById(R.id.next_btn).performClick();
        confirm("您有1个订单待支付");
        Intent pay = next();
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        // The payment screen gets the unpaid order's number from singleOrderNo, and preCreateOrder
        // is never called.
        assertEquals("SP20230099", pay.getStringExtra("order_no"));
        assertNull(server.first("preCreateOrder"));
    }

    @Test
    public void aSpecialCarOrderSentAgainAfterARefusalNamesThePickedDriversOnce() throws Exception {
        logIn(42, "13800000042", "Lin", "token-42", null);
        JSONObject first = new JSONObject();
        first.put("driverId", "12");
        first.put("driverChineseName", "张师傅");
        JSONObject second = new JSONObject();
        second.put("driverId", "7");
        second.put("driverChineseName", "李师傅");
        JSONObject drivers = new JSONObject();
        drivers.put("list", java.util.Arrays.asList(first, second));
        // Two drivers the user follows, ids 12 and 7, in that order.
        server.on("user/driver/user-attention", call -> ok(drivers));
        // the platform turns the first order down
        server.on("user/preBizOrder/preCreateOrder", call -> requests(server, "preCreateOrder").size() == 1
                ? answer(false, "系统繁忙，请稍后再试", null) : ok("SP20240001"));
        // The preCreateOrder handler registered above refuses while the only recorded call is the
        // current one, that is the first, and answers every later call with the order number.
        PlaceOrderSpecialActivity activity = Robolectric.buildActivity(PlaceOrderSpecialActivity.class, specialOrder()).setup().get();
        // the user's two drivers, both picked to be asked first
        TestServer.waitFor(() -> activity.driverAdapter.getCount() == 2);
        activity.toggleButton.performClick();
        for (int i = 0; i < 2; i++) {
            // Both drivers are picked in list order, which is the order their ids are sent in.
            activity.mListView.performItemClick(activity.driverAdapter.getView(i, null, activity.mListView), i, i);
        }
        activity.cb_license.setChecked(true);
        // The first send is refused: its message shows as a toast and the screen stays open for
        // another try.
        tap(activity.findViewById(R.id.next_btn));
        assertToast("系统繁忙，请稍后再试");
        assertFalse(activity.isFinishing());

        tap(activity.findViewById(R.id.next_btn));
        assertEquals("SP20240001", next().getStringExtra("order_no"));
        List<TestServer.Call> sent = requests(server, "preCreateOrder");
        // Both sends carry 12,7, so the picks are not added again on the second try, which would
        // give 12,7,12,7.
        assertEquals("12,7", sent.get(0).params.get("priorDriverId"));
        assertEquals("12,7", sent.get(1).params.get("priorDriverId"));
    }

    @Test
    public void goodsInformationAsksAgainForAWeightThatIsNoNumber() throws Exception {
        // Starts PlatformServer for the goods names; the returned server is not needed.
        standIn();
        // as the order screen's goods row opens it for a special car
        Intent intent = new Intent(app, GoodsInformationActivity.class).putExtra("business_type", 1);
        GoodsInformationActivity activity = Robolectric.buildActivity(GoodsInformationActivity.class, intent).setup().get();
        tap(activity.findViewById(R.id.good_name_rl));
        // The names open in a popup window, found as the latest one the app showed.
        GridView names = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.mGridView);
        TestServer.waitFor(() -> names.getAdapter().getCount() > 1);
        names.performItemClick(null, 1, 1);
        ((EditText) activity.findViewById(R.id.good_count)).setText("2");
        EditText weight = activity.findViewById(R.id.good_weight);
        // A lone dot is no number: the screen must refuse it with a toast and stay open.
        weight.setText(".");
        ((EditText) activity.findViewById(R.id.good_volume)).setText("0.5");
        tap(activity.findViewById(R.id.confirm_btn));
        assertToast("请输入正确的数字");
        assertFalse(activity.isFinishing());

        weight.setText("30");
        tap(activity.findViewById(R.id.confirm_btn));
        assertTrue(activity.isFinishing());
        // The result joins name, count, weight and volume with commas, each labelled and with its
        // unit.
        assertEquals("品名:家具,数量:2件,重量(kg):30kg,体积:0.5m³",
                shadowOf(activity).getResultIntent().getStringExtra("good_information"));
    }

    @Test
    public void confirmOrderShowsEachStopWithItsOwnContact() {
        ArrayList<AddrModel> stops = new ArrayList<>();
        stops.add(addr("市民中心", "深圳市福田区福中三路1号", 22.543096, 114.057865, "Lin", "13800000042"));
        stops.add(addr("国贸", "深圳市罗湖区人民南路", 22.540868, 114.118845, "李四", "13600000000"));
        stops.add(addr("科技园", "深圳市南山区科苑路", 22.540503, 113.934528, "王五", "13900000000"));
        // as the order screen sends a special-car order of three stops
        Intent intent = new Intent(app, ConfirmOrderActivity.class).putExtra("AddrModelList", stops).putExtra("BizModuleId", 1)
                .putExtra("OrderTimeInt", 1).putExtra("EstimatedPrice", 60.0).putExtra("Goods_Information", "品名:家具,数量:2件")
                .putExtra("goodCount", 2);
        ConfirmOrderActivity activity = Robolectric.buildActivity(ConfirmOrderActivity.class, intent).setup().get();
        // each stop with its contact: the sender, the stop on the way, the final receiver
        List<String> shown = texts(activity.getWindow().getDecorView());
        // texts() gathers the text shown anywhere in the window, so the check does not depend on
        // the row layout; each stop's name and phone are joined by three spaces.
        assertTrue(shown.contains("Lin   13800000042"));
        assertTrue(shown.contains("李四   13600000000"));
        assertTrue(shown.contains("王五   13900000000"));
    }

    @Test
    public void poolingOrderUploadsTheGoodsPhotoAndWaitsForADriver() throws Exception {
        PlatformServer platform = standIn();
        Store.User user = user(platform, "13800000042");
        AddrModel send = addr("市民中心", "深圳市福田区福中三路1号", 22.543096, 114.057865, "Lin", "13800000042");
        // A house number on the sender, which must arrive as fromAddrDetail.
        send.setFromAddrDetail("3栋");
        String no = placePoolingOrder(send, addr("科技园", "深圳市南山区科苑路", 22.540503, 113.934528, "王五", "13900000000"), "家具");
        // the order waits for a driver with what the screen sent, its photo kept on the platform
        JSONObject order = platform.store.orders.get(no);
        assertEquals(user.id, order.getIntValue("userId"));
        assertEquals(0, order.getIntValue("status"));
        assertEquals(2, order.getIntValue("bizModuleId"));
        assertEquals(2, order.getIntValue("poolingCarTypeId"));
        assertEquals("市民中心", order.getString("shortAddr"));
        assertEquals("3栋", order.getString("fromAddrDetail"));
        assertEquals("Lin", order.getString("fromeContacts"));
        assertEquals("家具", order.getString("itemInfoNames"));
        assertEquals(2, order.getIntValue("itemNumber"));
        // Weight 30 and item number 2 come from the extras placePoolingOrder sends, and 25 is its
        // quote's userShouldPay.
        assertEquals(30.0, order.getDoubleValue("weight"), 0);
        assertEquals(25.0, order.getDoubleValue("userShouldPay"), 0);
        assertEquals("科技园", order.getJSONArray("orderAddrVos").getJSONObject(1).getString("shortAddr"));
        // The first photo URL must name a file the platform holds with at least one byte.
        String photo = order.getJSONArray("poolingOrderPicUrls").getString(0);
        assertTrue(platform.store.files.get(photo).length > 0);
        assertEquals(no, platform.store.messages.get(0).getString("orderNo"));
    }

    @Test
    public void poolingOrderFromAnAddressWithoutAHouseNumberIsSent() throws Exception {
        PlatformServer platform = standIn();
        user(platform, "13800000042");
        String no = placePoolingOrder(addr("市民中心", "深圳市福田区福中三路1号", 22.543096, 114.057865, "Lin", "13800000042"),
                addr("科技园", "深圳市南山区科苑路", 22.540503, 113.934528, "王五", "13900000000"), "家具");
        JSONObject order = platform.store.orders.get(no);
        // With no house number the full address is sent as fromAddr.
        assertEquals("深圳市福田区福中三路1号", order.getString("fromAddr"));
        assertEquals("市民中心", order.getString("shortAddr"));
    }

    /** The main screen as a user who allows what the app asks for opens it, on the tab of the index; returns the tab's view. */
    private View homeTab(int index) {
        // Permissions are granted before setup so the checks made on creation see them.
        grantLocation();
        // Kept in the field so tearDown ends this activity.
        home = Robolectric.buildActivity(MainActivity.class).setup();
        ((RadioGroup) home.get().findViewById(R.id.top_rg)).getChildAt(index).performClick();
        ShadowLooper.idleMainLooper();
        // Reuses HomeJobsTest.shown, which fails if two tabs are visible at once.
        Fragment shown = HomeJobsTest.shown(home.get());
        assertNotNull("no tab shown", shown);
        return shown.getView();
    }

    /** Picks the address on the search screen that the row of the tab opens, which returns it. */
    private void pickAddress(View row, AddrModel picked) {
        // Consumes every intent started so far, so the next read below is the search screen's.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the main screen started before
        }
        row.performClick();
        Intent search = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchAddrActivity.class.getName(), search.getComponent().getClassName());
        // Paused around the result, as Android delivers a result to an activity before resuming
        // it.
        home.pause();
        shadowOf(home.get()).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("AddrModel", picked));
        home.resume();
    }

    private static AddrModel inTown(AddrModel model) {
        // Drops the first three characters, the city name 深圳市, and changes the model in place:
        // 深圳市罗湖区人民南路 becomes 罗湖区人民南路.
        model.setWhitoutCityAddr(model.getAddr().substring(3));
        return model;
    }

    @Test
    public void specialCarTabKeepsAStopOnTheWayPickedBeforeTheDestination() throws Exception {
        standIn();
        View tab = homeTab(0);
        pickAddress(tab.findViewById(R.id.send_addr_ll), inTown(addr("市民中心", "深圳市福田区福中三路1号", 22.543096, 114.057865, "Lin", "13800000042")));
        // a stop on the way, picked while no destination is chosen yet
        tab.findViewById(R.id.add_address_ll).performClick();
        // add_address_ll above opened the middle stop's row before any destination was picked.
        pickAddress(tab.findViewById(R.id.middle_addr_ll), inTown(addr("国贸", "深圳市罗湖区人民南路", 22.540868, 114.118845, "李四", "13600000000")));
        TextView stop = tab.findViewById(R.id.address_detail);
        // While no destination exists, the stop's row shows the full address, city included.
        assertEquals("深圳市罗湖区人民南路", stop.getText().toString());
        // picked again, it takes the place of the first pick
        pickAddress(tab.findViewById(R.id.middle_addr_ll), inTown(addr("国贸", "深圳市罗湖区人民南路", 22.540868, 114.118845, "李四", "13600000000")));

        // After the destination is picked the stored mAddrModelList must hold two entries, the
        // destination and one stop, so the repeat pick above replaced the stop instead of adding
        // another.
        pickAddress(tab.findViewById(R.id.dest_addr_ll), inTown(addr("科技园", "深圳市南山区科苑路", 22.540503, 113.934528, "王五", "13900000000")));
        // each keeps its own row, without the city that all of them are in
        assertEquals("罗湖区人民南路", stop.getText().toString());
        // Both rows now show their address without the city.
        assertEquals("南山区科苑路", ((TextView) tab.findViewById(R.id.dest_addr_detail)).getText().toString());
        // the destination and the one stop
        assertEquals(2, PrefsHelper.getList(app, "mAddrModelList", AddrModel.class).size());
    }

    @Test
    public void poolingTabQuotesAnAppointmentForTheSameAddressesAsAnInstantOrder() throws Exception {
        standIn();
        View tab = homeTab(1);
        pickAddress(tab.findViewById(R.id.send_addr_ll), inTown(addr("市民中心", "深圳市福田区福中三路1号", 22.543096, 114.057865, "Lin", "13800000042")));
        pickAddress(tab.findViewById(R.id.dest_addr_ll), inTown(addr("科技园", "深圳市南山区科苑路", 22.540503, 113.934528, "王五", "13900000000")));
        // the goods: a name of the platform's, 2 pieces of 30 kg and 0.5 m³
        tab.findViewById(R.id.et_good_name).performClick();
        // The goods name opens the platform's names in a popup; index 1 is picked.
        GridView names = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.mGridView);
        TestServer.waitFor(() -> names.getAdapter().getCount() > 1);
        names.performItemClick(null, 1, 1);
        ((EditText) tab.findViewById(R.id.et_good_count)).setText("2");
        ((EditText) tab.findViewById(R.id.et_good_weight)).setText("30");
        ((EditText) tab.findViewById(R.id.et_good_volume)).setText("0.5");
        // 12.7 km: the start price of 20 for the first 10 km, then 2.7 km at 1.5
        TextView cost = tab.findViewById(R.id.cost_text);
        // 20 + 2.7 × 1.5 = 20 + 4.05 = 24.05.
        TestServer.waitFor(() -> "24.05".contentEquals(cost.getText()));
        // Lets any other pending reply land, so the appointment quote below is the only change
        // left to come.
        settle();
        // an appointment is quoted for the same two addresses
        tab.findViewById(R.id.appointment_ll).performClick();
        // Choosing a time in the dialog prices again, and the cost must stay 24.05 for the same
        // addresses.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select).performClick();
        settle();
        assertEquals("24.05", cost.getText().toString());
    }

    /** Starts the platform's stand-in in place of this test's server. */
    private PlatformServer standIn() throws Exception {
        // Closing first takes this test's handlers out of play; tearDown stops the started server
        // through PlatformServer.running().
        server.close();
        return PlatformServer.start();
    }

    /** A user of the stand-in, logged in on the app. */
    public static Store.User user(PlatformServer platform, String tel) {
        // The nick is whatever the store gives the new user, and the token passed to the app is
        // the one store.login returns.
        Store.User user = platform.store.addUser(tel);
        logIn(user.id, tel, user.nick, platform.store.login(user), null);
        return user;
    }

    /**
     * Places a pooling order as the pooling tab leaves it to its order screen, with a photo of the goods
     * picked from the gallery; returns the number that the waiting screen gets.
     */
    public static String placePoolingOrder(AddrModel send, AddrModel dest, String goods) throws Exception {
        // Builds and owns its own controller, and destroys it before returning, so callers need no
        // cleanup beyond their servers.
        Application app = RuntimeEnvironment.getApplication();
        // Storage permissions are granted for the gallery pick and the photo upload.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ArrayList<AddrModel> dests = new ArrayList<>();
        dests.add(dest);
        // Pooling type 2 and the amount 25 are what the stored order is later expected to hold.
        PriceDetailDto quote = new PriceDetailDto();
        quote.setPoolingCarTypeId(2);
        quote.setTotalAmount(25);
        quote.setUserShouldPay(25);
        Intent intent = new Intent(app, PlaceOrderPoolingActivity.class).putExtra("BizModuleId", 2).putExtra("OrderTimeInt", 1)
                .putExtra("AppointmentTime", "").putExtra("DestAddrStr", JSON.toJSONString(dests)).putExtra("CityName", "深圳市")
                .putExtra("SendAddr", send).putExtra("DestAddr", dest).putExtra("AddrModelList", dests).putExtra("EstimatedPrice", 25.0)
                .putExtra("good_name", goods).putExtra("weight", "30").putExtra("volume", "0.5").putExtra("itemNumber", "2")
                .putExtra("PriceDetailDto", quote);
        ActivityController<PlaceOrderPoolingActivity> screen = Robolectric.buildActivity(PlaceOrderPoolingActivity.class, intent).setup();
        PlaceOrderPoolingActivity activity = screen.get();
        activity.cb_license.setChecked(true);
        tap(activity.findViewById(R.id.next_btn));
        // Without a goods photo the order is refused with a toast before anything is sent.
        assertToast("请先上传货物照片");

        activity.findViewById(R.id.zmt_img).performClick();
        activity.photoPopup.getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
        // The photo entry starts the gallery for a result with ACTION_PICK.
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // An 8×8 PNG is written to the cache directory so the returned URI points at a real image
        // file.
        File photo = new File(app.getCacheDir(), "goods.png");
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        ImageIO.write(image, "png", photo);
        // Stopped before the result and restarted after, as when the app comes back from the
        // gallery.
        screen.pause().stop();
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        screen.restart().start().resume();
        // The picked photo is now held by the screen.
        assertEquals(1, activity.photos.size());

        tap(activity.findViewById(R.id.next_btn));
        Intent waiting = next();
        assertEquals(WaitingReceiveOrderActivity.class.getName(), waiting.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // Destroyed here because tearDown only ends the home controller.
        screen.pause().stop().destroy();
        return waiting.getStringExtra("order_no");
    }

    @Test
    public void costBreakdownShowsTheQuoteOfTheOrderScreen() throws Exception {
        logIn(42, "13800000042", "Lin", "token-42", null);
        PlaceOrderSpecialActivity order = Robolectric.buildActivity(PlaceOrderSpecialActivity.class, specialOrder()).setup().get();
        // Waits for 40.0 from the setUp quote, two addresses at 20, and for the quote request
        // itself; it replaces the 35 the intent carried.
        TestServer.waitFor(() -> "40.0".contentEquals(order.estimatingPriceText.getText()) && server.first("calcPriceByModule") != null);
        order.findViewById(R.id.cost_breakdown_text).performClick();
        Intent intent = next();
        assertEquals(CostBreakdownActivity.class.getName(), intent.getComponent().getClassName());

        CostBreakdownActivity activity = Robolectric.buildActivity(CostBreakdownActivity.class, intent).setup().get();
        // Both the estimate and the total show the quote's 40 with a currency sign.
        assertEquals("￥40.0", activity.estimating_price.getText().toString());
        assertEquals("￥40.0", activity.total_money.getText().toString());
        // Mileage, free mileage, excess distance and its cost are the quote's fixed 12, 5, 7 and
        // 14, each shown with one decimal place.
        assertEquals("12.0公里", activity.mileage.getText().toString());
        assertEquals("起步价(5.0公里)", activity.freeMileage.getText().toString());
        assertEquals("汽车类型-小面包车", activity.car_type.getText().toString());
        assertEquals("超里程费(超出7.0公里)", activity.exceedKilometre.getText().toString());
        assertEquals("￥14.0", activity.exceedKilometreCost.getText().toString());
        assertEquals(View.VISIBLE, activity.exceedKilometreRl.getVisibility());
        // a coupon is a deduction; rows without an amount stay hidden
        assertEquals("￥-4.0", activity.discountCoupon.getText().toString());
        assertEquals(View.VISIBLE, activity.discountCouponRl.getVisibility());
        // The quote holds no night or holiday fees, so their rows stay hidden.
        assertEquals(View.GONE, activity.costByNightRl.getVisibility());
        assertEquals(View.GONE, activity.holidayCostFeeRl.getVisibility());

        // right_text opens the cost standard for the order's city and module.
        activity.findViewById(R.id.right_text).performClick();
        Intent standard = next();
        assertEquals(CostStandardActivity.class.getName(), standard.getComponent().getClassName());
        assertEquals("深圳市", standard.getStringExtra("CityName"));
        assertEquals(1, standard.getIntExtra("BizModuleId", 0));
    }
}
