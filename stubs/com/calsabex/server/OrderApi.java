/*
 * Registers on a PlatformServer the handlers for the user's side of orders: saved addresses,
 * placing orders and pre-orders, price standards, ordering the stops, order detail and status,
 * cancelling and confirming receipt, the order list, complaints, comments and itineraries. An
 * order is a JSON object kept in Store.orders under its orderNo, with pre-orders kept in
 * Store.preOrders; order() builds each one at status 0, and placed() stores it and logs its first
 * event, after which DriverPlay and the cancel and receipt actions move its status along. Handlers
 * that take an orderNo look it up through owned(), which requires a user and gives null for
 * another user's order or a deleted one. preCreateOrder prices the order with the server's own
 * answer to user/biz/calcPriceByModule, and uses the posted parameters when that answer does not
 * succeed. event() puts each new event at the front of "logistics", so the list reads newest
 * first.
 */
package com.calsabex.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Part of the platform server's stand-in (see PlatformServer): the endpoints of placing orders, addresses, the trip and waiting for a driver, and the orders.
 * An order is one JSON object in Store.orders (a pre-order in Store.preOrders) under the field names of
 * OrderDetail and BizOrder, with "userId"; its "logistics" are its events, newest first. What the driver
 * does to it is DriverPlay's.
 */
final class OrderApi {

    /** The cancel screens send 11; the order then shows as cancelled (9), which also ends the waiting screen. */
    static final int CANCEL = 11;
    static final int RECEIPT = 2;

    private OrderApi() {
    }

