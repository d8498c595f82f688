package com.calsabex.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Part of the platform server's stand-in (see PlatformServer): the endpoints of the wallet, payments, recharge, withdrawals, coupons, red packets and refunds.
 * Money moves only by the balances (recharge balance, trade mode 3; cash-back balance, trade mode 8) with the pay password.
 * WeChat and Alipay payments are created and left unpaid: only a caller in the same JVM completes one, by {@link #paid}.
 */
public final class WalletApi {

    private WalletApi() {
    }

    static void register(PlatformServer server) {
        final Store store = server.store;

        // the order's payment screen: the order with the coupon applied and the user's balances
        server.on("user/bizOrder/useCoupon", r -> {
            Store.User user = r.requireUser();
            JSONObject order = mine(store.orders, r, user);
            if (order == null) {
                return PlatformServer.fail("订单不存在");
            }
            String error = applyCoupon(store, user, order, r.intParam("couponRecordId", -1));
            if (error != null) {
                return PlatformServer.fail(error);
            }
            JSONObject detail = (JSONObject) order.clone();
            detail.put("userBalance", user.balance);
            detail.put("userCashBackBalance", user.cashBackBalance);
            return PlatformServer.ok(detail);
        });
        server.on("pay/balanceAppOrderPay/pay", r -> {
            Store.User user = r.requireUser();
            JSONObject order = mine(store.orders, r, user);
            boolean second = r.intParam("secondPay", 0) == 1;
            String error = order == null ? "订单不存在" : dueOf(order, second, r.intParam("tradeMode", 3)) <= 0 ? "订单无需支付" : null;
            if (error == null) {
                error = payFromBalance(store, user, r, dueOf(order, second, r.intParam("tradeMode", 3)), order.getString("orderNo"),
                        second ? "支付额外费用" : "订单支付");
            }
            if (error != null) {
                return PlatformServer.fail(error);
            }
            orderPaid(store, user, order, second, r.intParam("tradeMode", 3));
            return PlatformServer.ok("支付成功", order.getString("orderNo"));
        });
        server.on("pay/wxAppOrderPay/pay", r -> {
            Store.User user = r.requireUser();
            JSONObject order = mine(store.orders, r, user);
            boolean second = r.intParam("secondPay", 0) == 1;
            if (order == null || dueOf(order, second, 3) <= 0) {
                return PlatformServer.fail(order == null ? "订单不存在" : "订单无需支付");
            }
            return PlatformServer.ok(wxPay(store, startPayment(store, user, second ? "secondPay" : "order", order.getString("orderNo"), dueOf(order, second, 3), "wx")));
        });
        server.on("pay/aliAppOrderPay/pay", r -> {
            Store.User user = r.requireUser();
            JSONObject order = mine(store.orders, r, user);
            boolean second = r.intParam("secondPay", 0) == 1;
            if (order == null || dueOf(order, second, 3) <= 0) {
                return PlatformServer.fail(order == null ? "订单不存在" : "订单无需支付");
            }
            return PlatformServer.ok(aliPay(store, startPayment(store, user, second ? "secondPay" : "order", order.getString("orderNo"), dueOf(order, second, 3), "ali")));
        });

        // the tip while waiting for a driver
        server.on("pay/balanceAppOrderRewardFeePay/pay", r -> {
            Store.User user = r.requireUser();
            JSONObject order = mine(store.orders, r, user);
            double fee = r.doubleParam("rewardFee", 0);
            String error = order == null ? "订单不存在" : fee <= 0 ? "请输入打赏金额" : null;
            if (error == null) {
                error = payFromBalance(store, user, r, fee, order.getString("orderNo"), "订单打赏");
            }
            if (error != null) {
                return PlatformServer.fail(error);
            }
            order.put("rewardFee", round(order.getDoubleValue("rewardFee") + fee));
            return PlatformServer.ok("打赏成功", order.getString("orderNo"));
        });
        server.on("pay/wxAppOrderRewardFeePay/pay", r -> {
            Store.User user = r.requireUser();
            JSONObject order = mine(store.orders, r, user);
            double fee = r.doubleParam("rewardFee", 0);
            if (order == null || fee <= 0) {
                return PlatformServer.fail(order == null ? "订单不存在" : "请输入打赏金额");
            }
            return PlatformServer.ok(wxPay(store, startPayment(store, user, "reward", order.getString("orderNo"), fee, "wx")));
        });
        server.on("pay/aliAppOrderRewardFeePay/pay", r -> {
            Store.User user = r.requireUser();
            JSONObject order = mine(store.orders, r, user);
            double fee = r.doubleParam("rewardFee", 0);
            if (order == null || fee <= 0) {
                return PlatformServer.fail(order == null ? "订单不存在" : "请输入打赏金额");
            }
            return PlatformServer.ok(aliPay(store, startPayment(store, user, "reward", order.getString("orderNo"), fee, "ali")));
        });

        // the pre-order (special car, express) paid before it is sent to the drivers
        server.on("user/preBizOrder/detail", r -> {
            Store.User user = r.requireUser();
            JSONObject pre = mine(store.preOrders, r, user);
            if (pre == null) {
                return PlatformServer.fail("订单不存在");
            }
            JSONObject bean = (JSONObject) pre.clone();
            bean.put("balance", user.balance);
            bean.put("cashBackBalance", user.cashBackBalance);
            return PlatformServer.ok(bean);
        });
        server.on("pay/balanceAppPreOrderPay/pay", r -> {
            Store.User user = r.requireUser();
            JSONObject pre = mine(store.preOrders, r, user);
            if (pre == null) {
                return PlatformServer.fail("订单不存在");
            }
            String error = payFromBalance(store, user, r, dueOf(pre, false, r.intParam("tradeMode", 3)), pre.getString("orderNo"), "订单支付");
            if (error != null) {
                return PlatformServer.fail(error);
            }
            JSONObject order = toOrder(store, pre, 1);
            orderPaid(store, user, order, false, r.intParam("tradeMode", 3));
            return PlatformServer.ok("支付成功", order.getString("orderNo"));
        });
        server.on("pay/wxAppPreOrderPay/pay", r -> {
            Store.User user = r.requireUser();
            JSONObject pre = mine(store.preOrders, r, user);
            if (pre == null) {
                return PlatformServer.fail("订单不存在");
            }
            return PlatformServer.ok(wxPay(store, startPayment(store, user, "preOrder", pre.getString("orderNo"), dueOf(pre, false, 3), "wx")));
        });
        server.on("pay/aliAppPreOrderPay/pay", r -> {
            Store.User user = r.requireUser();
            JSONObject pre = mine(store.preOrders, r, user);
            if (pre == null) {
                return PlatformServer.fail("订单不存在");
            }
            return PlatformServer.ok(aliPay(store, startPayment(store, user, "preOrder", pre.getString("orderNo"), dueOf(pre, false, 3), "ali")));
        });
        server.on("user/preBizOrder/createNewBizOrderFromPreOrder", r -> {
            Store.User user = r.requireUser();
            JSONObject pre = mine(store.preOrders, r, user);
            if (pre == null) {
                return PlatformServer.fail("订单不存在");
            }
            return PlatformServer.ok("下单成功", toOrder(store, pre, 0).getString("orderNo"));
        });
        server.on("user/preBizOrder/avaliableCouponList", r -> {
            Store.User user = r.requireUser();
            JSONObject pre = mine(store.preOrders, r, user);
            return pre == null ? PlatformServer.fail("订单不存在") : PlatformServer.ok(PlatformServer.page(usable(store, user, pre), r, 24));
        });
        server.on("user/preBizOrder/userPrise", r -> {
            Store.User user = r.requireUser();
            JSONObject pre = mine(store.preOrders, r, user);
            String error = pre == null ? "订单不存在" : applyCoupon(store, user, pre, r.intParam("couponRecordId", -2));
            return error != null ? PlatformServer.fail(error) : PlatformServer.ok("操作成功", pre.getString("orderNo"));
        });

        // coupons
        server.on("user/coupon/avaliable2", r -> {
            Store.User user = r.requireUser();
            JSONObject order = mine(store.orders, r, user);
            return order == null ? PlatformServer.fail("订单不存在") : PlatformServer.ok(PlatformServer.page(usable(store, user, order), r, 6));
        });
        server.on("user/coupon/avaliable", r -> {
            Store.User user = r.requireUser();
            JSONObject order = new JSONObject();
            order.put("bizModuleId", r.intParam("orderType", 0));
            order.put("totalAmount", r.doubleParam("orderMoney", 0));
            return PlatformServer.ok(PlatformServer.page(usable(store, user, order), r, 12));
        });
        server.on("user/coupon/list", r -> {
            Store.User user = r.requireUser();
            int status = r.intParam("status", 1);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject coupon : coupons(store, user)) {
                if (coupon.getIntValue("status") == status) {
                    rows.add(coupon);
                }
            }
            return PlatformServer.ok(PlatformServer.page(rows, r, 12));
        });
        server.on("user/coupon/getCoupon", r -> {
            Store.User user = r.requireUser();
            JSONObject template = template(store, r.intParam("couponId", 0));
            if (template == null) {
                return PlatformServer.fail("优惠券不存在");
            }
            for (JSONObject coupon : Store.of(store.coupons, user)) {
                if (coupon.getIntValue("templateId") == template.getIntValue("id")) {
                    return PlatformServer.fail("您已领取过该优惠券");
                }
            }
            grant(store, user, template, template.getDoubleValue("couponTypeValue"));
            return PlatformServer.ok("领取成功", template.getString("couponName"));
        });

        // the wallet
        server.on("user/balance/index", r -> {
            Store.User user = r.requireUser();
            JSONObject wallet = new JSONObject(true);
            wallet.put("balance", user.balance);
            wallet.put("cashBackBalance", user.cashBackBalance);
            wallet.put("totalBalance", round(user.balance + user.cashBackBalance));
            wallet.put("couponAmount", count(coupons(store, user), 1));
            return PlatformServer.ok(wallet);
        });
        server.on("user/balance/banlance/", r -> {
            Store.User user = r.requireUser();
            return PlatformServer.ok(user.balance);
        });
        server.on("user/recharge/discount", r -> {
            JSONArray offers = new JSONArray();
            for (Object o : store.data.getJSONArray("rechargeOffers")) {
                JSONObject offer = (JSONObject) ((JSONObject) o).clone();
                offer.put("amout", offer.get("amount"));
                offers.add(offer);
            }
            return PlatformServer.ok(offers);
        });
        server.on("pay/wxAppRecharge/recharge", r -> {
            Store.User user = r.requireUser();
            Object offer = rechargeOffer(store, r);
            if (offer instanceof String) {
                return PlatformServer.fail((String) offer);
            }
            return PlatformServer.ok(wxPay(store, startRecharge(store, user, (JSONObject) offer, "wx")));
        });
        server.on("pay/aliAppRecharge/recharge", r -> {
            Store.User user = r.requireUser();
            Object offer = rechargeOffer(store, r);
            if (offer instanceof String) {
                return PlatformServer.fail((String) offer);
            }
            return PlatformServer.ok(aliPay(store, startRecharge(store, user, (JSONObject) offer, "ali")));
        });
        server.on("user/consumer/all/detail", r -> {
            Store.User user = r.requireUser();
            List<JSONObject> rows = Store.of(store.transactions, user);
            Collections.reverse(rows);
            return PlatformServer.ok(PlatformServer.page(rows, r, 12));
        });
        server.on("user/consumer/item/detail", r -> {
            Store.User user = r.requireUser();
            for (JSONObject t : Store.of(store.transactions, user)) {
                if (t.getIntValue("id") == r.intParam("id", 0)) {
                    return PlatformServer.ok(consumerDetail(t));
                }
            }
            return PlatformServer.fail("记录不存在");
        });
        server.on("user/balance/detail", r -> {
            Store.User user = r.requireUser();
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject t : Store.of(store.transactions, user)) {
                JSONObject row = new JSONObject(true);
                row.put("tradeDoneTime", t.get("doneTime"));
                row.put("doneTime", t.get("doneTime"));
                row.put("tradeType", t.get("tradeTypeStr"));
                row.put("tradeMode", t.get("tradeModeStr"));
                row.put("tradeMoney", t.get("amount"));
                rows.add(0, row);
            }
            return PlatformServer.ok(PlatformServer.page(rows, r, 12));
        });
        for (String baofoo : new String[]{"readyBindCard", "confirmBindCard", "prePay", "confirmPay"}) {
            server.on("pay/baofoo/quickPay/" + baofoo, r -> PlatformServer.fail("暂不支持银行卡快捷支付"));
        }

        // withdrawal accounts
        server.on("user/wallet/cashAccount/list/", r -> {
            Store.User user = r.requireUser();
            return PlatformServer.ok(user.records("cashAccounts"));
        });
        server.on("user/sms/addCashAccountMsg", r -> {
            Store.User user = r.requireUser();
            store.sendSms("cashAccount", user.tel);
            return PlatformServer.ok("验证码已发送", null);
        });
        server.on("user/wallet/cashAccout/add", r -> {
            Store.User user = r.requireUser();
            String number = r.param("accountNumber", "").trim();
            String name = r.param("accountName", "").trim();
            if (number.isEmpty() || name.isEmpty()) {
                return PlatformServer.fail("请填写账户和姓名");
            }
            if (!store.checkSms("cashAccount", user.tel, r.param("msgCode"))) {
                return PlatformServer.fail("验证码错误");
            }
            for (Object o : user.records("cashAccounts")) {
                if (number.equals(((JSONObject) o).getString("accountNumber"))) {
                    return PlatformServer.fail("该账户已添加");
                }
            }
            JSONObject account = new JSONObject(true);
            account.put("id", store.nextId());
            account.put("driverId", user.id);
            account.put("accountType", r.intParam("accountType", 1));
            account.put("accountName", name);
            account.put("accountNumber", number);
            account.put("accountShowNumber", number.length() > 7 ? number.substring(0, 3) + "****" + number.substring(number.length() - 4) : number);
            account.put("bankName", r.param("bankName", ""));
            account.put("status", 1);
            account.put("createTime", Store.now());
            account.put("updateTime", Store.now());
            user.records("cashAccounts").add(account);
            return PlatformServer.ok("添加成功", null);
        });
        server.on("user/sms/delUserCashAccountMsg", r -> {
            Store.User user = r.requireUser();
            if (cashAccount(user, r.intParam("id", 0)) == null) {
                return PlatformServer.fail("账户不存在");
            }
            store.sendSms("cashAccountDel", user.tel);
            return PlatformServer.ok("验证码已发送", null);
        });
        server.on("user/wallet/cashAccout/del", r -> {
            Store.User user = r.requireUser();
            JSONObject account = cashAccount(user, r.intParam("id", 0));
            if (account == null) {
                return PlatformServer.fail("账户不存在");
            }
            if (!store.checkSms("cashAccountDel", user.tel, r.param("msgCode"))) {
                return PlatformServer.fail("验证码错误");
            }
            user.records("cashAccounts").remove(account);
            return PlatformServer.ok("删除成功", null);
        });

        // withdrawing the invitation commission (manager host, the user named by phone)
        server.on("driver_guild/member/withdrawLimit", r -> {
            Store.User user = byMobile(store, r);
            if (user == null) {
                return PlatformServer.datumFail(400, "用户不存在");
            }
            JSONObject rule = store.data.getJSONObject("withdrawal");
            JSONObject range = new JSONObject(true);
            range.put("min", rule.getDoubleValue("min"));
            range.put("max", Math.min(rule.getDoubleValue("max"), commission(user)));
            range.put("commission", commission(user));
            return PlatformServer.datum(one(range));
        });
        server.on("driver_guild/member/withdrawCost", r -> {
            double amount = r.doubleParam("amount", -1);
            if (byMobile(store, r) == null || amount < 0) {
                return PlatformServer.datumFail(400, byMobile(store, r) == null ? "用户不存在" : "请输入提现金额");
            }
            double fee = fee(store, amount);
            JSONObject cost = new JSONObject(true);
            cost.put("arrival", "实际到账" + round(amount - fee) + "元");
            cost.put("remind", "手续费" + fee + "元");
            return PlatformServer.datum(one(cost));
        });
        server.on("driver_guild/member/withdrawRule", r -> {
            JSONObject rule = store.data.getJSONObject("withdrawal");
            JSONObject entity = new JSONObject(true);
            entity.put("title", rule.getString("title"));
            entity.put("rules", rule.getJSONArray("rules"));
            return PlatformServer.datum(one(entity));
        });
        server.on("driver_guild/commissionPay/commissionCashReq", r -> {
            Store.User user = r.user;
            if (user == null) {
                return PlatformServer.datumFail(401, "请先登录");
            }
            JSONObject rule = store.data.getJSONObject("withdrawal");
            JSONObject account = cashAccount(user, r.intParam("accountId", 0));
            double amount = r.doubleParam("amount", -1);
            String error = account == null ? "请选择提现账号" : amount <= 0 ? "请输入正确的提现金额"
                    : amount < rule.getDoubleValue("min") ? "提现金额不能少于" + rule.getDoubleValue("min") + "元"
                    : amount > rule.getDoubleValue("max") ? "提现金额不能超过" + rule.getDoubleValue("max") + "元"
                    : amount > commission(user) ? "可提现奖金不足" : null;
            if (error != null) {
                return PlatformServer.datumFail(400, error);
            }
            JSONObject record = new JSONObject(true);
            record.put("recordId", store.nextId());
            record.put("source", 1);
            record.put("sourceStr", "推荐奖金");
            record.put("status", 0);
            record.put("statusName", "审核中");
            record.put("opTime", Store.now());
            record.put("applyTime", Store.now());
            record.put("amount", amount);
            record.put("fee", fee(store, amount));
            record.put("icon", "wallet/withdraw.png");
            record.put("accountType", account.getIntValue("accountType") == 1 ? "支付宝" : account.getString("bankName"));
            record.put("accoutType", account.getIntValue("accountType"));
            record.put("accountNumber", account.getString("accountNumber"));
            record.put("tradeNo", "");
            record.put("arriveTime", "");
            record.put("planArriveTime", "");
            record.put("refuseTime", "");
            user.records("withdrawals").add(0, record);
            JSONObject answer = PlatformServer.datum(new JSONArray());
            answer.put("message", "提现申请已提交");
            return answer;
        });
        server.on("driver_guild/member/withdrawRecord/", r -> {
            Store.User user = byMobile(store, r);
            if (user == null) {
                return PlatformServer.datumFail(400, "用户不存在");
            }
            List<JSONObject> rows = new ArrayList<>();
            for (Object o : user.records("withdrawals")) {
                rows.add((JSONObject) o);
            }
            return PlatformServer.datum(PlatformServer.page(rows, r, 12));
        });
        server.on("driver_guild/member/withdrawInfo/", r -> {
            Store.User user = r.user;
            for (Object o : user == null ? new JSONArray() : user.records("withdrawals")) {
                JSONObject record = (JSONObject) o;
                if (record.getIntValue("recordId") == r.intParam("recordId", 0) && record.getIntValue("source") == r.intParam("source", 1)) {
                    return PlatformServer.datum(one(record));
                }
            }
            return PlatformServer.datumFail(400, "记录不存在");
        });

        // red packets of finished orders, and sharing
        server.on("user/common/appShare/Info", r -> {
            Store.User user = r.requireUser();
            JSONObject share = (JSONObject) store.data.getJSONObject("share").clone();
            share.put("contentUrl", share.getString("contentUrl") + "?mobile=" + user.tel);
            share.put("titleUrl", share.getString("contentUrl"));
            share.put("shareCoupon", "");
            share.put("shareId", "");
            return PlatformServer.ok(share);
        });
        server.on("user/bizOrder/openRedEnvelope", r -> {
            Store.User user = r.requireUser();
            JSONObject order = mine(store.orders, r, user);
            if (order == null || order.getIntValue("status") != 8 && order.getIntValue("status") != 11) {
                return PlatformServer.fail(order == null ? "订单不存在" : "订单完成后才能领取红包");
            }
            JSONObject packet = redPacket(store, order);
            JSONObject info = (JSONObject) store.data.getJSONObject("share").clone();
            info.put("shareId", packet.getString("shareId"));
            info.put("shareCoupon", packet.getBooleanValue("claimed") ? "" : packet.getDoubleValue("amount") + "元");
            return PlatformServer.ok(info);
        });
        server.on("user/bizOrder/orderShare", r -> {
            Store.User user = r.requireUser();
            String shareId = r.param("shareId", "");
            for (JSONObject order : Store.of(new ArrayList<>(store.orders.values()), user)) {
                JSONObject packet = order.getJSONObject("redPacket");
                if (packet != null && shareId.equals(packet.getString("shareId"))) {
                    if (packet.getBooleanValue("claimed")) {
                        return PlatformServer.fail("红包已领取");
                    }
                    packet.put("claimed", true);
                    packet.put("shareMode", r.intParam("shareMode", 1));
                    grant(store, user, template(store, store.data.getJSONObject("redPacket").getIntValue("couponTemplateId")), packet.getDoubleValue("amount"));
                    return PlatformServer.ok("领取成功", packet.getString("amount"));
                }
            }
            return PlatformServer.fail("红包不存在");
        });

        // refunds of paid orders that were called off
        server.on("user/bizOrder/refundProcess", r -> {
            Store.User user = r.requireUser();
            JSONObject order = mine(store.orders, r, user);
            JSONObject refund = order == null ? null : order.getJSONObject("refund");
            return refund == null ? PlatformServer.fail("该订单没有退款") : PlatformServer.ok(refund);
        });
        server.on("user/bizOrder/refundRequest", r -> {
            Store.User user = r.requireUser();
            JSONObject order = mine(store.orders, r, user);
            JSONObject refund = order == null ? null : order.getJSONObject("refund");
            if (refund == null || refund.getIntValue("refundStatus") != 2) {
                return PlatformServer.fail(refund == null ? "该订单没有退款" : "退款正在处理中");
            }
            refund.put("refundStatus", 0);
            refund.put("createTime", Store.now());
            refund.put("auditTime", "");
            refund.put("predictDoneTime", "");
            order.put("processRefundStr", "退款中");
            return PlatformServer.ok("提交成功", null);
        });
    }

    /**
     * A WeChat or Alipay payment completed, as only their servers could tell: a recharge is credited,
     * an order or pre-order paid, a tip added. Only a caller in the same JVM (a test's own call) makes it.
     */
    public static void paid(Store store, String tradeNo) {
        synchronized (store) {
            for (Store.User user : store.users.values()) {
                for (Object o : user.records("payments")) {
                    JSONObject payment = (JSONObject) o;
                    if (tradeNo.equals(payment.getString("tradeNo")) && !payment.getBooleanValue("paid")) {
                        payment.put("paid", true);
                        settle(store, user, payment);
                        return;
                    }
                }
            }
            throw new IllegalArgumentException("no unpaid payment " + tradeNo);
        }
    }

    private static void settle(Store store, Store.User user, JSONObject payment) {
        String kind = payment.getString("kind");
        String no = payment.getString("orderNo");
        String mode = "wx".equals(payment.getString("channel")) ? "微信" : "支付宝";
        double amount = payment.getDoubleValue("amount");
        if ("recharge".equals(kind)) {
            user.balance = round(user.balance + amount);
            user.cashBackBalance = round(user.cashBackBalance + payment.getDoubleValue("cashBack"));
            JSONObject t = transaction(store, user, 1, mode, "余额充值", mode + "充值" + amount + "元", amount, null);
            t.put("cashBackAmout", payment.getDoubleValue("cashBack"));
        } else if ("reward".equals(kind)) {
            JSONObject order = store.orders.get(no);
            order.put("rewardFee", round(order.getDoubleValue("rewardFee") + amount));
            transaction(store, user, 3, mode, "订单打赏", "订单" + no, -amount, no);
        } else {
            JSONObject pre = "preOrder".equals(kind) ? store.preOrders.get(no) : null;
            JSONObject order = pre != null ? toOrder(store, pre, 1) : store.orders.get(no);
            transaction(store, user, 2, mode, "secondPay".equals(kind) ? "支付额外费用" : "订单支付", "订单" + no, -amount, no);
            orderPaid(store, user, order, "secondPay".equals(kind), "wx".equals(payment.getString("channel")) ? 2 : 1);
        }
    }

    /** The user's own record of the "orderNo" sent, or null. */
    private static JSONObject mine(java.util.Map<String, JSONObject> records, Request r, Store.User user) {
        JSONObject record = records.get(r.param("orderNo", ""));
        return record != null && record.getIntValue("userId") == user.id ? record : null;
    }

    /** What is due: the extra fees of a second payment, else the price after coupon (the full price from the cash-back balance). */
    private static double dueOf(JSONObject order, boolean second, int tradeMode) {
        if (second) {
            return order.getIntValue("secondPayStatus") == 1 ? 0 : order.getDoubleValue("otherCost2");
        }
        if (order.getIntValue("payStatus") == 1) {
            return 0;
        }
        return tradeMode == 8 ? order.getDoubleValue("totalAmount") : order.getDoubleValue("userShouldPay");
    }

    /** Checks the pay password and takes the amount from the balance that the trade mode names; an error message or null. */
    private static String payFromBalance(Store store, Store.User user, Request r, double amount, String orderNo, String title) {
        if (user.payPwd == null) {
            return "请先设置支付密码";
        }
        if (!user.payPwd.equals(r.param("payPwd"))) {
            return "支付密码错误";
        }
        boolean cashBack = r.intParam("tradeMode", 3) == 8;
        if ((cashBack ? user.cashBackBalance : user.balance) < amount) {
            return cashBack ? "返现余额不足" : "余额不足，请先充值";
        }
        if (cashBack) {
            user.cashBackBalance = round(user.cashBackBalance - amount);
        } else {
            user.balance = round(user.balance - amount);
        }
        transaction(store, user, title.contains("打赏") ? 3 : 2, cashBack ? "返现余额" : "充值余额", title, "订单" + orderNo, -amount, orderNo);
        return null;
    }

    /** The order paid (tradeMode 3, 8 the balances, 1 Alipay, 2 WeChat): the coupon used up, an order due at receipt waits for the receipt, the user told. */
    private static void orderPaid(Store store, Store.User user, JSONObject order, boolean second, int tradeMode) {
        if (second) {
            order.put("secondPayStatus", 1);
        } else {
            order.put("payStatus", 1);
            order.put("payTradeMode", tradeMode);
            order.put("paidAmount", tradeMode == 8 ? order.getDoubleValue("totalAmount") : order.getDoubleValue("userShouldPay"));
            for (JSONObject coupon : Store.of(store.coupons, user)) {
                if (tradeMode != 8 && coupon.getIntValue("id") == order.getIntValue("selectedCouponId")) {
                    coupon.put("status", 2);
                    coupon.put("usedTime", Store.now());
                }
            }
        }
        if (order.getIntValue("status") == 5 || order.getIntValue("status") == 13) {
            order.put("status", 12);
            order.put("statusName", "待确认收货");
        }
        store.message(user, "121", "订单支付成功", "您的订单" + order.getString("orderNo") + "已支付成功", order.getString("orderNo"));
    }

    /** The pre-order becomes an order under the same number, waiting for a driver; prePay 1 when paid before. */
    private static JSONObject toOrder(Store store, JSONObject pre, int prePay) {
        JSONObject order = (JSONObject) pre.clone();
        order.put("status", 0);
        order.put("statusName", "等待接单");
        order.put("prePay", prePay);
        order.put("prePayName", prePay == 1 ? "下单时付款" : "收货时付款");
        if (!order.containsKey("createTime")) {
            order.put("createTime", Store.now());
        }
        if (!order.containsKey("orderAddrVos")) {
            order.put("orderAddrVos", new JSONArray());
        }
        if (!order.containsKey("poolingOrderPicUrls")) {
            order.put("poolingOrderPicUrls", new JSONArray());
        }
        store.preOrders.remove(pre.getString("orderNo"));
        OrderApi.placed(store, store.byId(order.getIntValue("userId")), order);
        return order;
    }

    /** Applies a coupon of the user (-1: the server chooses, -2: none) and prices the order anew; an error message or null. */
    private static String applyCoupon(Store store, Store.User user, JSONObject order, int couponId) {
        if (order.getIntValue("payStatus") == 1) {
            return null;
        }
        double before = round(order.getDoubleValue("userShouldPay") + order.getDoubleValue("couponPrice"));
        JSONObject chosen = null;
        int kept = order.getIntValue("selectedCouponId");
        if (couponId == -1 && kept != -2) {
            // the coupon chosen before while it is still usable, else the one that saves most
            for (JSONObject coupon : usable(store, user, order)) {
                if (chosen == null || coupon.getIntValue("id") == kept
                        || chosen.getIntValue("id") != kept && coupon.getDoubleValue("savedMoney") > chosen.getDoubleValue("savedMoney")) {
                    chosen = coupon;
                }
            }
        } else if (couponId >= 0) {
            for (JSONObject coupon : usable(store, user, order)) {
                if (coupon.getIntValue("id") == couponId) {
                    chosen = coupon;
                }
            }
            if (chosen == null) {
                return "该优惠券不可用";
            }
        }
        double saved = chosen == null ? 0 : chosen.getDoubleValue("savedMoney");
        order.put("couponPrice", saved);
        order.put("userShouldPay", round(before - saved));
        order.put("selectedCouponId", chosen != null ? chosen.getIntValue("id") : couponId == -2 || couponId == -1 && kept == -2 ? -2 : -1);
        return null;
    }

    /** The user's coupons with the status of today (an unused one past its end date is expired). */
    private static List<JSONObject> coupons(Store store, Store.User user) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        List<JSONObject> rows = Store.of(store.coupons, user);
        for (JSONObject coupon : rows) {
            if (coupon.getIntValue("status") == 1 && coupon.getString("endDate") != null && coupon.getString("endDate").compareTo(today) < 0) {
                coupon.put("status", 3);
            }
        }
        Collections.reverse(rows);
        return rows;
    }

    /** The unused coupons that the order's business and amount (before coupon) allow, with what each saves. */
    private static List<JSONObject> usable(Store store, Store.User user, JSONObject order) {
        double before = round(order.getDoubleValue("userShouldPay") + order.getDoubleValue("couponPrice"));
        if (before == 0) {
            before = order.getDoubleValue("totalAmount");
        }
        String module = String.valueOf(order.getIntValue("bizModuleId"));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject coupon : coupons(store, user)) {
            String modules = "," + coupon.getString("moduleIds") + ",";
            if (coupon.getIntValue("status") == 1 && before >= coupon.getDoubleValue("threshold")
                    && (modules.equals(",,") || modules.contains("," + module + ","))) {
                JSONObject row = (JSONObject) coupon.clone();
                double value = coupon.getDoubleValue("couponTypeValue");
                row.put("savedMoney", round(Math.min(before, coupon.getIntValue("couponType") == 2 ? before * (1 - value) : value)));
                row.put("selectedCoupon", coupon.getIntValue("id") == order.getIntValue("selectedCouponId") && order.containsKey("selectedCouponId"));
                rows.add(row);
            }
        }
        return rows;
    }

    private static int count(List<JSONObject> coupons, int status) {
        int n = 0;
        for (JSONObject coupon : coupons) {
            n += coupon.getIntValue("status") == status ? 1 : 0;
        }
        return n;
    }

    private static JSONObject template(Store store, int id) {
        for (Object o : store.data.getJSONArray("couponTemplates")) {
            if (((JSONObject) o).getIntValue("id") == id) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** Gives the user a coupon of the template, worth the value given, valid for the template's days from today. */
    private static JSONObject grant(Store store, Store.User user, JSONObject template, double value) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DAY_OF_MONTH, template.getIntValue("validDays"));
        JSONObject coupon = new JSONObject(true);
        coupon.put("userId", user.id);
        coupon.put("id", store.nextId());
        coupon.put("templateId", template.getIntValue("id"));
        coupon.put("status", 1);
        coupon.put("couponName", template.getString("couponName"));
        coupon.put("title", template.getString("couponName"));
        coupon.put("couponType", template.getIntValue("couponType"));
        coupon.put("couponTypeValue", value);
        coupon.put("couponTypeStr", template.getIntValue("couponType") == 2 ? "折扣券" : "立减券");
        coupon.put("couponShowName", template.getIntValue("couponType") == 2 ? round(value * 10) + "折" : value + "元");
        coupon.put("threshold", template.getIntValue("threshold"));
        coupon.put("moduleIds", template.getString("moduleIds"));
        coupon.put("moduleNames", template.getString("moduleNames"));
        coupon.put("bizModuleNames", template.getString("moduleNames"));
        coupon.put("instructions", template.getIntValue("threshold") > 0 ? "满" + template.getIntValue("threshold") + "元可用" : "无门槛");
        coupon.put("startDate", day.format(new Date()));
        coupon.put("endDate", day.format(end.getTime()));
        coupon.put("validateTimeStr", day.format(end.getTime()) + "到期");
        coupon.put("receiptTime", Store.now());
        coupon.put("savedMoney", 0);
        coupon.put("selectedCoupon", false);
        store.coupons.add(coupon);
        return coupon;
    }

    /** The finished order's red packet, its amount a share of the order's price within the rule's bounds. */
    private static JSONObject redPacket(Store store, JSONObject order) {
        JSONObject packet = order.getJSONObject("redPacket");
        if (packet == null) {
            JSONObject rule = store.data.getJSONObject("redPacket");
            double amount = Math.round(order.getDoubleValue("totalAmount") * rule.getDoubleValue("rate"));
            packet = new JSONObject(true);
            packet.put("shareId", "RP" + order.getString("orderNo"));
            packet.put("amount", Math.max(rule.getDoubleValue("min"), Math.min(rule.getDoubleValue("max"), amount)));
            packet.put("claimed", false);
            order.put("redPacket", packet);
        }
        return packet;
    }

    /**
     * The refund of a paid order that was called off, under review (refundStatus 0) until the platform
     * decides; the order shows its refund schedule. The order area calls this when it cancels a paid order.
     */
    static JSONObject refund(Store store, JSONObject order) {
        int mode = order.getIntValue("payTradeMode");
        JSONObject refund = new JSONObject(true);
        refund.put("createTime", Store.now());
        refund.put("auditTime", "");
        refund.put("predictDoneTime", "");
        refund.put("orderRefundAmount", order.getDoubleValue("paidAmount"));
        refund.put("orderRefundType", mode == 8 ? 4 : mode);
        refund.put("refundRemarkStr", store.data.getJSONObject("refund").getString("remark"));
        refund.put("refundStatus", 0);
        refund.put("rewardFeeAmount", order.getDoubleValue("rewardFee"));
        refund.put("rewardFeeType", mode == 8 ? 4 : mode);
        order.put("refund", refund);
        order.put("hasProcessRefund", true);
        order.put("processRefundStr", "退款中");
        return refund;
    }

    /**
     * The platform's review of a refund, which only a caller in the same JVM (a test's own call) makes: passed,
     * the money goes back (to the balance it was paid from; to Alipay or WeChat outside the wallet), or refused.
     */
    public static void refundReviewed(Store store, String orderNo, boolean passed) {
        synchronized (store) {
            JSONObject order = store.orders.get(orderNo);
            JSONObject refund = order.getJSONObject("refund");
            Store.User user = store.byId(order.getIntValue("userId"));
            refund.put("refundStatus", passed ? 1 : 2);
            refund.put("auditTime", Store.now());
            refund.put("predictDoneTime", passed ? Store.now() : "");
            order.put("processRefundStr", passed ? "退款完成" : "退款被拒绝");
            if (passed) {
                double amount = round(refund.getDoubleValue("orderRefundAmount") + refund.getDoubleValue("rewardFeeAmount"));
                int type = refund.getIntValue("orderRefundType");
                if (type == 3) {
                    user.balance = round(user.balance + amount);
                } else if (type == 4) {
                    user.cashBackBalance = round(user.cashBackBalance + amount);
                }
                transaction(store, user, 4, type == 3 ? "充值余额" : type == 4 ? "返现余额" : type == 2 ? "微信" : "支付宝", "订单退款", "订单" + orderNo, amount, orderNo);
            }
            store.message(user, "412", passed ? "退款已通过" : "退款被拒绝", "您的订单" + orderNo + (passed ? "退款已通过审核" : "退款未通过审核"), orderNo);
        }
    }

    private static JSONObject transaction(Store store, Store.User user, int tradeType, String mode, String title, String content, double amount, String orderNo) {
        JSONObject t = new JSONObject(true);
        t.put("userId", user.id);
        t.put("id", store.nextId());
        t.put("orderNo", orderNo);
        t.put("tradeType", tradeType);
        t.put("tradeTypeStr", title);
        t.put("tradeMode", mode);
        t.put("tradeModeStr", mode);
        t.put("title", title);
        t.put("content", content);
        t.put("amount", round(amount));
        t.put("tradeDoneUserAmount", user.balance);
        t.put("doneTime", Store.now());
        t.put("icon", tradeType == 1 ? "wallet/recharge.png" : "wallet/pay.png");
        t.put("cashBackAmout", 0);
        store.transactions.add(t);
        return t;
    }

    private static JSONObject consumerDetail(JSONObject t) {
        JSONObject detail = new JSONObject(true);
        detail.put("amount", (t.getDoubleValue("amount") > 0 ? "+" : "") + t.getDoubleValue("amount"));
        detail.put("title", t.getString("title"));
        JSONArray items = new JSONArray();
        items.add(item("交易类型", t.getString("tradeTypeStr")));
        items.add(item("支付方式", t.getString("tradeModeStr")));
        if (t.getString("orderNo") != null) {
            items.add(item("订单编号", t.getString("orderNo")));
        }
        if (t.getDoubleValue("cashBackAmout") > 0) {
            items.add(item("赠送返现", t.getDoubleValue("cashBackAmout") + "元"));
        }
        items.add(item("余额", t.getDoubleValue("tradeDoneUserAmount") + "元"));
        items.add(item("交易时间", t.getString("doneTime")));
        detail.put("item", items);
        return detail;
    }

    private static JSONObject item(String key, String value) {
        JSONObject item = new JSONObject(true);
        item.put("key", key);
        item.put("value", value);
        return item;
    }

    /** The recharge offer sent (rechargeId), or, from the older screen, a free amount; an error message otherwise. */
    private static Object rechargeOffer(Store store, Request r) {
        double amount = r.doubleParam("amount", 0);
        if (r.param("rechargeId") == null) {
            JSONObject free = new JSONObject();
            free.put("id", 0);
            free.put("amount", amount);
            return amount > 0 ? free : "请输入充值金额";
        }
        for (Object o : store.data.getJSONArray("rechargeOffers")) {
            JSONObject offer = (JSONObject) o;
            if (offer.getIntValue("id") == r.intParam("rechargeId", 0)) {
                return offer.getDoubleValue("amount") == amount ? offer : "充值金额与活动不符";
            }
        }
        return "充值活动不存在";
    }

    private static JSONObject startRecharge(Store store, Store.User user, JSONObject offer, String channel) {
        JSONObject payment = startPayment(store, user, "recharge", null, offer.getDoubleValue("amount"), channel);
        payment.put("rechargeId", offer.getIntValue("id"));
        payment.put("cashBack", offer.getDoubleValue("cashBack"));
        return payment;
    }

    /** A WeChat or Alipay payment, created unpaid. */
    private static JSONObject startPayment(Store store, Store.User user, String kind, String orderNo, double amount, String channel) {
        JSONObject payment = new JSONObject(true);
        payment.put("tradeNo", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + store.nextId());
        payment.put("kind", kind);
        payment.put("orderNo", orderNo);
        payment.put("amount", round(amount));
        payment.put("channel", channel);
        payment.put("paid", false);
        payment.put("createTime", Store.now());
        user.records("payments").add(payment);
        return payment;
    }

    /** The WeChat prepay order that the app hands to the WeChat SDK, signed with the merchant key. */
    private static JSONObject wxPay(Store store, JSONObject payment) {
        JSONObject account = store.data.getJSONObject("payAccounts");
        JSONObject pay = new JSONObject(true);
        pay.put("appid", account.getString("wxAppId"));
        pay.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        pay.put("package", "Sign=WXPay");
        pay.put("partnerid", account.getString("wxMchId"));
        // The prepay id is built here from the local trade number; with WeChat Pay it is issued by
        // WeChat's unified-order call instead.
        pay.put("prepayid", "wx" + payment.getString("tradeNo"));
        pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder text = new StringBuilder();
        for (String key : pay.keySet()) {
            text.append(key).append('=').append(pay.getString(key)).append('&');
        }
        pay.put("sign", Store.md5(text + "key=" + account.getString("wxKey")).toUpperCase());
        return pay;
    }

    /** The Alipay order string that the app hands to the Alipay SDK. */
    private static String aliPay(Store store, JSONObject payment) throws UnsupportedEncodingException {
        JSONObject biz = new JSONObject(true);
        biz.put("out_trade_no", payment.getString("tradeNo"));
        biz.put("total_amount", String.format("%.2f", payment.getDoubleValue("amount")));
        biz.put("subject", "recharge".equals(payment.getString("kind")) ? "余额充值" : "订单" + payment.getString("orderNo"));
        biz.put("product_code", "QUICK_MSECURITY_PAY");
        String text = "app_id=" + store.data.getJSONObject("payAccounts").getString("aliAppId")
                + "&biz_content=" + URLEncoder.encode(JSON.toJSONString(biz), "UTF-8")
                + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp="
                + URLEncoder.encode(Store.now(), "UTF-8") + "&version=1.0";
        // The sign here is the lowercase MD5 hex of the text after URL encoding. Alipay, as the
        // sign_type=RSA2 in the string says, expects a Base64 SHA256withRSA signature over the
        // sorted, unencoded parameters, made with the merchant's private key.
        return text + "&sign=" + Store.md5(text);
    }

    private static Store.User byMobile(Store store, Request r) {
        Store.User user = store.byTel(r.param("mobile"));
        return user != null ? user : r.user;
    }

    /** The invitation commission that the user may withdraw: what the team earned (the "commissions" records) less what was applied for. */
    private static double commission(Store.User user) {
        double commission = CenterApi.sum(CenterApi.commissions(user, "", 0));
        for (Object withdrawal : user.records("withdrawals")) {
            if (((JSONObject) withdrawal).getIntValue("status") != -1) {
                commission -= ((JSONObject) withdrawal).getDoubleValue("amount");
            }
        }
        return round(commission);
    }

    private static double fee(Store store, double amount) {
        return round(amount * store.data.getJSONObject("withdrawal").getDoubleValue("feeRate"));
    }

    private static JSONObject cashAccount(Store.User user, int id) {
        for (Object o : user.records("cashAccounts")) {
            if (((JSONObject) o).getIntValue("id") == id) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static JSONArray one(JSONObject row) {
        JSONArray rows = new JSONArray();
        rows.add(row);
        return rows;
    }

    static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }
}
