/*
 * Drives the wallet, recharge, payment, refund, withdrawal, coupon and red-packet screens against
 * a PlatformServer started for each test. The tests edit its Store directly to give the user a
 * balance, orders, pre-orders, coupons or commissions, and several of those edits run inside
 * synchronized (store) blocks. setUp copies System.out into a buffer so lastSms can find the
 * verification codes the server prints. It also sets a pay password and logs the user in, and
 * tearDown puts the console back. Payments go through each screen's next button and the password
 * popup that type fills. Results are checked on screen and in the Store's balances, order
 * statuses, payment records and transactions.
 */
package com.calsabex.client.ui.activity.wallet;

import static com.calsabex.client.ui.activity.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.calsabex.client.ui.activity.main.PlaceOrderJobsTest.tap;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calsabex.client.R;
import com.calsabex.client.TestServer;
import com.calsabex.client.entity.RechargeEntity;
import com.calsabex.client.ui.activity.main.ReceiptPhotoActivity;
import com.calsabex.client.ui.activity.main.WaitingReceiveOrderActivity;
import com.calsabex.client.ui.activity.my.ModifyPayPwdActivity;
import com.calsabex.client.ui.activity.order.MyOrderActivity;
import com.calsabex.client.ui.activity.order.OrderDetailActivity;
import com.calsabex.client.ui.activity.order.OrderJobsTest;
import com.calsabex.client.util.PrefsHelper;
import com.calsabex.server.DriverPlay;
import com.calsabex.server.PlatformServer;
import com.calsabex.server.Store;
import com.calsabex.server.WalletApi;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Wallet and payment against the platform server's stand-in: the balance and its details, recharging,
 * paying an order from the balance with the pay password or by WeChat/Alipay, withdrawing, coupons and
 * the red packet. A new user starts with nothing; what only a payment or the platform would give (a
 * paid recharge, a balance, an order to pay, a coupon) is the test's own call.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {
    /**
     * The plain pay password. setUp stores its MD5 as the user's payPwd, and type enters it digit
     * by digit on the password popup.
     */
    private static final String PAY_PASSWORD = "123456";

    /**
     * The real console, kept so that tearDown can restore it and so the capturing stream can still
     * echo lines to it.
     */
    private final PrintStream console = System.out;
    /**
     * Collects everything printed during the test; lastSms searches it.
     */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private PlatformServer server;
    private Store store;
    private Store.User user;

    @Before
    public void setUp() throws Exception {
        // Only println(String) is overridden, so those lines go to the buffer and to the console.
        // Other print calls reach the buffer alone.
        System.setOut(new PrintStream(printed, true) {
            @Override
            public void println(String line) {
                super.println(line);
                console.println(line);
            }
        });
        server = PlatformServer.start();
        store = server.store;
        user = store.addUser(TEL);
        // The MD5 is set before logIn, and logIn's hasPayPwd argument tells the app that a pay
        // password exists, matching the password set here.
        user.payPwd = Store.md5(PAY_PASSWORD);
        logIn(user.id, user.tel, null, store.login(user), "hasPayPwd");
    }

    @After
    public void tearDown() {
        closeScreens();
        server.stop();
        // System.out is restored last, so the buffer keeps capturing until the server has stopped.
        System.setOut(console);
    }

    /** An order of the user waiting for its payment at receipt (status 5), as the trip leaves it. */
    private JSONObject order(String no, int status, double amount) {
        // The fields are the ones the order and payment screens read. Coordinates are strings, and
        // the two address points give a start and an end.
        JSONObject order = new JSONObject();
        order.put("userId", user.id);
        order.put("orderNo", no);
        order.put("status", status);
        order.put("bizModuleId", 1);
        order.put("driverChineseName", "王师傅");
        order.put("driverPicUrl", "driver/9001.png");
        order.put("totalAmount", amount);
        order.put("couponPrice", 0);
        order.put("userShouldPay", amount);
        order.put("fromAddrLat", "22.54");
        order.put("fromAddrLng", "114.05");
        order.put("orderAddrVos", JSONArray.parseArray("[{\"lat\":\"22.54\",\"lng\":\"114.05\"},{\"lat\":\"22.56\",\"lng\":\"114.08\"}]"));
        order.put("poolingOrderPicUrls", new JSONArray());
        order.put("logistics", new JSONArray());
        order.put("createTime", "2026-12-01 10:00:00");
        order.put("orderType", 1);
        order.put("bizOrderAddrs", JSONArray.parseArray("[{\"addr\":\"深圳市南山区科苑路\"}]"));
        // The order is stored under the store's lock. The same JSONObject is returned, so callers
        // can set more fields on it or read the status the app changed.
        synchronized (store) {
            store.orders.put(no, order);
        }
        return order;
    }

    private String lastSms() {
        // Finds every printed line of the form "SMS <TEL>: <digits>" and returns the digits of the
        // last one, or null if there is none; the last code counts when several were sent.
        Matcher code = Pattern.compile("SMS " + TEL + ": (\\d+)").matcher(printed.toString());
        String last = null;
        while (code.find()) {
            last = code.group(1);
        }
        return last;
    }

    /**
     * Enters each character by clicking the popup key whose text is that digit, so a six-digit
     * password takes six clicks.
     */
    private static void type(PopupWindow pay, String digits) {
        for (char digit : digits.toCharArray()) {
            clickText(pay.getContentView(), String.valueOf(digit));
        }
    }

    @Test
    public void aNewUsersWalletIsEmptyAndARechargeByWeChatOrAlipayStaysUnpaidUntilPaid() throws Exception {
        WalletActivity wallet = start(WalletActivity.class, null, null);
        ListView offers = wallet.findViewById(R.id.mListView);
        // A new user's wallet loads three recharge offers and a total balance of 0.00; both are
        // awaited together, so neither is read early.
        TestServer.waitFor(() -> offers.getAdapter().getCount() == 3 && "0.00".equals(text(wallet, R.id.totalBalance)));
        assertEquals("0.00", text(wallet, R.id.balance));
        assertTrue(texts(offers).contains("300.0元"));
        assertTrue(texts(offers).contains("充300送50元"));

        // The first offer is the 100 yuan one, and it reaches RechargeActivity as a serializable
        // RechargeEntity extra.
        offers.performItemClick(offers.getChildAt(0), 0, 0);
        Intent next = shadowOf(wallet).getNextStartedActivityForResult().intent;
        assertEquals(100.0, ((RechargeEntity) next.getSerializableExtra("RechargeEntity")).getAmount(), 0);
        RechargeActivity recharge = open(RechargeActivity.class, next);
        assertEquals("￥100.00", text(recharge, R.id.amountText));
        // WeChat is chosen first; the SDK finds no WeChat and nothing is paid
        recharge.findViewById(R.id.confirm_btn).performClick();
        // The WeChat attempt still creates a payment record on the server, which is the one paid
        // later.
        TestServer.waitFor(() -> user.records("payments").size() == 1);
        recharge.findViewById(R.id.alipay_rl).performClick();
        recharge.findViewById(R.id.confirm_btn).performClick();
        // The Alipay attempt reports failure, leaves a second unpaid record and keeps the screen
        // open, and the balance stays at 0.
        assertToast("支付失败");
        assertFalse(recharge.isFinishing());
        assertEquals(2, user.records("payments").size());
        assertEquals(0, user.balance, 0);

        // WeChat tells the platform that the first one was paid
        WalletApi.paid(store, user.records("payments").getJSONObject(0).getString("tradeNo"));
        WalletActivity after = start(WalletActivity.class, null, null);
        // Paying the first 100 yuan record gives 100 in balance and 10 in cash-back, 110.00 in
        // total.
        TestServer.waitFor(() -> "110.00".equals(text(after, R.id.totalBalance)));
        assertEquals("100.00", text(after, R.id.balance));
        assertEquals("10.00", text(after, R.id.cashBackBalance));
        after.findViewById(R.id.right_text).performClick();
        BalanceDetailActivity details = follow(after, BalanceDetailActivity.class);
        // Frames are drawn inside the wait so rows that load later get views before their texts
        // are read.
        TestServer.waitFor(() -> {
            drawFrames(details);
            return texts(details.getWindow().getDecorView()).contains("+100.0");
        });
        assertTrue(texts(details.getWindow().getDecorView()).contains("余额充值"));
    }

    @Test
    public void anOrderIsPaidFromTheBalanceWithThePayPasswordAndAWrongOneIsRefused() throws Exception {
        user.balance = 100;
        // Status 5, with 60 due, which the balance of 100 covers.
        JSONObject order = order("P200", 5, 60);
        PaymentActivity payment = start(PaymentActivity.class, "order_no", "P200");
        TestServer.waitFor(() -> "￥60.0".equals(text(payment, R.id.total_money)));
        assertEquals("可用充值余额:100.0元", text(payment, R.id.available_recharge_balance));
        // the balance covers the order, so it is the method chosen
        assertTrue(((CheckBox) payment.findViewById(R.id.cb_recharge_balance)).isChecked());

        payment.findViewById(R.id.next_btn).performClick();
        PopupWindow pay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pay.isShowing());
        // The wrong password is refused, the screen stays open and the balance keeps its 100.
        type(pay, "111111");
        assertToast("支付密码错误");
        assertFalse(payment.isFinishing());
        assertEquals(100, user.balance, 0);
        // Six deletes clear the six wrong digits before the right password is typed.
        for (int i = 0; i < 6; i++) {
            clickText(pay.getContentView(), "删除");
        }
        type(pay, PAY_PASSWORD);
        TestServer.waitFor(payment::isFinishing);
        assertEquals("支付成功", toast());
        // 100 minus 60 leaves 40, and the same order object now has status 12.
        assertEquals(40, user.balance, 0);
        assertEquals(12, order.getIntValue("status"));
        // The payment also records a message for the user, the first in the store, with the number
        // 121.
        assertEquals("121", store.messages.get(0).getString("no"));

        BalanceDetailActivity details = start(BalanceDetailActivity.class, null, null);
        TestServer.waitFor(() -> {
            drawFrames(details);
            return texts(details.getWindow().getDecorView()).contains("-60.0");
        });
        assertTrue(texts(details.getWindow().getDecorView()).contains("订单支付"));
    }

    @Test
    public void aPreOrderPaidFromTheBalanceBecomesAnOrderWaitingForADriverUnderItsNumber() throws Exception {
        user.balance = 50;
        synchronized (store) {
            // The order built by order is moved from orders to preOrders, so Y100 is an unpaid
            // pre-order when the screen loads it.
            store.preOrders.put("Y100", store.orders.remove(order("Y100", 0, 45).getString("orderNo")));
        }
        PaymentSpecActivity spec = start(PaymentSpecActivity.class, "order_no", "Y100");
        TestServer.waitFor(() -> "可用充值余额:50.0元".equals(text(spec, R.id.available_recharge_balance)));
        assertEquals("￥45.0", text(spec, R.id.totalAmount));
        spec.findViewById(R.id.next_btn).performClick();
        type(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow(), PAY_PASSWORD);
        TestServer.waitFor(spec::isFinishing);
        Intent waiting = shadowOf(spec).getNextStartedActivity();
        assertEquals(WaitingReceiveOrderActivity.class.getName(), waiting.getComponent().getClassName());
        assertEquals("Y100", waiting.getStringExtra("order_no"));
        // Once paid, Y100 is back in orders under the same number with status 0, no pre-order is
        // left, and 50 minus 45 leaves 5.
        assertEquals(0, store.orders.get("Y100").getIntValue("status"));
        assertTrue(store.preOrders.isEmpty());
        assertEquals(5, user.balance, 0);
    }

    @Test
    public void aPreOrderWithACouponDoesNotOfferCashBackThatCoversOnlyTheDiscountedAmount() throws Exception {
        user.cashBackBalance = 55;
        JSONObject priced = order("Y200", 0, 60);
        synchronized (store) {
            // placed with a 10 yuan coupon: 50 due, while cash-back pays the full 60
            priced.put("couponPrice", 10);
            priced.put("userShouldPay", 50);
            store.preOrders.put("Y200", store.orders.remove("Y200"));
        }
        PaymentSpecActivity spec = start(PaymentSpecActivity.class, "order_no", "Y200");
        TestServer.waitFor(() -> "可用返现余额:55.0元".equals(text(spec, R.id.available_return_balance)));
        // The 55 of cash-back is short of the full 60, so the not-enough notice shows, cash-back
        // stays unchecked and Alipay is chosen, while the total shows the 50 due.
        assertEquals(View.VISIBLE, spec.findViewById(R.id.balance_unenough).getVisibility());
        assertFalse(((CheckBox) spec.findViewById(R.id.cb_return_money)).isChecked());
        assertTrue(((CheckBox) spec.findViewById(R.id.cb_alipay)).isChecked());
        assertEquals("￥50.0", text(spec, R.id.totalAmount));
    }

    @Test
    public void aTypedRechargeAmountIsTheAmountOfTheRecharge() throws Exception {
        BalanceRechargeActivity offers = start(BalanceRechargeActivity.class, null, null);
        ListView list = offers.findViewById(R.id.mListView);
        // This screen lists four offers; typing an amount instead goes through recharge_btn.
        TestServer.waitFor(() -> list.getAdapter().getCount() == 4);
        ((EditText) offers.findViewById(R.id.recharge_et)).setText("88.5");
        offers.findViewById(R.id.recharge_btn).performClick();
        Intent next = shadowOf(offers).getNextStartedActivityForResult().intent;
        RechargeActivity recharge = open(RechargeActivity.class, next);
        // The typed 88.5 arrives as the recharge amount and is shown with two decimals as 88.50.
        assertEquals("￥88.50", text(recharge, R.id.amountText));
    }

    @Test
    public void aPaidOrderCalledOffShowsItsRefundInMyOrdersAndARefusedOneIsAppliedForAgain() throws Exception {
        user.balance = 100;
        synchronized (store) {
            // The order is paid as a pre-order from the balance, so it is waiting for a driver
            // when it is cancelled.
            store.preOrders.put("P400", store.orders.remove(order("P400", 0, 60).getString("orderNo")));
        }
        PaymentSpecActivity spec = start(PaymentSpecActivity.class, "order_no", "P400");
        TestServer.waitFor(() -> "可用充值余额:100.0元".equals(text(spec, R.id.available_recharge_balance)));
        spec.findViewById(R.id.next_btn).performClick();
        type(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow(), PAY_PASSWORD);
        TestServer.waitFor(spec::isFinishing);
        // called off while it waits for a driver: its refund is under review
        OrderJobsTest.cancel("P400");
        MyOrderActivity orders = start(MyOrderActivity.class, null, null);
        ListView all = OrderJobsTest.listOf(orders, "0");
        // The test expects two rows in the all-orders tab and reads the refund link of P400 from
        // index 1.
        TestServer.waitFor(() -> all.getAdapter().getCount() == 2);
        drawFrames(orders);
        TextView refunding = all.getChildAt(1).findViewById(R.id.apply_refund);
        assertEquals("退款中", refunding.getText().toString());
        refunding.performClick();
        RefundScheduleActivity refund = follow(orders, RefundScheduleActivity.class);
        TestServer.waitFor(() -> "￥60.0".equals(text(refund, R.id.orderRefundAmountText)));
        // The refund shows 60.0 going back to the recharge balance, the way the order was paid.
        assertEquals("充值余额", text(refund, R.id.orderRefundTypeText));

        // the platform refuses it, and the user applies again
        WalletApi.refundReviewed(store, "P400", false);
        RefundScheduleActivity refused = start(RefundScheduleActivity.class, "order_no", "P400");
        // After the refusal the screen shows its save button, which applies for the refund again.
        TestServer.waitFor(() -> refused.findViewById(R.id.save_btn).isShown());
        refused.findViewById(R.id.save_btn).performClick();
        assertToast("重新申请退款提交成功！");
        TestServer.waitFor(() -> !refused.findViewById(R.id.save_btn).isShown());
        // Approving the second application returns the 60, so the balance is back at 100.
        WalletApi.refundReviewed(store, "P400", true);
        assertEquals(100, user.balance, 0);
    }

    @Test
    public void theDriversExtraFeesArePaidFromTheBalanceBeforeTheReceipt() throws Exception {
        user.balance = 100;
        JSONObject order = order("P500", 12, 60);
        Map<String, Double> fees = new LinkedHashMap<>();
        // The keys are the server's fee field names as spelled there; the two fees add up to 35.5.
        fees.put("addtionParkingToll2", 10.0);
        fees.put("addtionCarryToll2", 25.5);
        synchronized (store) {
            order.put("prePay", 1);
        }
        assertTrue(DriverPlay.extraFees(store, "P500", fees));
        MyOrderActivity orders = start(MyOrderActivity.class, null, null);
        ListView all = OrderJobsTest.listOf(orders, "0");
        TestServer.waitFor(() -> all.getAdapter().getCount() == 2);
        drawFrames(orders);
        View payExtra = all.getChildAt(1).findViewById(R.id.pay_second_btn);
        // An order with unpaid extra fees shows a pay-extra button in its row, which leads to
        // CollectExtraActivity.
        assertEquals(View.VISIBLE, payExtra.getVisibility());
        payExtra.performClick();
        CollectExtraActivity extra = follow(orders, CollectExtraActivity.class);
        TestServer.waitFor(() -> "￥35.5".equals(text(extra, R.id.total_money)));
        assertEquals("支付额外费用", text(extra, R.id.title_name));
        assertEquals("￥10.0", text(extra, R.id.parking_fee));
        assertEquals("￥25.5", text(extra, R.id.carry_fee));
        extra.findViewById(R.id.next_btn).performClick();
        type(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow(), PAY_PASSWORD);
        TestServer.waitFor(extra::isFinishing);
        // 100 minus 35.5 leaves 64.5, the status stays 12, and the app goes on to the receipt
        // photo screen.
        assertEquals(64.5, user.balance, 0);
        assertEquals(12, order.getIntValue("status"));
        assertEquals(ReceiptPhotoActivity.class.getName(), shadowOf(extra).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutAPayPasswordTheBalanceIsNotPaidAndTheUserIsAskedToSetOne() throws Exception {
        user.payPwd = null;
        user.balance = 100;
        // Logging in again with the token already issued, but without hasPayPwd, tells the app
        // that there is no pay password.
        logIn(user.id, user.tel, null, user.token, null);
        order("P200", 5, 60);
        PaymentActivity payment = start(PaymentActivity.class, "order_no", "P200");
        TestServer.waitFor(() -> "￥60.0".equals(text(payment, R.id.total_money)));
        payment.findViewById(R.id.next_btn).performClick();
        // Confirming the dialog leads to ModifyPayPwdActivity; nothing is charged and no
        // transaction is recorded.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        assertEquals(ModifyPayPwdActivity.class.getName(),
                shadowOf(payment).getNextStartedActivity().getComponent().getClassName());
        assertEquals(100, user.balance, 0);
        assertTrue(store.transactions.isEmpty());
    }

    @Test
    public void payingByWeChatOrAlipayCreatesTheirPaymentsAndTheOrderStaysUnpaid() throws Exception {
        JSONObject order = order("P200", 5, 60);
        PaymentActivity payment = start(PaymentActivity.class, "order_no", "P200");
        TestServer.waitFor(() -> "￥60.0".equals(text(payment, R.id.total_money)));

        ((CheckBox) payment.findViewById(R.id.cb_wechat)).setChecked(true);
        payment.findViewById(R.id.next_btn).performClick();
        // The test waits until the pay_type preference reads 12, and only then reads the WeChat
        // payment record for P200 at 60.
        TestServer.waitFor(() -> Integer.valueOf(12).equals(PrefsHelper.getPref(payment, "pay_type", 0)));
        JSONObject wx = user.records("payments").getJSONObject(0);
        assertEquals("P200", wx.getString("orderNo"));
        assertEquals(60, wx.getDoubleValue("amount"), 0);

        ((CheckBox) payment.findViewById(R.id.cb_alipay)).setChecked(true);
        payment.findViewById(R.id.next_btn).performClick();
        assertToast("支付失败");
        assertFalse(payment.isFinishing());
        // The second record, Alipay's, stays unpaid, and the order keeps status 5.
        assertFalse(user.records("payments").getJSONObject(1).getBooleanValue("paid"));
        assertEquals(5, order.getIntValue("status"));
    }

    @Test
    public void aWithdrawalAccountIsAddedAndTheCommissionWithdrawnToItIsListed() throws Exception {
        synchronized (store) {
            // what the user's team earned, which only the earnings side tells
            JSONObject earned = new JSONObject();
            earned.put("commission", 88.5);
            earned.put("time", "2026-12-01 10:00:00");
            // The 88.5 of commission is the amount the withdrawal screen offers.
            user.records("commissions").add(earned);
        }
        AddAccountActivity add = start(AddAccountActivity.class, null, null);
        ((EditText) add.findViewById(R.id.cardholder)).setText("张三");
        ((EditText) add.findViewById(R.id.alipay_et)).setText("pay@example.com");
        add.findViewById(R.id.sendCheckCode_btn).performClick();
        assertToast("发送成功");
        ((EditText) add.findViewById(R.id.checkCode)).setText(lastSms());
        add.findViewById(R.id.save_btn).performClick();
        TestServer.waitFor(add::isFinishing);
        assertEquals("添加成功!", toast());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyForWithdrawalActivity.class)
                .putExtra("Balance", 0.0);
        ApplyForWithdrawalActivity withdraw = open(ApplyForWithdrawalActivity.class, intent);
        TestServer.waitFor(() -> "当前可提现奖金88.5".equals(text(withdraw, R.id.balance_text))
                && "支付宝(pay@example.com)".equals(text(withdraw, R.id.account_text))
                && "提现规则".equals(text(withdraw, R.id.withdraw_title))
                && text(withdraw, R.id.fee_text).startsWith("实际到账"));
        // a typed amount asks for its own fee (after the whole commission's, which the screen fills in)
        ((EditText) withdraw.findViewById(R.id.edit_amount)).setText("50");
        // A 50 withdrawal shows 49.5 arriving, so the fee quoted for 50 is 0.5.
        TestServer.waitFor(() -> "实际到账49.5元".equals(text(withdraw, R.id.fee_text)));
        withdraw.findViewById(R.id.save_btn).performClick();
        TestServer.waitFor(withdraw::isFinishing);
        assertEquals("提现申请已提交", toast());

        WithdrawalRecordActivity records = start(WithdrawalRecordActivity.class, null, null);
        TestServer.waitFor(() -> {
            drawFrames(records);
            return texts(records.getWindow().getDecorView()).contains("审核中");
        });
        List<String> row = texts(records.getWindow().getDecorView());
        // The record row shows the amount and the account type, under review.
        assertTrue(row.contains("50.0"));
        assertTrue(row.contains("支付宝"));
    }

    @Test
    public void paymentsRechargesAccountsAndRefundsThatFailTellTheUser() throws Exception {
        for (String path : List.of("pay/wxAppRecharge/recharge", "pay/aliAppRecharge/recharge", "pay/balanceAppOrderPay/pay",
                "pay/wxAppOrderPay/pay", "pay/aliAppOrderPay/pay", "pay/balanceAppPreOrderPay/pay", "pay/wxAppPreOrderPay/pay",
                "pay/aliAppPreOrderPay/pay", "user/sms/addCashAccountMsg", "user/wallet/cashAccout/add", "user/bizOrder/refundRequest")) {
            // Each listed endpoint now answers with status 500, and the toasts expected below
            // carry the HTTP reason phrase.
            server.on(path, request -> {
                throw new PlatformServer.Status(500);
            });
        }
        String failed = "Internal Server Error";
        RechargeEntity offer = new RechargeEntity();
        offer.setAmount(100);
        RechargeActivity recharge = open(RechargeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RechargeActivity.class).putExtra("RechargeEntity", offer));
        recharge.findViewById(R.id.confirm_btn).performClick();
        // The failure toasts are counted rather than only the last one read, so each failed
        // attempt is told apart from the ones before it.
        TestServer.waitFor(() -> Collections.frequency(toasts(), failed) == 1);
        recharge.findViewById(R.id.alipay_rl).performClick();
        recharge.findViewById(R.id.confirm_btn).performClick();
        TestServer.waitFor(() -> Collections.frequency(toasts(), failed) == 2);

        // the driver's extra fees, an order and a pre-order, each paid from the balance, by WeChat and by Alipay
        user.balance = 100;
        order("P500", 12, 60).put("prePay", 1);
        assertTrue(DriverPlay.extraFees(store, "P500", Map.of("addtionParkingToll2", 10.0)));
        order("P200", 5, 60);
        synchronized (store) {
            store.preOrders.put("Y100", store.orders.remove(order("Y100", 0, 45).getString("orderNo")));
        }
        CollectExtraActivity extra = start(CollectExtraActivity.class, "order_no", "P500");
        PaymentActivity payment = start(PaymentActivity.class, "order_no", "P200");
        PaymentSpecActivity spec = start(PaymentSpecActivity.class, "order_no", "Y100");
        TestServer.waitFor(() -> "￥10.0".equals(text(extra, R.id.total_money)) && "￥60.0".equals(text(payment, R.id.total_money))
                && "可用充值余额:100.0元".equals(text(spec, R.id.available_recharge_balance)));
        // A one-element array, so the lambdas can read a running count that the loop updates; it
        // is 2 after the two failed recharges.
        int[] shown = {2};
        // Each screen fails by balance, then by WeChat, then by Alipay: three more toasts per
        // screen, nine in all, so shown ends at 11.
        for (Activity screen : List.of(extra, payment, spec)) {
            screen.findViewById(R.id.next_btn).performClick();
            type(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow(), PAY_PASSWORD);
            TestServer.waitFor(() -> Collections.frequency(toasts(), failed) == shown[0] + 1);
            ((CheckBox) screen.findViewById(R.id.cb_wechat)).setChecked(true);
            screen.findViewById(R.id.next_btn).performClick();
            TestServer.waitFor(() -> Collections.frequency(toasts(), failed) == shown[0] + 2);
            ((CheckBox) screen.findViewById(R.id.cb_alipay)).setChecked(true);
            screen.findViewById(R.id.next_btn).performClick();
            TestServer.waitFor(() -> Collections.frequency(toasts(), failed) == shown[0] + 3);
            assertFalse(screen.isFinishing());
            shown[0] += 3;
        }
        // None of the failed payments touched the balance.
        assertEquals(100, user.balance, 0);

        // a refused refund applied for again
        JSONObject refund = new JSONObject();
        // A refund with refundStatus 2 makes the screen show its re-apply button, as the refused
        // refund did in the earlier test.
        refund.put("refundStatus", 2);
        refund.put("orderRefundAmount", 60);
        refund.put("refundRemarkStr", "");
        order("P600", 9, 60).put("refund", refund);
        RefundScheduleActivity refunds = start(RefundScheduleActivity.class, "order_no", "P600");
        TestServer.waitFor(() -> refunds.findViewById(R.id.save_btn).isShown());
        refunds.findViewById(R.id.save_btn).performClick();
        // The re-application fails, which brings the count to 12.
        TestServer.waitFor(() -> Collections.frequency(toasts(), failed) == shown[0] + 1);

        // a withdrawal account: its code, then the account, and once more with the server gone
        AddAccountActivity add = start(AddAccountActivity.class, null, null);
        ((EditText) add.findViewById(R.id.cardholder)).setText("张三");
        ((EditText) add.findViewById(R.id.alipay_et)).setText("pay@example.com");
        add.findViewById(R.id.sendCheckCode_btn).performClick();
        assertToast("发送失败！" + failed);
        ((EditText) add.findViewById(R.id.checkCode)).setText("1234");
        add.findViewById(R.id.save_btn).performClick();
        assertToast("添加失败!" + failed);
        // With the server stopped, saving fails with a different message from the 500's, so the
        // wait insists the toast is not that one.
        server.stop();
        add.findViewById(R.id.save_btn).performClick();
        TestServer.waitFor(() -> toast().startsWith("添加失败!") && !toast().equals("添加失败!" + failed));
        assertFalse(add.isFinishing());
    }

    @Test
    public void aCreditCardIsBoundWithTheValidityDateAndCvvTypedForIt() throws Exception {
        Map<String, String> sent = new ConcurrentHashMap<>();
        // Records every parameter the app sends to the bind-card endpoint, then answers ok with
        // U1.
        server.on("pay/baofoo/quickPay/readyBindCard", request -> {
            sent.putAll(request.params);
            return PlatformServer.ok("U1");
        });
        BaofooBindCardActivity bind = start(BaofooBindCardActivity.class, null, null);
        tap(bind.findViewById(R.id.card_type));
        // Choosing the credit card option makes the validity date and CVV part of the request.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.credit_card).performClick();
        ((EditText) bind.findViewById(R.id.valid_date_et)).setText("12/28");
        ((EditText) bind.findViewById(R.id.cvv_et)).setText("123");
        // Tapping the code button sends the request; the wait ends once the CVV has arrived, and
        // the card type is then sent as 102 for the credit card chosen.
        tap(bind.findViewById(R.id.code_text));
        TestServer.waitFor(() -> sent.containsKey("cvv"));
        assertEquals("102", sent.get("card_type"));
        assertEquals("12/28", sent.get("valid_date"));
        assertEquals("123", sent.get("cvv"));
    }

    /** A coupon the platform gave the user, as CouponEntity has it. */
    private void coupon(int id, int status, String name, double value, String endDate) {
        JSONObject coupon = new JSONObject();
        coupon.put("userId", user.id);
        coupon.put("id", id);
        coupon.put("status", status);
        coupon.put("couponType", 1);
        coupon.put("couponTypeValue", value);
        coupon.put("couponShowName", name);
        coupon.put("title", "专车券");
        coupon.put("moduleIds", "1");
        coupon.put("threshold", 0);
        coupon.put("endDate", endDate);
        // validateTimeStr is the end date with a suffix, the form the coupon rows display.
        coupon.put("validateTimeStr", endDate + "到期");
        synchronized (store) {
            store.coupons.add(coupon);
        }
    }

    @Test
    public void couponsShowByStateAndTheOneChosenAtPaymentIsApplied() throws Exception {
        // Two coupons can be used, one is already used and one is expired; the first tab shows the
        // 10 yuan coupon and not the expired one.
        coupon(31, 1, "5元", 5, "2099-12-31");
        coupon(32, 1, "10元", 10, "2099-12-31");
        coupon(33, 2, "8元已用", 8, "2099-12-31");
        coupon(34, 1, "6元过期", 6, "2020-01-01");
        MyDiscountActivity coupons = start(MyDiscountActivity.class, null, null);
        TestServer.waitFor(() -> texts(coupons.getWindow().getDecorView()).contains("10元"));
        assertFalse(texts(coupons.getWindow().getDecorView()).contains("6元过期"));
        // signText switches to the tab where the expired coupon appears.
        coupons.findViewById(R.id.signText).performClick();
        drawFrames(coupons);
        TestServer.waitFor(() -> texts(coupons.getWindow().getDecorView()).contains("6元过期"));

        // the server applies the coupon that saves most, and the one picked instead
        order("P200", 5, 60);
        user.cashBackBalance = 55;
        PaymentActivity payment = start(PaymentActivity.class, "order_no", "P200");
        TestServer.waitFor(() -> "可用返现余额:55.0元".equals(text(payment, R.id.available_return_balance)));
        // cash-back pays the full 60 without the coupon, so 55 is not enough although it covers the 50 due
        assertEquals(View.VISIBLE, payment.findViewById(R.id.balance_unenough).getVisibility());
        assertFalse(((CheckBox) payment.findViewById(R.id.cb_return_money)).isChecked());
        assertTrue(((CheckBox) payment.findViewById(R.id.cb_alipay)).isChecked());
        // With nothing picked, the server applies the 10 yuan coupon: 60 becomes 50.
        TestServer.waitFor(() -> "￥50.0".equals(text(payment, R.id.total_money)));
        payment.findViewById(R.id.coupon_rl).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(payment).getNextStartedActivityForResult();
        CouponListActivity list = open(CouponListActivity.class, pick.intent);
        ListView rows = list.findViewById(R.id.mListView);
        // Only the two usable coupons are offered; row 1 is the 5 yuan one, as the total below
        // shows.
        TestServer.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        list.findViewById(R.id.confirm_btn).performClick();
        assertTrue(list.isFinishing());
        // Robolectric does not deliver a finished activity's result to its caller, so the picker's
        // result code and intent are handed to the payment screen by hand.
        shadowOf(payment).receiveResult(pick.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        TestServer.waitFor(() -> "￥55.0".equals(text(payment, R.id.total_money)));
        // 60 less the 5 yuan coupon is 55, and the discount shows as -5.0.
        assertEquals("￥-5.0", text(payment, R.id.couponPrice));
    }

    @Test
    public void aPreOrdersCouponListEndsItsLoadMoreAndItsRefreshSoBothCanRunAgain() throws Exception {
        coupon(31, 1, "5元", 5, "2099-12-31");
        order("Y400", 0, 60);
        synchronized (store) {
            store.preOrders.put("Y400", store.orders.remove("Y400"));
        }
        CouponListPreActivity picker = start(CouponListPreActivity.class, "order_no", "Y400");
        ListView rows = picker.findViewById(R.id.mListView);
        TestServer.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        // A pull-up starts a load-more, and settle lets it finish.
        OrderJobsTest.pullUp(rows);
        settle();
        SmartRefreshLayout pull = picker.findViewById(R.id.mRefreshLayout);
        // autoRefresh returns true only when the layout is free to start a refresh, so true here
        // shows that the load-more was ended.
        assertTrue(pull.autoRefresh());
        // Idling the main looper for two seconds runs the refresh's delayed work, so the refresh
        // can complete.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        TestServer.waitFor(() -> rows.getAdapter().getCount() == 1);
        // A second true shows that the refresh was ended as well, so another one can start.
        assertTrue(pull.autoRefresh());
    }

    @Test
    public void theRedPacketOfAFinishedOrderOpensToItsShareAndSharingGivesItsCoupon() throws Exception {
        // An order with status 8 and 80 in total; its detail's title-right area opens the red
        // packet and finishes the detail.
        order("P300", 8, 80);
        Activity detail = start(OrderDetailActivity.class, "order_no", "P300");
        detail.findViewById(R.id.title_right_area).performClick();
        TestServer.waitFor(detail::isFinishing);
        RedPacketActivity packet = follow(detail, RedPacketActivity.class);
        assertEquals("拆红包", text(packet, R.id.title_name));
        packet.findViewById(R.id.open_red_packet).performClick();
        assertTrue(packet.isFinishing());

        RedPacketShareActivity open = open(RedPacketShareActivity.class, shadowOf(packet).getNextStartedActivity());
        // The opened packet's share screen shows an amount of 8.0 yuan.
        assertEquals("8.0元", text(open, R.id.amount_tv));
        // to WeChat friends, and back: the reward for this share is claimed
        open.findViewById(R.id.wechat_text).performClick();
        // Pausing and then resuming the share screen is what it takes as coming back from the
        // share.
        controllerOf(open).pause().resume();
        TestServer.waitFor(open::isFinishing);
        assertEquals(CouponGetSuccessActivity.class.getName(),
                shadowOf(open).getNextStartedActivity().getComponent().getClassName());
        MyDiscountActivity coupons = start(MyDiscountActivity.class, null, null);
        // The claimed coupon then appears in the user's coupon list.
        TestServer.waitFor(() -> texts(coupons.getWindow().getDecorView()).contains("8.0元"));
    }
}
