package com.calsabex.client.ui.activity.wallet;

import static com.calsabex.client.ui.activity.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calsabex.client.R;
import com.calsabex.client.TestServer;
import com.calsabex.client.entity.RechargeEntity;
import com.calsabex.client.ui.activity.my.ModifyPayPwdActivity;
import com.calsabex.client.ui.activity.order.OrderDetailActivity;
import com.calsabex.client.util.PasswordEncoder;
import com.calsabex.client.util.PrefsHelper;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Wallet and payment: the balance and its recharge offers, paying an order from the balance with the
 * pay password or by WeChat/Alipay, recharging, withdrawing, coupons and the red packet, against a
 * server that keeps the user's balance, order and coupons.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {
    private static final String PAY_PASSWORD = "123456";

    private TestServer server;
    private double balance = 100;
    private int orderStatus = 5;
    private final double orderAmount = 60;

    @Before
    public void setUp() throws Exception {
        logIn("set");
        server = new TestServer()
                .on("user/balance/index", call -> {
                    JSONObject wallet = new JSONObject();
                    wallet.put("balance", balance);
                    wallet.put("cashBackBalance", 5);
                    wallet.put("totalBalance", balance + 5);
                    return ok(wallet);
                })
                .on("user/recharge/discount", call -> ok(new JSONArray(List.of(
                        offer(1, 100, "充100送10"), offer(2, 300, "充300送50")))))
                .on("user/bizOrder/useCoupon", call -> ok(order(Integer.parseInt(call.params.get("couponRecordId")))))
                .on("pay/balanceAppOrderPay/pay", this::payFromBalance);
    }

    @After
    public void tearDown() {
        closeScreens();
        server.close();
    }

    private static JSONObject offer(int id, double amount, String cashBack) {
        JSONObject offer = new JSONObject();
        offer.put("id", id);
        offer.put("amout", amount);
        offer.put("cashBackStr", cashBack);
        return offer;
    }

    /** Order P200 with the given coupon (-1: none) and the user's balances. */
    private JSONObject order(int couponId) {
        double coupon = couponId == 31 ? 10 : 0;
        JSONObject order = new JSONObject();
        order.put("orderNo", "P200");
        order.put("status", orderStatus);
        order.put("driverChineseName", "王师傅");
        order.put("totalAmount", orderAmount);
        order.put("couponPrice", coupon);
        order.put("userShouldPay", orderAmount - coupon);
        order.put("userBalance", balance);
        order.put("userCashBackBalance", 5);
        order.put("selectedCouponId", couponId);
        return order;
    }

    /** Pays order P200 from the recharge balance when the pay password matches. */
    private TestServer.Answer payFromBalance(TestServer.Call call) {
        if (!PasswordEncoder.encode(PAY_PASSWORD).equals(call.params.get("payPwd"))) {
            return answer(false, "支付密码错误", null);
        }
        balance -= orderAmount;
        orderStatus = 6;
        return answer(true, "支付成功", null);
    }

    @Test
    public void walletShowsTheServersBalancesAndAnOfferOpensItsRecharge() throws Exception {
        WalletActivity wallet = start(WalletActivity.class, null, null);
        ListView offers = wallet.findViewById(R.id.mListView);
        TestServer.waitFor(() -> offers.getAdapter().getCount() == 2 && "100.00".equals(text(wallet, R.id.balance)));
        assertEquals("105.00", text(wallet, R.id.totalBalance));
        assertEquals("5.00", text(wallet, R.id.cashBackBalance));
        assertEquals(TOKEN, server.first("user/balance/index").headers.get("token"));
        assertTrue(texts(offers).contains("300.0元"));
        assertTrue(texts(offers).contains("充300送50"));

        offers.performItemClick(offers.getChildAt(1), 1, 1);
        Intent next = shadowOf(wallet).getNextStartedActivityForResult().intent;
        assertEquals(RechargeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(300.0, ((RechargeEntity) next.getSerializableExtra("RechargeEntity")).getAmount(), 0);
    }

    @Test
    public void payingFromTheBalanceSendsThePayPasswordAndAWrongOneLeavesTheOrderUnpaid() throws Exception {
        PaymentActivity payment = start(PaymentActivity.class, "order_no", "P200");
        TestServer.waitFor(() -> "￥60.0".equals(text(payment, R.id.total_money)));
        assertEquals("可用充值余额:100.0元", text(payment, R.id.available_recharge_balance));
        // the balance covers the order, so it is the method chosen
        assertTrue(((CheckBox) payment.findViewById(R.id.cb_recharge_balance)).isChecked());

        payment.findViewById(R.id.next_btn).performClick();
        PopupWindow pay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pay.isShowing());
        type(pay, "111111");
        TestServer.waitFor(() -> "支付密码错误".equals(toast()));
        assertFalse(payment.isFinishing());
        for (int i = 0; i < 6; i++) {
            clickText(pay.getContentView(), "删除");
        }
        type(pay, PAY_PASSWORD);
        TestServer.waitFor(payment::isFinishing);
        TestServer.Call call = requests(server, "pay/balanceAppOrderPay/pay").get(1);
        assertEquals("P200", call.params.get("orderNo"));
        assertEquals("3", call.params.get("tradeMode"));
        assertEquals(PasswordEncoder.encode(PAY_PASSWORD), call.params.get("payPwd"));
        assertEquals("支付成功", toast());
        assertEquals(40, balance, 0);
    }

    @Test
    public void withoutAPayPasswordTheBalanceIsNotPaidAndTheUserIsAskedToSetOne() throws Exception {
        logIn(null);
        PaymentActivity payment = start(PaymentActivity.class, "order_no", "P200");
        TestServer.waitFor(() -> "￥60.0".equals(text(payment, R.id.total_money)));
        payment.findViewById(R.id.next_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        assertEquals(ModifyPayPwdActivity.class.getName(),
                shadowOf(payment).getNextStartedActivity().getComponent().getClassName());
        assertNull(server.first("pay/balanceAppOrderPay/pay"));
    }

    @Test
    public void payingByWeChatOrAlipayReachesTheirPayEndpointsAndTheUnpaidOrderStays() throws Exception {
        JSONObject prepay = new JSONObject();
        prepay.put("appid", "wx-app");
        prepay.put("partnerid", "p1");
        prepay.put("prepayid", "prepay-1");
        prepay.put("noncestr", "n");
        prepay.put("timestamp", "1");
        prepay.put("sign", "s");
        server.on("pay/wxAppOrderPay/pay", call -> ok(prepay))
                .on("pay/aliAppOrderPay/pay", call -> ok("app_id=1&biz_content=P200&sign=s"));
        PaymentActivity payment = start(PaymentActivity.class, "order_no", "P200");
        TestServer.waitFor(() -> "￥60.0".equals(text(payment, R.id.total_money)));

        ((CheckBox) payment.findViewById(R.id.cb_wechat)).setChecked(true);
        payment.findViewById(R.id.next_btn).performClick();
        TestServer.waitFor(() -> server.first("pay/wxAppOrderPay/pay") != null);
        assertEquals("P200", server.first("pay/wxAppOrderPay/pay").params.get("orderNo"));
        TestServer.waitFor(() -> Integer.valueOf(12).equals(PrefsHelper.getPref(payment, "pay_type", 0)));

        ((CheckBox) payment.findViewById(R.id.cb_alipay)).setChecked(true);
        payment.findViewById(R.id.next_btn).performClick();
        TestServer.waitFor(() -> server.first("pay/aliAppOrderPay/pay") != null);
        assertEquals("P200", server.first("pay/aliAppOrderPay/pay").params.get("orderNo"));
        TestServer.waitFor(() -> "支付失败".equals(toast()));
        assertFalse(payment.isFinishing());
        assertNull(shadowOf(payment).getNextStartedActivity());
        assertEquals(5, orderStatus);
    }

    @Test
    public void rechargeFromThePaymentScreenReachesWeChatAndAlipayAndTheUnpaidBalanceStays() throws Exception {
        balance = 20;
        JSONObject prepay = new JSONObject();
        prepay.put("appid", "wx-app");
        prepay.put("prepayid", "prepay-2");
        server.on("pay/wxAppRecharge/recharge", call -> ok(prepay))
                .on("pay/aliAppRecharge/recharge", call -> ok("app_id=1&biz_content=recharge&sign=s"));
        PaymentActivity payment = start(PaymentActivity.class, "order_no", "P200");
        TestServer.waitFor(() -> payment.findViewById(R.id.recharge_btn).getVisibility() == View.VISIBLE);
        payment.findViewById(R.id.recharge_btn).performClick();
        WalletActivity wallet = follow(payment, WalletActivity.class);
        ListView offers = wallet.findViewById(R.id.mListView);
        TestServer.waitFor(() -> offers.getAdapter().getCount() == 2);
        offers.performItemClick(offers.getChildAt(0), 0, 0);
        RechargeActivity recharge = open(RechargeActivity.class, shadowOf(wallet).getNextStartedActivityForResult().intent);
        assertEquals("￥100.00", text(recharge, R.id.amountText));
        assertEquals("充100送10", text(recharge, R.id.explain_back_text));

        // WeChat is chosen first; the SDK finds no WeChat and nothing is paid
        recharge.findViewById(R.id.confirm_btn).performClick();
        TestServer.waitFor(() -> server.first("pay/wxAppRecharge/recharge") != null);
        TestServer.Call call = server.first("pay/wxAppRecharge/recharge");
        assertEquals(String.valueOf(USER_ID), call.params.get("userId"));
        assertEquals("100.0", call.params.get("amount"));
        assertEquals("1", call.params.get("rechargeId"));
        // the result will come back to WXPayEntryActivity as a recharge at receipt
        TestServer.waitFor(() -> Integer.valueOf(6).equals(PrefsHelper.getPref(recharge, "pay_type", 0)));

        recharge.findViewById(R.id.alipay_rl).performClick();
        recharge.findViewById(R.id.confirm_btn).performClick();
        TestServer.waitFor(() -> "支付失败".equals(toast()));
        assertEquals("1", server.first("pay/aliAppRecharge/recharge").params.get("rechargeId"));
        assertFalse(recharge.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(recharge).getResultCode());
        assertEquals(20, balance, 0);
    }

    @Test
    public void withdrawalLoadsLimitsFeeAndRulesAndSendsTheAmountToTheChosenAccount() throws Exception {
        server.on("user/wallet/cashAccount/list/" + USER_ID, call -> ok(JSONArray.parseArray(
                        "[{\"id\":5,\"accountType\":1,\"accountNumber\":\"pay@example.com\"}]")))
                .on("member/withdrawLimit", call -> guild("{\"min\":10,\"max\":500,\"commission\":88.5}"))
                .on("member/withdrawCost", call -> guild("{\"arrival\":\"实际到账" + call.params.get("amount")
                        + "元\",\"remind\":\"手续费0元\"}"))
                .on("member/withdrawRule", call -> guild("{\"title\":\"提现规则\",\"rules\":[\"每月可提现一次\"]}"))
                .on("commissionPay/commissionCashReq", call -> new TestServer.Answer(200,
                        "{\"status\":200,\"message\":\"提现申请已提交\"}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyForWithdrawalActivity.class)
                .putExtra("Balance", 0.0);
        ApplyForWithdrawalActivity withdraw = open(ApplyForWithdrawalActivity.class, intent);
        TestServer.waitFor(() -> "实际到账88.5元".equals(text(withdraw, R.id.fee_text)));
        assertEquals(TEL, server.first("member/withdrawLimit").params.get("mobile"));
        assertEquals("当前可提现奖金88.5", text(withdraw, R.id.balance_text));
        assertEquals("支付宝(pay@example.com)", text(withdraw, R.id.account_text));
        TestServer.waitFor(() -> "提现规则".equals(text(withdraw, R.id.withdraw_title)));

        // a typed amount asks for its own fee
        ((EditText) withdraw.findViewById(R.id.edit_amount)).setText("50");
        TestServer.waitFor(() -> "实际到账50.0元".equals(text(withdraw, R.id.fee_text)));
        withdraw.findViewById(R.id.save_btn).performClick();
        TestServer.waitFor(withdraw::isFinishing);
        JSONObject sent = JSONObject.parseObject(server.first("commissionPay/commissionCashReq").body);
        assertEquals(5, sent.getIntValue("accountId"));
        assertEquals("50", sent.getString("amount"));
        assertEquals(1, sent.getIntValue("userType"));
        assertEquals("提现申请已提交", toast());
    }

    /** The manager API's answer shape (DriversBean): status 200 and one datum. */
    private static TestServer.Answer guild(String datum) {
        return new TestServer.Answer(200, "{\"status\":200,\"message\":\"ok\",\"datum\":{\"data\":[" + datum + "]}}");
    }

    @Test
    public void myCouponsListEachStatusAndTheCouponChosenAtPaymentIsApplied() throws Exception {
        server.on("user/coupon/list", call -> ok(JSONArray.parseArray("[{\"id\":" + (30 + Integer.parseInt(call.params.get("status")))
                        + ",\"status\":" + call.params.get("status") + ",\"couponShowName\":\"满50减" + call.params.get("status")
                        + "\",\"title\":\"专车券\",\"validateTimeStr\":\"2024-12-31到期\"}]")))
                .on("user/coupon/avaliable2", call -> ok(JSONArray.parseArray(
                        "[{\"id\":30,\"couponShowName\":\"5元\"},{\"id\":31,\"couponShowName\":\"10元\"}]")));
        MyDiscountActivity coupons = start(MyDiscountActivity.class, null, null);
        TestServer.waitFor(() -> texts(coupons.getWindow().getDecorView()).contains("满50减1"));
        for (TestServer.Call call : requests(server, "user/coupon/list")) {
            assertEquals("1", call.params.get("pageNum"));
            assertEquals("12", call.params.get("pageSize"));
        }
        coupons.findViewById(R.id.signText).performClick();
        drawFrames(coupons);
        TestServer.waitFor(() -> texts(coupons.getWindow().getDecorView()).contains("满50减3"));

        PaymentActivity payment = start(PaymentActivity.class, "order_no", "P200");
        TestServer.waitFor(() -> "￥60.0".equals(text(payment, R.id.total_money)));
        payment.findViewById(R.id.coupon_rl).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(payment).getNextStartedActivityForResult();
        CouponListActivity list = open(CouponListActivity.class, pick.intent);
        ListView rows = list.findViewById(R.id.mListView);
        TestServer.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        assertEquals("P200", server.first("user/coupon/avaliable2").params.get("orderNo"));
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        list.findViewById(R.id.confirm_btn).performClick();
        assertTrue(list.isFinishing());
        shadowOf(payment).receiveResult(pick.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        TestServer.waitFor(() -> "￥50.0".equals(text(payment, R.id.total_money)));
        assertEquals("31", requests(server, "user/bizOrder/useCoupon").get(1).params.get("couponRecordId"));
        assertEquals("￥-10.0", text(payment, R.id.couponPrice));
    }

    @Test
    public void theRedPacketOfAFinishedOrderOpensToItsShareAndSharingClaimsTheCoupon() throws Exception {
        JSONObject finished = order(-1);
        finished.put("status", 8);
        finished.put("statusName", "已完成");
        finished.put("fromAddrLat", "31.2");
        finished.put("fromAddrLng", "121.4");
        finished.put("orderAddrVos", JSONArray.parseArray("[{\"lat\":\"31.2\",\"lng\":\"121.4\"},{\"lat\":\"31.3\",\"lng\":\"121.5\"}]"));
        finished.put("poolingOrderPicUrls", new JSONArray());
        JSONObject envelope = new JSONObject();
        envelope.put("shareCoupon", "8元");
        envelope.put("shareId", "S1");
        JSONObject share = new JSONObject();
        share.put("title", "送你一个红包");
        server.on("user/bizOrder/detail", call -> ok(finished))
                .json("user/bizOrder/logisticsInfo", "{\"code\":\"1\",\"success\":true,\"content\":[]}")
                .on("user/bizOrder/openRedEnvelope", call -> ok(envelope))
                .on("user/common/appShare/Info", call -> ok(share))
                .on("user/bizOrder/orderShare", call -> ok(null));
        Activity detail = start(OrderDetailActivity.class, "order_no", "P200");
        TestServer.waitFor(() -> detail.findViewById(R.id.title_right_area).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.title_right_area).performClick();
        TestServer.waitFor(detail::isFinishing);
        assertEquals("P200", server.first("user/bizOrder/openRedEnvelope").params.get("orderNo"));
        RedPacketActivity packet = follow(detail, RedPacketActivity.class);
        assertEquals("拆红包", text(packet, R.id.title_name));
        packet.findViewById(R.id.open_red_packet).performClick();
        assertTrue(packet.isFinishing());

        RedPacketShareActivity open = open(RedPacketShareActivity.class, shadowOf(packet).getNextStartedActivity());
        assertEquals("8元", text(open, R.id.amount_tv));
        TestServer.waitFor(() -> server.first("user/common/appShare/Info") != null);
        // to WeChat friends, and back: the reward for this share is claimed
        open.findViewById(R.id.wechat_text).performClick();
        controllerOf(open).pause().resume();
        TestServer.waitFor(open::isFinishing);
        TestServer.Call call = server.first("user/bizOrder/orderShare");
        assertEquals("S1", call.params.get("shareId"));
        assertEquals("1", call.params.get("shareMode"));
        assertEquals(CouponGetSuccessActivity.class.getName(),
                shadowOf(open).getNextStartedActivity().getComponent().getClassName());
    }

    private static void type(PopupWindow pay, String digits) {
        for (char digit : digits.toCharArray()) {
            clickText(pay.getContentView(), String.valueOf(digit));
        }
    }
}
