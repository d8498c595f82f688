package com.calsabex.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Part of the platform server's stand-in (see PlatformServer): what only the drivers' apps tell the
 * platform about an order (a driver accepts it, arrives, loads, moves, delivers, asks for extra fees). Nothing calls these
 * on its own: a caller in the same JVM plays the driver, e.g.
 * {@code DriverPlay.accept(PlatformServer.running().store, orderNo, "9001")}. Each returns false when
 * the order is not in the state that the step needs.
 */
public final class DriverPlay {
    /** The extra fees that a driver may ask for on a paid order, by the names that the order gives them. */
    private static final List<String> EXTRA_FEES = Arrays.asList("waitCost", "addtionHighwayToll2", "addtionRoadToll2",
            "addtionParkingToll2", "addtionCarryToll2", "addtionOtherToll2");

    private DriverPlay() {
    }

    /** A driver of the "drivers" data takes the waiting order (status 1). */
    public static boolean accept(Store store, String orderNo, String driverId) {
        synchronized (store) {
            JSONObject order = store.orders.get(orderNo);
            JSONObject driver = OrderApi.find(store.data.getJSONArray("drivers"), "driverId", driverId);
            if (order == null || driver == null || order.getIntValue("status") != 0) {
                return false;
            }
            order.put("driverId", driverId);
            order.put("driverChineseName", driver.getString("driverChineseName"));
            order.put("driverTel", driver.getString("driverTel"));
            order.put("driverLicense", driver.getString("driverLicense"));
            order.put("driverPicUrl", driver.getString("driverPicUrl"));
            order.put("driverScore", driver.getDoubleValue("driverScore"));
            order.put("service4UTime", driver.getIntValue("service4UTime"));
            order.put("receiptOrderVehicleType", driver.getString("driverVehicleType"));
            order.put("imDriverUserName", driver.getString("driverTel"));
            order.put("acceptTime", Store.now());
            OrderApi.status(order, 1, "司机已接单");
            moved(store, order, driver.getDoubleValue("lat"), driver.getDoubleValue("lng"));
            OrderApi.event(order, "司机已接单", driver.getString("driverChineseName") + "（" + driver.getString("driverLicense") + "）已接单");
            tell(store, order, "司机已接单", driver.getString("driverChineseName") + "已接单，正在赶往发货地");
            return true;
        }
    }

    /** The driver is at the sender's address (status 2). */
    public static boolean arrive(Store store, String orderNo) {
        synchronized (store) {
            JSONObject order = store.orders.get(orderNo);
            if (order == null || order.getIntValue("status") != 1) {
                return false;
            }
            moved(store, order, order.getDoubleValue("fromAddrLat"), order.getDoubleValue("fromAddrLng"));
            OrderApi.status(order, 2, "司机已到达");
            OrderApi.event(order, "司机已到达", "司机已到达发货地");
            return true;
        }
    }

    /** The goods are loaded and on their way (status 6), with the driver's photos of them (oss paths, served as placeholders). */
    public static boolean load(Store store, String orderNo, String... photos) {
        synchronized (store) {
            JSONObject order = store.orders.get(orderNo);
            if (order == null || order.getIntValue("status") != 2) {
                return false;
            }
            order.put("loadingPicUrls", String.join(",", photos));
            OrderApi.status(order, 6, "运输中");
            OrderApi.event(order, "已装货", "货物已装车，正在运往收货地");
            return true;
        }
    }

    /** The driver's position, added to the order's trace. */
    public static boolean move(Store store, String orderNo, double lat, double lng) {
        synchronized (store) {
            JSONObject order = store.orders.get(orderNo);
            if (order == null || order.getString("driverId") == null) {
                return false;
            }
            moved(store, order, lat, lng);
            return true;
        }
    }

    /**
     * The goods are at the last address: the user is asked to confirm the receipt (status 12), or first to pay an
     * order that is paid on receipt (status 5), which its payment then moves on to 12; with the driver's photos of
     * the receipt (oss paths, served as placeholders).
     */
    public static boolean deliver(Store store, String orderNo, String... receiptPhotos) {
        synchronized (store) {
            JSONObject order = store.orders.get(orderNo);
            if (order == null || order.getIntValue("status") != 6) {
                return false;
            }
            JSONArray stops = order.getJSONArray("orderAddrVos");
            JSONObject dest = stops.getJSONObject(stops.size() - 1);
            moved(store, order, dest.getDoubleValue("lat"), dest.getDoubleValue("lng"));
            order.put("receiptPicUrls", String.join(",", receiptPhotos));
            boolean toPay = order.getIntValue("prePay") == 0 && order.getIntValue("payStatus") != 1;
            OrderApi.status(order, toPay ? 5 : 12, toPay ? "待支付" : "待签收");
            String ask = toPay ? "请支付运费" : "请确认收货";
            OrderApi.event(order, "已送达", "货物已送达，" + ask);
            tell(store, order, "货物已送达", "您的订单" + orderNo + "的货物已送达，" + ask);
            return true;
        }
    }

    /**
     * The driver asks for extra fees (of EXTRA_FEES, by name) on a delivered order that was to be paid before
     * (status 12, prePay 1): their sum is due as the order's second payment (status 13), which moves it back to 12.
     */
    public static boolean extraFees(Store store, String orderNo, Map<String, Double> fees) {
        synchronized (store) {
            JSONObject order = store.orders.get(orderNo);
            if (order == null || order.getIntValue("status") != 12 || order.getIntValue("prePay") != 1
                    || fees.isEmpty() || !EXTRA_FEES.containsAll(fees.keySet())) {
                return false;
            }
            double sum = 0;
            for (Map.Entry<String, Double> fee : fees.entrySet()) {
                order.put(fee.getKey(), fee.getValue());
                sum += fee.getValue();
            }
            sum = WalletApi.round(sum);
            order.put("otherCost2", sum);
            order.put("secondPayStatus", 0);
            OrderApi.status(order, 13, "待支付额外费用");
            OrderApi.event(order, "额外费用", "司机申请额外费用" + sum + "元，请支付");
            tell(store, order, "额外费用", "您的订单" + orderNo + "有额外费用" + sum + "元待支付");
            return true;
        }
    }

    /** The driver is at the point: on the order (its position and trace) and among the drivers around. */
    private static void moved(Store store, JSONObject order, double lat, double lng) {
        JSONObject driver = OrderApi.find(store.data.getJSONArray("drivers"), "driverId", order.getString("driverId"));
        driver.put("lat", lat);
        driver.put("lng", lng);
        order.put("driverPosLat", String.valueOf(lat));
        order.put("driverPosLng", String.valueOf(lng));
        JSONObject point = new JSONObject(true);
        point.put("x", lng);
        point.put("y", lat);
        order.getJSONArray("driverTraces").add(point);
    }

    private static void tell(Store store, JSONObject order, String title, String content) {
        Store.User user = store.byId(order.getIntValue("userId"));
        if (user != null) {
            store.message(user, "121", title, content, order.getString("orderNo"));
        }
    }
}