    static void register(PlatformServer server) {
        final Store store = server.store;

        // addresses
        server.on("user/user-addr/info/", r -> PlatformServer.ok(r.requireUser().records("addresses")));
        server.on("user/user-addr/update", r -> {
            Store.User user = r.requireUser();
            if (r.param("addr", "").isEmpty() || r.param("lat", "").isEmpty() || r.param("lng", "").isEmpty()) {
                return PlatformServer.fail("请选择地址");
            }
            int id = r.intParam("id", 0);
            JSONObject addr = id == 0 ? null : find(user.records("addresses"), "id", id);
            if (id != 0 && addr == null) {
                return PlatformServer.fail("地址不存在");
            }
            if (addr == null) {
                addr = new JSONObject(true);
                addr.put("id", store.nextId());
                user.records("addresses").add(addr);
            }
            String city = r.param("cityName", "");
            String text = r.param("addr");
            addr.put("cityName", city);
            addr.put("addr", text);
            addr.put("whitoutCityAddr", text.startsWith(city) ? text.substring(city.length()) : text);
            addr.put("shortAddr", r.param("title", ""));
            addr.put("addrDetail", r.param("addrDetail", ""));
            addr.put("fromAddrDetail", r.param("addrDetail", ""));
            addr.put("lat", r.doubleParam("lat", 0));
            addr.put("lng", r.doubleParam("lng", 0));
            addr.put("contacts", r.param("contacts", ""));
            addr.put("contactsNumber", r.param("tel", ""));
            addr.put("remark", r.param("remark", ""));
            return PlatformServer.ok("保存成功", null);
        });
        server.on("user/user-addr/del", r -> {
            JSONArray addresses = r.requireUser().records("addresses");
            JSONObject addr = find(addresses, "id", r.intParam("id", 0));
            if (addr == null) {
                return PlatformServer.fail("地址不存在");
            }
            addresses.remove(addr);
            return PlatformServer.ok("删除成功", null);
        });

        // placing orders
        server.on("user/biz/addtionComandNames", r -> {
            JSONArray names = new JSONArray();
            for (Object service : store.data.getJSONArray("extraServices")) {
                JSONObject row = new JSONObject(true);
                row.put("name", ((JSONObject) service).getString("name"));
                row.put("note", ((JSONObject) service).getString("note"));
                names.add(row);
            }
            return PlatformServer.ok(names);
        });
        server.on("user/preBizOrder/pastOrderNotes", r -> {
            Store.User user = r.requireUser();
            int module = r.intParam("bizModuleId", 0);
            Set<String> notes = new LinkedHashSet<>();
            for (JSONObject order : newestFirst(mine(store, user, true))) {
                if (order.getIntValue("bizModuleId") == module && order.getString("message") != null && !order.getString("message").isEmpty()
                        && notes.size() < 10) {
                    notes.add(order.getString("message"));
                }
            }
            JSONObject content = new JSONObject(true);
            content.put("notes", new ArrayList<>(notes));
            content.put("hint", store.data.getJSONArray("noteHints"));
            return PlatformServer.ok(content);
        });
        server.on("user/bizOrder/waitingForPay", r -> {
            List<JSONObject> unpaid = new ArrayList<>();
            for (JSONObject order : mine(store, r.requireUser(), false)) {
                if (order.getIntValue("status") == 5 || order.getIntValue("status") == 13) {
                    unpaid.add(order);
                }
            }
            JSONObject content = new JSONObject(true);
            content.put("waitingPay", !unpaid.isEmpty());
            content.put("detailStr", unpaid.isEmpty() ? "" : "您有" + unpaid.size() + "个订单待支付，请先完成支付");
            content.put("singleOrderNo", unpaid.size() == 1 ? unpaid.get(0).getString("orderNo") : "");
            content.put("status", unpaid.size() == 1 ? unpaid.get(0).getIntValue("status") : 0);
            return PlatformServer.ok(content);
        });
        server.on("user/preBizOrder/preCreateOrder", r -> {
            Store.User user = r.requireUser();
            JSONArray addrs = addresses(r.param("bizOrderAddrsJson"));
            if (addrs.size() < 2) {
                return PlatformServer.fail("请选择发货地址和收货地址");
            }
            // the platform prices the order as its quote does; the quote is asked for the same order
            r.params.put("categoryId", r.param("specialCarTypeId", "0"));
            r.params.put("needBack", ids(r.param("addtionDemandIds", "")).contains("2") ? "1" : "0");
            Object quote = server.answer("user/biz/calcPriceByModule", r);
            JSONObject price = new JSONObject();
            price.putAll(r.params);
            if (quote instanceof JSONObject && ((JSONObject) quote).getBooleanValue("success")) {
                price = (JSONObject) JSON.toJSON(((JSONObject) quote).get("content"));
            }
            JSONObject from = addrs.getJSONObject(0);
            JSONArray dests = new JSONArray(addrs.subList(1, addrs.size()));
            JSONObject order = order(store, user, r, r.intParam("bizModuleId", 1), from, dests, price);
            order.put("prePay", 1);
            order.put("prePayName", "先付款后发货");
            store.preOrders.put(order.getString("orderNo"), order);
            return PlatformServer.ok("下单成功", order.getString("orderNo"));
        });
        server.on("user/file/poolingOrderPicUpload", r -> {
            Store.User user = r.requireUser();
            List<byte[]> photos = r.files.get("picUrl");
            if (photos == null || photos.isEmpty()) {
                return PlatformServer.fail("请先上传货物照片");
            }
            List<String> paths = new ArrayList<>();
            for (byte[] photo : photos) {
                String path = "pool/" + user.id + "-" + store.nextId() + ".jpg";
                store.files.put(path, photo);
                paths.add(path);
            }
            return PlatformServer.ok("上传成功", String.join(",", paths));
        });
        server.on("user/bizOrder/create", r -> {
            Store.User user = r.requireUser();
            JSONArray dests = addresses(r.param("bizOrderAddrs_json"));
            if (dests.isEmpty() || r.param("fromAddr", "").isEmpty()) {
                return PlatformServer.fail("请选择发货地址和收货地址");
            }
            JSONObject from = new JSONObject(true);
            from.put("addr", r.param("fromAddr"));
            from.put("shortAddr", r.param("shortAddr", ""));
            from.put("addrDetail", r.param("fromAddrDetail", ""));
            from.put("lat", r.param("fromAddrLat"));
            from.put("lng", r.param("fromAddrLng"));
            from.put("contacts", r.param("fromeContacts", ""));
            from.put("contactsNumber", r.param("fromeContactNumber", ""));
            JSONObject price = new JSONObject();
            price.putAll(r.params);
            JSONObject order = order(store, user, r, r.intParam("bizModuleId", 2), from, dests, price);
            order.put("prePay", r.intParam("prePay", 1));
            order.put("prePayName", order.getIntValue("prePay") == 0 ? "先发货后付款" : "先付款后发货");
            order.put("poolingOrderPicUrls", r.param("poolingOrderPicUrls", "").isEmpty() ? new JSONArray()
                    : JSON.toJSON(r.param("poolingOrderPicUrls").split(",")));
            placed(store, user, order);
            return PlatformServer.ok("下单成功", order.getString("orderNo"));
        });
        server.on("user/biz/priceStandard", r -> {
            int module = r.intParam("bizModuleId", 0);
            if (module < 1 || module > 3 || find(store.data.getJSONArray("cities"), "city", r.param("bizCityName")) == null) {
                return PlatformServer.fail("当前城市暂未开通，敬请期待！");
            }
            return PlatformServer.ok(standard(store.data, module));
        });
        server.on("user/biz/sortBizOrderAddrs", r -> {
            // the stops in the order that the nearest one is driven to next, from the sender
            List<Object> left = new ArrayList<Object>(addresses(r.param("bizOrderAddrs_json")));
            JSONArray sorted = new JSONArray();
            double lat = r.doubleParam("fromAddrLat", 0), lng = r.doubleParam("fromAddrLng", 0);
            while (!left.isEmpty()) {
                JSONObject next = null;
                for (Object stop : left) {
                    JSONObject addr = (JSONObject) stop;
                    if (next == null || km(lat, lng, addr.getDoubleValue("lat"), addr.getDoubleValue("lng"))
                            < km(lat, lng, next.getDoubleValue("lat"), next.getDoubleValue("lng"))) {
                        next = addr;
                    }
                }
                left.remove(next);
                sorted.add(next);
                lat = next.getDoubleValue("lat");
                lng = next.getDoubleValue("lng");
            }
            return PlatformServer.ok(sorted.toJSONString());
        });

        // the trip
        server.on("user/bizOrder/detail", r -> {
            JSONObject order = owned(store, r);
            return order == null ? PlatformServer.fail("订单不存在") : PlatformServer.ok(detail(order, r.user));
        });
        server.on("user/bizOrder/info/", r -> {
            JSONObject order = store.orders.get(r.tail());
            return order == null || order.getIntValue("userId") != r.requireUser().id ? PlatformServer.fail("订单不存在")
                    : PlatformServer.ok(detail(order, r.user));
        });
        server.on("user/around/info", r -> {
            double lat = r.doubleParam("lat", 0), lng = r.doubleParam("lng", 0), around = r.doubleParam("around", 5);
            JSONArray near = new JSONArray();
            for (Object item : store.data.getJSONArray("drivers")) {
                JSONObject driver = (JSONObject) item;
                if (km(lat, lng, driver.getDoubleValue("lat"), driver.getDoubleValue("lng")) <= around) {
                    JSONObject at = new JSONObject(true);
                    at.put("lat", driver.getDoubleValue("lat"));
                    at.put("lng", driver.getDoubleValue("lng"));
                    near.add(at);
                }
            }
            return PlatformServer.ok(near);
        });
        server.on("user/bizOrder/findStatusByOrderNo", r -> {
            JSONObject order = owned(store, r);
            if (order == null) {
                return PlatformServer.fail("订单不存在");
            }
            JSONObject content = new JSONObject(true);
            content.put("orderNo", order.getString("orderNo"));
            content.put("status", order.getIntValue("status"));
            return PlatformServer.ok(content);
        });
        server.on("user/biz/rewardFeeConfig", r -> PlatformServer.ok(store.data.getJSONArray("rewardFees")));
        server.on("user/bizOrder/modifyReward", r -> {
            JSONObject order = owned(store, r);
            int fee = r.intParam("rewardFee", 0);
            if (order == null || order.getIntValue("status") != 0) {
                return PlatformServer.fail("订单已被接单或已取消");
            }
            if (fee <= 0) {
                return PlatformServer.fail("请输入打赏金额");
            }
            if (order.getDoubleValue("rewardFee") > 0) {
                return PlatformServer.fail("该订单已打赏");
            }
            // a reward on an order paid after shipping is paid with it
            order.put("rewardFee", (double) fee);
            order.put("userShouldPay", order.getDoubleValue("userShouldPay") + fee);
            event(order, "加价" + fee + "元", "您为订单增加了" + fee + "元打赏");
            return PlatformServer.ok("打赏成功", null);
        });
        server.on("user/bizOrder/interruptProidPush", r -> {
            JSONObject order = owned(store, r);
            if (order == null || order.getIntValue("status") != 0) {
                return PlatformServer.fail("订单已被接单或已取消");
            }
            order.put("priorPushTime", 0);
            event(order, "推送给所有司机", "订单已推送给附近所有司机");
            return PlatformServer.ok("已推送给附近所有司机", null);
        });
        server.on("user/bizOrder/updateOrderStatus", r -> {
            JSONObject order = owned(store, r);
            if (order == null) {
                return PlatformServer.fail("订单不存在");
            }
            int status = order.getIntValue("status");
            if (r.intParam("status", -1) == CANCEL) {
                if (status > 3) {
                    return PlatformServer.fail("订单当前状态不能取消");
                }
                order.put("cancelReason", r.param("reason", ""));
                status(order, 9, "已取消");
                event(order, "订单已取消", "取消原因：" + r.param("reason", ""));
                store.message(r.user, "121", "订单已取消", "您的订单" + order.getString("orderNo") + "已取消", order.getString("orderNo"));
                if (order.getIntValue("payStatus") == 1) {
                    WalletApi.refund(store, order);
                }
                return PlatformServer.ok("取消成功", null);
            }
            if (r.intParam("status", -1) == RECEIPT) {
                if (status != 12) {
                    return PlatformServer.fail("订单当前状态不能确认收货");
                }
                order.put("backFromAddr", r.intParam("backFromAddr", 0));
                order.put("shareStatus", r.intParam("shareStatus", 0));
                order.put("shareMode", r.intParam("shareMode", 0));
                order.put("confirmRecivedTime", Store.now());
                status(order, 8, "已完成");
                event(order, "已确认收货", "订单已完成，感谢您的使用");
                store.message(r.user, "121", "订单已完成", "您的订单" + order.getString("orderNo") + "已完成，快去评价司机吧", order.getString("orderNo"));
                return PlatformServer.ok("已确认收货", null);
            }
            return PlatformServer.fail("不支持的操作");
        });

        // orders
        server.on("user/bizOrder/list2", r -> {
            int tab = r.intParam("orderType", 0);
            String keyword = r.param("keyword", "");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject order : newestFirst(mine(store, r.requireUser(), false))) {
                if (inTab(order.getIntValue("status"), tab) && (keyword.isEmpty() || matches(order, keyword))) {
                    rows.add(order);
                }
            }
            return PlatformServer.ok(PlatformServer.page(rows, r, 6));
        });
        server.on("user/bizOrder/delOrder", r -> {
            JSONObject order = owned(store, r);
            if (order == null) {
                return PlatformServer.fail("订单不存在");
            }
            int status = order.getIntValue("status");
            if (status != 8 && status != 9 && status != 10 && status != 11) {
                return PlatformServer.fail("订单未结束，不能删除");
            }
            order.put("deleted", true);
            return PlatformServer.ok("删除成功", null);
        });
        server.on("user/bizOrder/nextOrder", r -> {
            JSONObject old = owned(store, r);
            if (old == null) {
                return PlatformServer.fail("订单不存在");
            }
            // the same goods, addresses and price, waiting for a driver again
            JSONObject price = (JSONObject) old.clone();
            price.remove("userShouldPay");
            JSONObject order = order(store, r.user, null, old.getIntValue("bizModuleId"), null, null, price);
            for (String field : new String[]{"orderType", "prePay", "prePayName", "fromAddr", "shortAddr", "fromAddrDetail", "fromAddrLat",
                    "fromAddrLng", "fromeContacts", "fromeContactNumber", "orderAddrVos", "bizOrderAddrs", "specialCarTypeId",
                    "specialCarTypeName", "itemInfoNames", "itemNumber", "weight", "volume", "message", "remark", "collectionPayItem",
                    "additionalDemandNames", "needBillType", "needGoBack", "poolingOrderPicUrls", "bizCityName"}) {
                order.put(field, old.get(field));
            }
            order.put("orderType", 1);
            order.put("scheduleTime", "");
            placed(store, r.user, order);
            return PlatformServer.ok("下单成功", order.getString("orderNo"));
        });
        server.on("user/bizOrder/driverTrace", r -> {
            JSONObject order = owned(store, r);
            if (order == null || order.getString("driverId") == null) {
                return PlatformServer.fail("司机还未接单");
            }
            JSONObject content = new JSONObject(true);
            content.put("driverCurrentAddr", point(order.getString("driverPosLat"), order.getString("driverPosLng")));
            content.put("driverTraces", order.getJSONArray("driverTraces"));
            JSONArray ends = new JSONArray();
            ends.add(point(order.getString("fromAddrLat"), order.getString("fromAddrLng")));
            JSONArray stops = order.getJSONArray("orderAddrVos");
            JSONObject dest = stops.getJSONObject(stops.size() - 1);
            ends.add(point(dest.getString("lat"), dest.getString("lng")));
            content.put("fromAndDestAddr", ends);
            return PlatformServer.ok(content);
        });
        server.on("user/bizOrder/logisticsInfo", r -> {
            JSONObject order = owned(store, r);
            return order == null ? PlatformServer.fail("订单不存在") : PlatformServer.ok(order.getJSONArray("logistics"));
        });
        server.on("user/biz/orderCancleConfig", r -> PlatformServer.ok(store.data.getJSONArray("cancelReasons")));
        server.on("user/complain/title", r -> PlatformServer.ok(store.data.getJSONArray("complaintTypes")));
        server.on("user/complain/commit", r -> {
            JSONObject order = owned(store, r);
            JSONObject type = find(store.data.getJSONArray("complaintTypes"), "type", r.intParam("type", -1));
            if (order == null || type == null) {
                return PlatformServer.fail(order == null ? "订单不存在" : "请选择投诉原因");
            }
            JSONObject complaint = new JSONObject(true);
            complaint.put("type", type.getIntValue("type"));
            complaint.put("title", type.getString("title"));
            complaint.put("describe", r.param("describe", ""));
            complaint.put("createTime", Store.now());
            if (!order.containsKey("complaints")) {
                order.put("complaints", new JSONArray());
            }
            order.getJSONArray("complaints").add(complaint);
            return PlatformServer.ok("投诉已提交，我们会尽快处理", null);
        });
        server.on("user/comment/preparedComment", r -> {
            JSONObject order = owned(store, r);
            if (order == null || order.getString("driverId") == null) {
                return PlatformServer.fail("订单还没有司机");
            }
            JSONObject content = new JSONObject(true);
            content.put("chineseName", order.getString("driverChineseName"));
            content.put("tel", order.getString("driverTel"));
            content.put("picUrl", order.getString("driverPicUrl"));
            content.put("score", order.getFloatValue("driverScore"));
            content.put("defaultLicense", order.getString("driverLicense"));
            content.put("defaultCarType", order.getString("receiptOrderVehicleType"));
            content.put("userAlreadyAttetioned", false);
            content.put("driverImpressionDicts", store.data.getJSONArray("impressions"));
            return PlatformServer.ok(content);
        });
        server.on("user/comment/addComment", r -> {
            JSONObject order = owned(store, r);
            if (order == null || order.getIntValue("status") != 8) {
                return PlatformServer.fail(order != null && order.getIntValue("status") == 11 ? "订单已评价" : "订单完成后才能评价");
            }
            double score = r.doubleParam("score", 0);
            if (score < 1 || score > 5) {
                return PlatformServer.fail("请为司机评分");
            }
            JSONObject comment = new JSONObject(true);
            comment.put("score", score);
            comment.put("content", r.param("content", ""));
            comment.put("impressionDictIds", r.param("impressionDictIds", ""));
            comment.put("createTime", Store.now());
            order.put("comment", comment);
            status(order, 11, "已评价");
            return PlatformServer.ok("评价成功", null);
        });
        server.on("user/itinerary/orderList", r -> {
            List<JSONObject> done = new ArrayList<>();
            for (JSONObject order : newestFirst(mine(store, r.requireUser(), false))) {
                int status = order.getIntValue("status");
                if ((status == 8 || status == 11) && order.get("itineraryId") == null) {
                    done.add(order);
                }
            }
            // one page of the orders, grouped by the month they were made in
            JSONArray months = new JSONArray();
            for (Object row : PlatformServer.page(done, r, 12)) {
                JSONObject order = (JSONObject) row;
                String month = order.getString("createTime").substring(0, 4) + "年" + order.getString("createTime").substring(5, 7) + "月";
                JSONObject group = find(months, "time", month);
                if (group == null) {
                    group = new JSONObject(true);
                    group.put("time", month);
                    group.put("orderList", new JSONArray());
                    months.add(group);
                }
                group.getJSONArray("orderList").add(order);
            }
            return PlatformServer.ok(months);
        });
        server.on("user/itinerary/generate", r -> {
            Store.User user = r.requireUser();
            String mailbox = r.param("mailbox", "");
            if (!mailbox.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return PlatformServer.fail("请输入正确的邮箱");
            }
            List<JSONObject> orders = new ArrayList<>();
            double total = 0;
            for (String id : ids(r.param("orderIds", ""))) {
                JSONObject order = find(new ArrayList<Object>(mine(store, user, false)), "id", id);
                if (order == null || order.get("itineraryId") != null
                        || order.getIntValue("status") != 8 && order.getIntValue("status") != 11) {
                    return PlatformServer.fail("请选择已完成且未开行程单的订单");
                }
                orders.add(order);
                total += order.getDoubleValue("userShouldPay");
            }
            if (orders.isEmpty()) {
                return PlatformServer.fail("请选择订单");
            }
            JSONObject itinerary = new JSONObject(true);
            itinerary.put("id", String.valueOf(store.nextId()));
            itinerary.put("userId", String.valueOf(user.id));
            itinerary.put("totalAmount", String.format("%.2f", total));
            itinerary.put("itineraryType", "电子行程单");
            itinerary.put("receiveMailbox", mailbox);
            for (String field : new String[]{"companyName", "department", "vehicleUser", "taxpayerIdentifier"}) {
                itinerary.put(field, r.param(field, ""));
            }
            itinerary.put("createTime", Store.now());
            JSONArray rows = new JSONArray();
            for (JSONObject order : orders) {
                order.put("itineraryId", itinerary.getString("id"));
                JSONObject row = new JSONObject(true);
                for (String field : new String[]{"id", "orderNo", "bizModuleId", "fromAddr", "createTime", "totalAmount", "bizOrderAddrs"}) {
                    row.put(field, order.get(field));
                }
                rows.add(row);
            }
            itinerary.put("orderList", rows);
            user.records("itineraries").add(itinerary);
            return PlatformServer.ok("行程单已发送至" + mailbox, null);
        });
        server.on("user/itinerary/record", r -> {
            List<Object> records = new ArrayList<Object>(r.requireUser().records("itineraries"));
            Collections.reverse(records);
            return PlatformServer.ok(PlatformServer.page(records, r, 12));
        });
        server.on("user/itinerary/detail", r -> {
            JSONObject itinerary = find(r.requireUser().records("itineraries"), "id", r.param("itineraryId"));
            return itinerary == null ? PlatformServer.fail("行程单不存在") : PlatformServer.ok(itinerary);
        });
    }

    /** A new order of the user, made of what was posted: addresses, goods, services and the quote's price. */
    private static JSONObject order(Store store, Store.User user, Request r, int module, JSONObject from, JSONArray dests, JSONObject price) {
        String prefix = module == 1 ? "SP" : module == 2 ? "PC" : "KS";
        JSONObject order = new JSONObject(true);
        int id = store.nextId();
        order.put("id", String.valueOf(id));
        order.put("orderNo", prefix + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", id));
        order.put("userId", user.id);
        order.put("userTel", user.tel);
        order.put("status", 0);
        order.put("statusName", "等待接单");
        order.put("bizModuleId", module);
        order.put("bizModuleName", module == 1 ? "专车" : module == 2 ? "拼车" : "快送");
        order.put("createTime", Store.now());
        for (String field : new String[]{"totalAmount", "couponPrice", "userPriseMoney", "flagFallPrice", "freeMileage",
                "expectedMileage", "exceedKilometre", "exceedKilometreCost", "exceedKilometrePrice", "exceedTimePrice", "costByNight",
                "holidayCost", "costByExtraBack", "extraPoolingCarCost", "costByOverload", "specificationFee"}) {
            order.put(field, price.getDoubleValue(field));
        }
        order.put("freeWaitTime", price.getIntValue("freeWaitTime"));
        order.put("specification", price.getString("specification") == null ? "" : price.getString("specification"));
        order.put("userPriseTypeStr", price.getString("userPriseTypeStr") == null ? "" : price.getString("userPriseTypeStr"));
        order.put("userShouldPay", price.containsKey("userShouldPay") ? price.getDoubleValue("userShouldPay")
                : Math.max(0, order.getDoubleValue("totalAmount") - order.getDoubleValue("couponPrice")));
        for (String field : new String[]{"specialCarTypeId", "poolingCarTypeId", "expressCarTypeId"}) {
            order.put(field, price.getIntValue(field));
        }
        order.put("specialCarTypeName", price.getString("specialCarTypeName") == null ? "" : price.getString("specialCarTypeName"));
        order.put("rewardFee", 0.0);
        order.put("selectedCouponId", -1);
        order.put("priorPushTime", 0);
        order.put("userWaitTime", 0L);
        order.put("waitTime", 0);
        order.put("waitCost", 0.0);
        order.put("driverScore", 0.0);
        order.put("driverPicUrl", "");
        order.put("service4UTime", 0);
        order.put("receiptPicUrls", "");
        order.put("loadingPicUrls", "");
        order.put("poolingOrderPicUrls", new JSONArray());
        order.put("processRefundStr", "");
        order.put("hasProcessRefund", false);
        order.put("predictTimeFormat", "");
        order.put("logistics", new JSONArray());
        order.put("driverTraces", new JSONArray());
        if (r == null) {
            return order;
        }
        order.put("bizCityName", r.param("cityName", ""));
        order.put("orderType", r.intParam("orderType", 1));
        order.put("scheduleTime", r.intParam("orderType", 1) == 2 ? r.param("scheduleTime", "") : "");
        order.put("itemInfoNames", r.param("itemInfoNames", ""));
        order.put("itemNumber", r.intParam("itemNumber", 0));
        order.put("weight", r.doubleParam("weight", 0));
        order.put("volume", r.doubleParam("volume", 0));
        order.put("message", r.param("message", ""));
        order.put("remark", r.param("remark", r.param("message", "")));
        String priorDriverId = r.param("priorDriverId", "");
        order.put("priorDriverId", priorDriverId);
        order.put("priorPushTime", priorDriverId.isEmpty() ? 0 : 30);
        // the extra services, by the ids that the order screens send
        Set<String> services = ids(r.param("addtionDemandIds", r.param("additionDemandIds", "")));
        List<String> names = new ArrayList<>();
        for (String serviceId : services) {
            JSONObject service = find(store.data.getJSONArray("extraServices"), "id", Integer.valueOf(serviceId));
            if (service != null) {
                names.add(serviceId.equals("5") ? service.getString("name") + r.param("collectionPayItem", "") + "元" : service.getString("name"));
            }
        }
        order.put("additionalDemandNames", String.join("、", names));
        order.put("collectionPayItem", services.contains("5") ? r.param("collectionPayItem", "") : "");
        order.put("needBillType", services.contains("3") ? 1 : services.contains("4") ? 2 : 0);
        order.put("needGoBack", services.contains("2") ? 1 : 0);
        order.put("fromAddr", from.getString("addr"));
        order.put("shortAddr", from.getString("shortAddr"));
        order.put("fromAddrDetail", detailOf(from));
        order.put("fromAddrLat", from.getString("lat"));
        order.put("fromAddrLng", from.getString("lng"));
        order.put("fromeContacts", from.getString("contacts"));
        order.put("fromeContactNumber", from.getString("contactsNumber"));
        JSONArray stops = new JSONArray();
        JSONArray rows = new JSONArray();
        stops.add(stop(from));
        for (Object dest : dests) {
            stops.add(stop((JSONObject) dest));
            JSONObject row = new JSONObject(true);
            row.put("addr", ((JSONObject) dest).getString("addr"));
            rows.add(row);
        }
        order.put("orderAddrVos", stops);
        order.put("bizOrderAddrs", rows);
        return order;
    }

    /** Stores a new order waiting for a driver, and tells the user. */
    static void placed(Store store, Store.User user, JSONObject order) {
        store.orders.put(order.getString("orderNo"), order);
        event(order, "下单成功", "订单已发布，正在为您寻找司机");
        store.message(user, "121", "下单成功", "您的订单" + order.getString("orderNo") + "已发布，正在为您寻找司机", order.getString("orderNo"));
    }

    private static JSONObject stop(JSONObject addr) {
        JSONObject stop = new JSONObject(true);
        stop.put("orderAddrName", addr.getString("addr"));
        stop.put("shortAddr", addr.getString("shortAddr"));
        stop.put("fromAddrDetail", detailOf(addr));
        stop.put("lat", addr.getString("lat"));
        stop.put("lng", addr.getString("lng"));
        stop.put("contacts", addr.getString("contacts"));
        stop.put("contactsNumber", addr.getString("contactsNumber"));
        return stop;
    }

    private static String detailOf(JSONObject addr) {
        String detail = addr.getString("addrDetail");
        return detail == null || detail.isEmpty() ? addr.getString("fromAddrDetail") : detail;
    }

    /** The order as its detail shows it, with the user's balances for its payment panel. */
    private static JSONObject detail(JSONObject order, Store.User user) {
        JSONObject detail = (JSONObject) order.clone();
        detail.put("userBalance", user.balance);
        detail.put("userCashBackBalance", user.cashBackBalance);
        int status = order.getIntValue("status");
        if (status == 0) {
            detail.put("userWaitTime", seconds(order.getString("createTime")));
        }
        if ((status == 1 || status == 2 || status == 6) && order.getString("driverPosLat") != null) {
            // the driver's way to the sender, or with the goods to the last address, at 30 km/h
            JSONArray stops = order.getJSONArray("orderAddrVos");
            JSONObject to = stops.getJSONObject(status == 6 ? stops.size() - 1 : 0);
            long minutes = Math.round(km(order.getDoubleValue("driverPosLat"), order.getDoubleValue("driverPosLng"),
                    to.getDoubleValue("lat"), to.getDoubleValue("lng")) * 2);
            detail.put("predictTimeFormat", "预计<font color='#3070e3'>" + minutes + "</font>分钟" + (status == 6 ? "送达" : "到达"));
        }
        return detail;
    }

    private static long seconds(String since) {
        try {
            return Math.max(0, (System.currentTimeMillis() - new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(since).getTime()) / 1000);
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    static void status(JSONObject order, int status, String name) {
        order.put("status", status);
        order.put("statusName", name);
    }

    /** Adds an event to the order's logistics, newest first. */
    static void event(JSONObject order, String content, String detail) {
        Date now = new Date();
        JSONObject event = new JSONObject(true);
        event.put("dateTime", new SimpleDateFormat("HH:mm").format(now));
        event.put("dateDay", new SimpleDateFormat("MM-dd").format(now));
        event.put("content", content);
        event.put("detail", detail);
        order.getJSONArray("logistics").add(0, event);
    }

    /** The order of the request's orderNo when it is the user's (401 without a user). */
    private static JSONObject owned(Store store, Request r) {
        Store.User user = r.requireUser();
        JSONObject order = store.orders.get(r.param("orderNo", ""));
        return order == null || order.getIntValue("userId") != user.id || order.getBooleanValue("deleted") ? null : order;
    }

    private static List<JSONObject> mine(Store store, Store.User user, boolean withPreOrders) {
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject order : store.orders.values()) {
            if (order.getIntValue("userId") == user.id && !order.getBooleanValue("deleted")) {
                mine.add(order);
            }
        }
        if (withPreOrders) {
            mine.addAll(Store.of(new ArrayList<>(store.preOrders.values()), user));
        }
        return mine;
    }

    private static List<JSONObject> newestFirst(List<JSONObject> orders) {
        List<JSONObject> sorted = new ArrayList<>(orders);
        Collections.sort(sorted, (a, b) -> Integer.compare(Integer.parseInt(b.getString("id")), Integer.parseInt(a.getString("id"))));
        return sorted;
    }

    /** The order list's tabs: 0 all, 1 in progress, 2 to sign for, 3 the others (finished, cancelled). */
    private static boolean inTab(int status, int tab) {
        switch (tab) {
            case 1:
                return status <= 7 || status == 13;
            case 2:
                return status == 12;
            case 3:
                return status >= 8 && status <= 11;
            default:
                return true;
        }
    }

    private static boolean matches(JSONObject order, String keyword) {
        StringBuilder text = new StringBuilder();
        for (String field : new String[]{"orderNo", "fromAddr", "shortAddr", "itemInfoNames", "statusName", "driverChineseName"}) {
            text.append(order.getString(field)).append('\n');
        }
        for (Object stop : order.getJSONArray("orderAddrVos")) {
            text.append(((JSONObject) stop).getString("orderAddrName")).append(((JSONObject) stop).getString("shortAddr")).append('\n');
        }
        return text.toString().contains(keyword);
    }

    private static JSONArray addresses(String json) {
        try {
            JSONArray addrs = JSON.parseArray(json);
            return addrs == null ? new JSONArray() : addrs;
        } catch (RuntimeException e) {
            return new JSONArray();
        }
    }

    private static Set<String> ids(String text) {
        Set<String> ids = new LinkedHashSet<>();
        for (String id : text.split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    /** The first record whose field equals the value (compared as text). */
    /** The price standard of a module as the quotes (user/biz/calcPriceByModule) price by it. */
    private static JSONObject standard(JSONObject data, int module) {
        JSONObject standard = new JSONObject(true);
        standard.put("bizModuleId", module);
        JSONArray categories = new JSONArray();
        if (module == 1) {
            for (Object vehicle : data.getJSONArray("vehicles")) {
                JSONObject category = ((JSONObject) vehicle).getJSONObject("category");
                JSONObject row = new JSONObject(true);
                row.put("id", category.get("categoryId"));
                row.put("name", category.get("categoryName"));
                row.put("userCategoryRemark", category.get("categoryRemark"));
                for (String field : new String[]{"flagFallPrice", "freeMileage", "exceedKilometreCost", "carryTon", "lwh", "carryCubicMeter", "picUrl"}) {
                    row.put(field, category.get(field));
                }
                row.put("subsectionPricesList", new JSONArray());
                categories.add(row);
            }
            standard.put("poolingCarTableRows", new JSONArray());
        } else {
            JSONObject rule = data.getJSONObject(module == 2 ? "poolingPrice" : "expressPrice");
            standard.put("flagFallPrice", rule.get("flagFallPrice"));
            standard.put("freeMileage", rule.get("freeMileage"));
            standard.put("exceedKilometrePrice", rule.get("perKm"));
            standard.put("exceedWeightPrice", rule.get("perKg"));
            standard.put("poolingCarFreeWeight", rule.get("freeWeight"));
            standard.put("poolingCarFreeVolume", rule.get("freeVolume"));
            standard.put("priceDetails", "起步价" + rule.get("flagFallPrice") + "元，含" + rule.get("freeMileage") + "公里、"
                    + rule.get("freeWeight") + "公斤、" + rule.get("freeVolume") + "方；超出部分每公里" + rule.get("perKm") + "元、每公斤"
                    + rule.get("perKg") + "元、每方" + rule.get("perCubicMeter") + "元。");
            JSONArray rows = rule.getJSONArray("poolingCarTableRows");
            standard.put("poolingCarTableRows", rows == null ? new JSONArray() : rows);
        }
        standard.put("bizUserCarCategorys", categories);
        return standard;
    }

    static JSONObject find(List<Object> records, String field, Object value) {
        for (Object record : records) {
            if (String.valueOf(value).equals(((JSONObject) record).getString(field))) {
                return (JSONObject) record;
            }
        }
        return null;
    }

    private static JSONObject point(String lat, String lng) {
        JSONObject point = new JSONObject(true);
        point.put("x", Double.parseDouble(lng));
        point.put("y", Double.parseDouble(lat));
        return point;
    }

    /** Distance in km between two points. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
