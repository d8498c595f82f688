package com.calsabex.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Part of the platform server's stand-in (see PlatformServer): the endpoints of messages, notices, activities, profile, drivers, feedback, invite, earnings, points, uploads and web pages.
 */
final class CenterApi {

    /** Where every host of the app points: links that the app opens as they are name it. */
    private static final String HOST = System.getProperty("calsabex.host", "http://127.0.0.1:18080/");

    private CenterApi() {
    }

    static void register(PlatformServer server) {
        Store store = server.store;
        messages(server, store);
        profile(server, store);
        drivers(server, store);
        points(server, store);
        invite(server, store);
        pages(server, store);
    }

    // ---- H. messages and activities ----

    private static void messages(PlatformServer server, Store store) {
        server.on("user/appMessage/list", r -> PlatformServer.ok(PlatformServer.page(newestFirst(Store.of(store.messages, r.requireUser())), r, 12)));
        server.on("user/appMessage/batchOp", r -> {
            Store.User user = r.requireUser();
            List<String> ids = java.util.Arrays.asList(r.param("ids", "").split(","));
            int opType = r.intParam("opType", 1);
            for (Iterator<JSONObject> it = store.messages.iterator(); it.hasNext(); ) {
                JSONObject message = it.next();
                if (message.getIntValue("userId") == user.id && ids.contains(message.getString("id"))) {
                    if (opType == 2) {
                        it.remove();
                    } else {
                        message.put("newMessage", 0);
                    }
                }
            }
            return PlatformServer.ok(opType == 2 ? "删除成功" : "已读", null);
        });
        server.on("user/appMessage/item/detail", r -> {
            JSONObject message = own(Store.of(store.messages, r.requireUser()), "id", r.param("id"));
            if (message == null) {
                return PlatformServer.fail("消息不存在");
            }
            message.put("newMessage", 0);
            return PlatformServer.ok((Object) ("<h3>" + esc(message.getString("title")) + "</h3><p>" + esc(message.getString("content"))
                    + "</p><p style=\"color:#999\">" + esc(message.getString("createTime")) + "</p>"));
        });
        // the legacy message centre reads the same messages as LogisticsBean rows
        server.on("user/message/user", r -> PlatformServer.ok(PlatformServer.page(newestFirst(Store.of(store.messages, r.requireUser())), r, 12)));
        server.on("user/activity/listActivities", r -> {
            r.requireUser();
            String city = r.param("city", "");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject activity : store.data.getJSONArray("activities").toJavaList(JSONObject.class)) {
                String where = activity.getString("city");
                if (where == null || where.isEmpty() || where.equals(city)) {
                    rows.add(activity);
                }
            }
            return PlatformServer.ok(PlatformServer.page(rows, r, 12));
        });
        server.on("user/activity/info/", r -> {
            JSONObject activity = own(store.data.getJSONArray("activities").toJavaList(JSONObject.class), "id", r.tail());
            return activity == null ? PlatformServer.fail("活动不存在") : PlatformServer.ok(activity);
        });
    }

    // ---- I. profile, uploads, feedback, push, crash ----

    private static void profile(PlatformServer server, Store store) {
        server.on("user/file/singlefileUpload", r -> {
            Store.User user = r.requireUser();
            byte[] file = first(r, "file");
            if (file == null) {
                return PlatformServer.fail("请选择图片");
            }
            user.picUrl = "user/avatar/" + user.id + "-" + store.nextId() + ".jpg";
            store.files.put(user.picUrl, file);
            return PlatformServer.ok("上传成功", user.picUrl);
        });
        // the legacy personal-data screen: the picture as upload_file, the answer a UserBean
        server.on("app/user/upload.do", r -> {
            Store.User user = r.requireUser();
            byte[] file = first(r, "upload_file");
            if (file == null) {
                return PlatformServer.fail("请选择图片");
            }
            user.picUrl = "user/avatar/" + user.id + "-" + store.nextId() + ".jpg";
            store.files.put(user.picUrl, file);
            return PlatformServer.ok("上传成功", AccountApi.userBean(store, user));
        });
        server.on("user/qa/add", r -> {
            Store.User user = r.requireUser();
            String content = r.param("content", "").trim();
            if (content.isEmpty()) {
                return PlatformServer.fail("请填写反馈内容");
            }
            JSONObject feedback = new JSONObject(true);
            feedback.put("id", store.nextId());
            feedback.put("qaType", r.intParam("qaType", 0));
            feedback.put("content", content);
            feedback.put("createTime", Store.now());
            user.records("feedback").add(feedback);
            return PlatformServer.ok("提交成功", null);
        });
        // the crash log is taken and kept nowhere: the platform only collects it
        server.on("user/androidCrashUpload/upload", r -> PlatformServer.ok(null));
        // asks for the push alias to be set again; the alias lives with the push service
        server.on("jpush/aliases", r -> PlatformServer.ok(null));
    }

    // ---- I. favourite drivers, blacklist, recommended drivers, a driver's page ----

    private static void drivers(PlatformServer server, Store store) {
        server.on("user/driver/user-attention", r -> {
            Store.User user = r.requireUser();
            String keyword = r.param("keyword", "");
            List<JSONObject> rows = new ArrayList<>();
            for (Object id : user.records("attention")) {
                JSONObject driver = driver(store, String.valueOf(id));
                if (driver != null && (keyword.isEmpty() || (driver.getString("driverChineseName") + driver.getString("driverTel")
                        + driver.getString("driverLicense")).contains(keyword))) {
                    JSONObject row = copy(driver, "driverId", "driverTel", "driverChineseName", "driverLicense", "driverVehicleType",
                            "driverPicUrl", "driverScore");
                    row.put("driverState", driverState(store, driver));
                    row.put("service4UTime", served(store, user, driver));
                    rows.add(row);
                }
            }
            return PlatformServer.list(PlatformServer.page(rows, r, 12));
        });
        server.on("user/driver/attention", r -> {
            Store.User user = r.requireUser();
            JSONObject driver = driver(store, r.param("driverUserName", r.param("driverId")));
            if (driver == null) {
                return PlatformServer.fail("该司机不存在");
            }
            JSONArray attention = user.records("attention");
            String id = driver.getString("driverId");
            // the legacy driver page sends no opType: it toggles
            int opType = r.intParam("opType", attention.contains(id) ? 2 : 1);
            if (opType == 1) {
                if (attention.contains(id)) {
                    return PlatformServer.fail("您已关注该司机");
                }
                user.records("blacklist").remove(id);
                attention.add(id);
                return PlatformServer.ok("关注成功", null);
            }
            attention.remove(id);
            return PlatformServer.ok("已取消关注", null);
        });
        server.on("user/driver/shielding", r -> {
            Store.User user = r.requireUser();
            JSONObject driver = driver(store, r.param("driverUserName", r.param("driverId")));
            if (driver == null) {
                return PlatformServer.fail("该司机不存在");
            }
            JSONArray blacklist = user.records("blacklist");
            String id = driver.getString("driverId");
            if (r.intParam("opType", 1) == 1) {
                if (blacklist.contains(id)) {
                    return PlatformServer.fail("该司机已在黑名单中");
                }
                user.records("attention").remove(id);
                blacklist.add(id);
                return PlatformServer.ok("已加入黑名单", null);
            }
            blacklist.remove(id);
            return PlatformServer.ok("已移出黑名单", null);
        });
        server.on("user/driver/blacklist", r -> {
            Store.User user = r.requireUser();
            List<JSONObject> rows = new ArrayList<>();
            for (Object id : user.records("blacklist")) {
                JSONObject driver = driver(store, String.valueOf(id));
                if (driver != null) {
                    rows.add(blackListBean(driver));
                }
            }
            return PlatformServer.ok(PlatformServer.page(rows, r, 12));
        });
        // the platform's drivers that the user neither follows nor has blacklisted
        server.on("user/driver/recommend", r -> {
            Store.User user = r.requireUser();
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject driver : store.data.getJSONArray("drivers").toJavaList(JSONObject.class)) {
                String id = driver.getString("driverId");
                if (!user.records("attention").contains(id) && !user.records("blacklist").contains(id)) {
                    rows.add(blackListBean(driver));
                }
            }
            return PlatformServer.ok(rows);
        });
        server.on("user/driver/homePage", r -> {
            Store.User user = r.requireUser();
            JSONObject driver = driver(store, r.param("driverId"));
            if (driver == null) {
                return PlatformServer.fail("该司机不存在");
            }
            JSONObject info = copy(driver, "driverTel", "driverPicUrl", "driverChineseName", "driverScore", "driverLicense",
                    "driverVehicleType", "lwh", "creditScore");
            info.put("id", driver.getIntValue("driverId"));
            int finished = 0;
            for (JSONObject order : store.orders.values()) {
                if (driver.getString("driverTel").equals(order.getString("driverTel")) && order.getIntValue("status") == 8) {
                    finished++;
                }
            }
            int followers = 0;
            for (Store.User other : store.users.values()) {
                if (other.records("attention").contains(driver.getString("driverId"))) {
                    followers++;
                }
            }
            info.put("finishOrderAmount", finished);
            info.put("driverBeAttentionAmount", followers);
            info.put("service4UTime", served(store, user, driver));
            info.put("driverState", driverState(store, driver));
            info.put("userAlreadyAttetioned", user.records("attention").contains(driver.getString("driverId")));
            info.put("userAlreadyShielding", user.records("blacklist").contains(driver.getString("driverId")));
            info.put("impressionNamesAndCount", new JSONArray());
            info.put("userComments", new JSONArray());
            return PlatformServer.ok(info);
        });
    }

    /** A driver of the reference data by id or by phone. */
    private static JSONObject driver(Store store, String idOrTel) {
        for (JSONObject driver : store.data.getJSONArray("drivers").toJavaList(JSONObject.class)) {
            if (driver.getString("driverId").equals(idOrTel) || driver.getString("driverTel").equals(idOrTel)) {
                return driver;
            }
        }
        return null;
    }

    /** 1 offline, 2 busy, 3 free: as the driver's app last told (a field set in the same JVM), busy on an order under way. */
    private static int driverState(Store store, JSONObject driver) {
        for (JSONObject order : store.orders.values()) {
            int status = order.getIntValue("status");
            if (driver.getString("driverTel").equals(order.getString("driverTel")) && status >= 1 && status <= 7) {
                return 2;
            }
        }
        return driver.getIntValue("driverState") == 0 ? 1 : driver.getIntValue("driverState");
    }

    /** How many of the user's orders the driver has carried. */
    private static int served(Store store, Store.User user, JSONObject driver) {
        int count = 0;
        for (JSONObject order : store.orders.values()) {
            if (order.getIntValue("userId") == user.id && driver.getString("driverTel").equals(order.getString("driverTel"))) {
                count++;
            }
        }
        return count;
    }

    private static JSONObject blackListBean(JSONObject driver) {
        JSONObject row = copy(driver, "driverId", "driverPicUrl", "driverVehicleType");
        row.put("chineseName", driver.getString("driverChineseName"));
        return row;
    }

    // ---- J. points ----

    private static void points(PlatformServer server, Store store) {
        JSONObject rules = store.data.getJSONObject("points");
        server.on("user/integration/info", r -> {
            Store.User user = r.requireUser();
            JSONObject integration = new JSONObject(true);
            int total = 0;
            for (Object row : user.records("points")) {
                total += Math.max(0, ((JSONObject) row).getIntValue("value"));
            }
            integration.put("account", user.tel);
            integration.put("avaliableIntegration", user.points);
            integration.put("totalIntegration", total);
            return PlatformServer.ok(integration);
        });
        server.on("user/integration/todaySignIn/Info", r -> {
            Store.User user = r.requireUser();
            JSONArray days = user.records("signIns");
            JSONObject info = new JSONObject(true);
            info.put("todaySignIn", days.contains(day(0)));
            info.put("todayScore", rules.getIntValue("signIn"));
            int streak = 0;
            for (int back = days.contains(day(0)) ? 0 : 1; days.contains(day(-back)); back++) {
                streak++;
            }
            info.put("daysSignIn", streak);
            return PlatformServer.ok(info);
        });
        server.on("user/integration/everydaySignIn", r -> {
            Store.User user = r.requireUser();
            JSONArray days = user.records("signIns");
            if (days.contains(day(0))) {
                return PlatformServer.fail("今日已签到");
            }
            days.add(day(0));
            addPoints(user, rules.getString("signInName"), rules.getIntValue("signIn"));
            return PlatformServer.ok("签到成功", null);
        });
        server.on("user/integration/detail", r -> {
            Store.User user = r.requireUser();
            List<JSONObject> rows = newestFirst(user.records("points").toJavaList(JSONObject.class));
            int month = 0;
            for (JSONObject row : rows) {
                if (row.getString("createTime").startsWith(day(0).substring(0, 7))) {
                    month += row.getIntValue("value");
                }
            }
            JSONObject info = new JSONObject(true);
            info.put("curMonthSum", month);
            info.put("detail", PlatformServer.page(rows, r, 12));
            return PlatformServer.ok(info);
        });
        server.on("user/integration/rules", r -> PlatformServer.ok(rules.getJSONArray("rules")));
        server.on("user/integrationProduct/prepareIndex", r -> PlatformServer.ok(shop(store, r.requireUser(), rules)));
        server.on("user/integrationProduct/changeIntegrationProduct", r -> {
            Store.User user = r.requireUser();
            JSONObject product = own(rules.getJSONArray("products").toJavaList(JSONObject.class), "id", r.param("productId"));
            if (product == null) {
                return PlatformServer.fail("商品不存在");
            }
            if (exchanged(store, product) >= product.getIntValue("totalNumber")) {
                return PlatformServer.fail("商品已兑完");
            }
            if (user.points < product.getIntValue("integration")) {
                return PlatformServer.fail("积分不足");
            }
            addPoints(user, "兑换" + product.getString("name"), -product.getIntValue("integration"));
            JSONObject record = new JSONObject(true);
            record.put("id", store.nextId());
            record.put("productId", product.getIntValue("id"));
            record.put("couponName", product.getString("name"));
            record.put("listImage", product.getString("image"));
            record.put("createTime", Store.now());
            record.put("value", product.getIntValue("integration"));
            user.records("exchanges").add(record);
            return PlatformServer.ok("兑换成功", shop(store, user, rules));
        });
        server.on("user/integrationProduct/listIntegrationProductRecord", r ->
                PlatformServer.ok(PlatformServer.page(newestFirst(r.requireUser().records("exchanges").toJavaList(JSONObject.class)), r, 12)));
    }

    static void addPoints(Store.User user, String name, int value) {
        user.points += value;
        JSONObject row = new JSONObject(true);
        row.put("account", user.tel);
        row.put("integrationRuleName", name);
        row.put("value", value);
        row.put("createTime", Store.now());
        user.records("points").add(row);
    }

    private static JSONObject shop(Store store, Store.User user, JSONObject rules) {
        JSONArray products = new JSONArray();
        for (JSONObject product : rules.getJSONArray("products").toJavaList(JSONObject.class)) {
            JSONObject row = (JSONObject) product.clone();
            row.put("usedNumber", exchanged(store, product));
            products.add(row);
        }
        JSONObject shop = new JSONObject(true);
        shop.put("avaliableScore", user.points);
        shop.put("scoreBackground", rules.getString("background"));
        shop.put("integrationProducts", products);
        return shop;
    }

    private static int exchanged(Store store, JSONObject product) {
        int count = 0;
        for (Store.User user : store.users.values()) {
            for (Object record : user.records("exchanges")) {
                if (((JSONObject) record).getIntValue("productId") == product.getIntValue("id")) {
                    count++;
                }
            }
        }
        return count;
    }

    // ---- J. invitations, team and commissions ----
    // Who invited whom ("invitedBy": the inviter's phone, "invitedTime") and the commissions
    // (records "commissions": commission, driver, imgUrl, time, level) come from the invitees'
    // registrations and the drivers' orders, which the app never sends: a caller in the same JVM
    // sets them in Store.User.data.

    private static void invite(PlatformServer server, Store store) {
        JSONObject rules = store.data.getJSONObject("invitation");
        server.on("user/invitation/description", r -> PlatformServer.ok((Object) code(r.requireUser())));
        server.on("user/invitation/info", r -> {
            Store.User user = r.requireUser();
            JSONObject info = new JSONObject(true);
            info.put("invitationNum", code(user));
            info.put("invitationPrize", rules.getDoubleValue("prize"));
            info.put("invitationUrl", HOST + "html/invitationNew/index.html?type=" + r.param("invitationType", "1") + "&mobile=" + user.tel);
            info.put("invitationUrlImg", Base64.getEncoder().encodeToString(PlatformServer.placeholder("invite/" + code(user)).body));
            // shown as it is, not from the oss host
            info.put("prizeUrl", HOST + "invite/prize.png");
            info.put("todayCommission", money(sum(commissions(user, day(0), 0))));
            info.put("totalCommission", money(sum(commissions(user, "", 0))));
            List<JSONObject> ranking = new ArrayList<>();
            for (Store.User other : store.users.values()) {
                int invited = team(store, other, 1).size();
                if (invited > 0) {
                    JSONObject row = new JSONObject(true);
                    row.put("user", other.nick);
                    row.put("invitationNum", String.valueOf(invited));
                    row.put("totalCommission", money(sum(commissions(other, "", 0))));
                    ranking.add(row);
                }
            }
            Collections.sort(ranking, (a, b) -> b.getIntValue("invitationNum") - a.getIntValue("invitationNum"));
            for (int i = 0; i < ranking.size(); i++) {
                ranking.get(i).put("rank", String.valueOf(i + 1));
            }
            info.put("ranking", ranking);
            return PlatformServer.ok(info);
        });
        // invitationStatus 0 invited (no order yet), 1 signed (ordered), 2 other (closed accounts)
        server.on("user/invitation/invicationList", r -> {
            Store.User user = r.requireUser();
            int wanted = r.intParam("invitationStatus", 0);
            List<JSONObject> rows = new ArrayList<>();
            for (Store.User member : team(store, user, 1)) {
                int status = member.status == 3 ? 2 : Store.of(new ArrayList<>(store.orders.values()), member).isEmpty() ? 0 : 1;
                if (status == wanted) {
                    JSONObject row = new JSONObject(true);
                    row.put("username", member.nick);
                    row.put("userType", "用户");
                    row.put("showTime", member.data.getString("invitedTime"));
                    row.put("remark", member.tel);
                    rows.add(row);
                }
            }
            return PlatformServer.ok(PlatformServer.page(rows, r, 12));
        });
        server.on("user/distribution/profitDetail", r -> {
            Store.User user = r.requireUser();
            String date = r.param("time", day(0));
            List<JSONObject> rows = commissions(user, date, 0);
            JSONArray page = PlatformServer.page(rows, r, 12);
            JSONObject vo = new JSONObject(true);
            vo.put("commissionTotal", money(sum(rows)));
            vo.put("todayProfit", money(sum(commissions(user, day(0), 0))));
            vo.put("dateStr", date);
            vo.put("date", date);
            vo.put("more", r.intParam("pageNum", 1) * r.intParam("pageSize", 12) < rows.size());
            vo.put("commissionDetail", page);
            return PlatformServer.ok(vo);
        });
        server.on("driver_guild/memberAccountRecord/getHomeInfo", r -> {
            Store.User user = member(store, r);
            if (user == null) {
                return PlatformServer.datumFail(404, "用户不存在");
            }
            List<Store.User> team = team(store, user, 0);
            int today = 0;
            for (Store.User member : team) {
                if (String.valueOf(member.data.getString("invitedTime")).startsWith(day(0))) {
                    today++;
                }
            }
            JSONObject home = new JSONObject(true);
            home.put("todayProfit", money(sum(commissions(user, day(0), 0))));
            home.put("todayOrderTotal", commissions(user, day(0), 0).size());
            home.put("todayNewPerson", today);
            home.put("teamPersonTotal", team.size());
            home.put("doneTeam", team(store, user, 1).size() >= rules.getIntValue("doneTeamSize"));
            home.put("doneTeamStr", rules.getString("doneTeamStr"));
            home.put("profitRecord", !commissions(user, "", 0).isEmpty());
            return PlatformServer.datum(Collections.singletonList(home));
        });
        server.on("driver_guild/memberAccountRecord/earningRecord", r -> {
            Store.User user = member(store, r);
            if (user == null) {
                return PlatformServer.datumFail(404, "用户不存在");
            }
            String month = r.param("specifiedDate", "");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject commission : commissions(user, month.length() >= 7 ? month.substring(0, 7) : "", r.intParam("level", 0))) {
                String time = commission.getString("time");
                List<JSONObject> ofMonth = commissions(user, time.substring(0, 7), 0);
                JSONObject row = copy(commission, "commission", "driver", "imgUrl", "time");
                row.put("year", Integer.parseInt(time.substring(0, 4)));
                row.put("month", Integer.parseInt(time.substring(5, 7)));
                row.put("dateStr", time.substring(0, 4) + "年" + time.substring(5, 7) + "月");
                row.put("monthEarning", money(sum(ofMonth)));
                row.put("commissionTotal", money(sum(commissions(user, "", 0))));
                rows.add(row);
            }
            return PlatformServer.datum(PlatformServer.page(rows, r, 12));
        });
        server.on("driver_guild/memberAccountRecord/teamPersonTotal", r -> {
            Store.User user = member(store, r);
            if (user == null) {
                return PlatformServer.datumFail(404, "用户不存在");
            }
            JSONObject total = new JSONObject(true);
            for (int level = 1; level <= 3; level++) {
                total.put("level" + level, team(store, user, level).size());
            }
            return PlatformServer.datum(Collections.singletonList(total));
        });
        server.on("driver_guild/memberAccountRecord/teamInfoByLevel", r -> {
            Store.User user = member(store, r);
            if (user == null) {
                return PlatformServer.datumFail(404, "用户不存在");
            }
            int level = r.intParam("level", 1);
            List<JSONObject> rows = new ArrayList<>();
            for (Store.User member : team(store, user, level)) {
                double earned = 0;
                for (JSONObject commission : commissions(user, "", level)) {
                    if (member.tel.equals(commission.getString("tel"))) {
                        earned += commission.getDoubleValue("commission");
                    }
                }
                JSONObject row = new JSONObject(true);
                row.put("userId", member.id);
                row.put("userStr", member.nick);
                row.put("tel", member.tel);
                row.put("imgUrl", member.picUrl);
                row.put("level", level);
                row.put("userType", 1);
                row.put("createTime", member.data.getString("invitedTime"));
                row.put("lastLoginTime", member.data.getString("invitedTime"));
                row.put("remindStr", "为您带来收益<font color='#FF6600'>" + money(earned) + "</font>元");
                rows.add(row);
            }
            return PlatformServer.datum(PlatformServer.page(rows, r, 12));
        });
    }

    /** The user's own invitation code. */
    static String code(Store.User user) {
        return "CX" + (100000 + user.id);
    }

    /** The manager host's user: the token's, else the one of the phone sent. */
    private static Store.User member(Store store, Request r) {
        return r.user != null ? r.user : store.byTel(r.param("mobile"));
    }

    /** The users invited by the user at one level (1 directly, 2 by those, 3), or at all three levels for 0. */
    private static List<Store.User> team(Store store, Store.User user, int level) {
        List<Store.User> team = new ArrayList<>();
        for (int depth = 1; depth <= 3; depth++) {
            if (level == 0 || level == depth) {
                team.addAll(invited(store, user, depth));
            }
        }
        return team;
    }

    private static List<Store.User> invited(Store store, Store.User user, int depth) {
        List<Store.User> found = new ArrayList<>();
        for (Store.User other : store.users.values()) {
            if (user.tel.equals(other.data.getString("invitedBy"))) {
                if (depth == 1) {
                    found.add(other);
                } else {
                    found.addAll(invited(store, other, depth - 1));
                }
            }
        }
        return found;
    }

    /** The user's commissions, newest first, whose time starts with the prefix, of one level (0 all). */
    static List<JSONObject> commissions(Store.User user, String prefix, int level) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject commission : newestFirst(user.records("commissions").toJavaList(JSONObject.class))) {
            if (commission.getString("time").startsWith(prefix) && (level == 0 || commission.getIntValue("level") == level)) {
                rows.add(commission);
            }
        }
        return rows;
    }

    static double sum(List<JSONObject> commissions) {
        double sum = 0;
        for (JSONObject commission : commissions) {
            sum += commission.getDoubleValue("commission");
        }
        return sum;
    }

    private static String money(double amount) {
        return String.format(Locale.ROOT, "%.2f", amount);
    }

    // ---- 7. the web pages of the h5 host ----

    private static void pages(PlatformServer server, Store store) {
        JSONObject pages = store.data.getJSONObject("pages");
        for (String path : pages.keySet()) {
            server.on(path, r -> {
                JSONObject page = pages.getJSONObject(path);
                Store.User user = r.user != null ? r.user : store.byToken(r.param("token"));
                user = user != null ? user : store.byTel(r.param("mobile"));
                StringBuilder body = new StringBuilder();
                for (Object line : page.getJSONArray("lines")) {
                    body.append("<p>").append(esc(String.valueOf(line))).append("</p>");
                }
                if (path.startsWith("html/invitationNew/") && user != null) {
                    String link = HOST + "html/propagate/index.html?code=" + code(user);
                    body.append("<p>我的邀请码：<b id=\"code\">").append(code(user)).append("</b></p>")
                            .append("<button onclick=\"window.share.share('").append(link).append("','',1)\">立即邀请</button>");
                } else if (path.startsWith("html/propagate/") && r.param("code") != null) {
                    body.append("<p>邀请码：<b>").append(esc(r.param("code"))).append("</b></p>");
                } else if (path.startsWith("html/integral/")) {
                    body.append("<p>每日签到可得").append(store.data.getJSONObject("points").getIntValue("signIn")).append("积分</p>");
                    for (Object rule : store.data.getJSONObject("points").getJSONArray("rules")) {
                        body.append("<p>").append(esc(String.valueOf(rule))).append("</p>");
                    }
                } else if (path.startsWith("html/pointsMall/") && user != null) {
                    body.append("<p>可用积分：<b>").append(user.points).append("</b></p><ul>");
                    for (JSONObject product : shop(store, user, store.data.getJSONObject("points")).getJSONArray("integrationProducts").toJavaList(JSONObject.class)) {
                        body.append("<li>").append(esc(product.getString("name"))).append("：").append(product.getIntValue("integration"))
                                .append("积分，剩余").append(product.getIntValue("totalNumber") - product.getIntValue("usedNumber")).append("</li>");
                    }
                    body.append("</ul>");
                }
                String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(page.getString("title")) + "</title></head><body><h2>"
                        + esc(page.getString("title")) + "</h2>" + body + "</body></html>";
                return new PlatformServer.Reply(200, "text/html;charset=utf-8", html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            });
        }
    }

    // ---- shared helpers ----

    private static List<JSONObject> newestFirst(List<JSONObject> rows) {
        List<JSONObject> sorted = new ArrayList<>(rows);
        Collections.reverse(sorted);
        return sorted;
    }

    private static JSONObject own(List<JSONObject> rows, String key, String value) {
        for (JSONObject row : rows) {
            if (String.valueOf(row.get(key)).equals(value)) {
                return row;
            }
        }
        return null;
    }

    private static JSONObject copy(JSONObject from, String... keys) {
        JSONObject to = new JSONObject(true);
        for (String key : keys) {
            to.put(key, from.get(key));
        }
        return to;
    }

    private static byte[] first(Request r, String part) {
        List<byte[]> files = r.files.get(part);
        return files == null || files.isEmpty() ? null : files.get(0);
    }

    /** yyyy-MM-dd of today plus the given days. */
    private static String day(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    private static String esc(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
