package com.calsabex.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Part of the platform server's stand-in (see PlatformServer): the endpoints of the start, account, login, passwords, phone, blocked account, home screen and price quote.
 */
final class AccountApi {

    /** Unused login codes asked for in a row, after which a picture captcha comes first. */
    private static final int SMS_BEFORE_CAPTCHA = 5;
    /** Order statuses that are over: finished, cancelled, closed, evaluated. */
    private static final List<Integer> CLOSED = Arrays.asList(8, 9, 10, 11);

    private AccountApi() {
    }

    static void register(PlatformServer server) {
        final Store store = server.store;
        final JSONObject data = store.data;
        // the picture captchas by imei and phone: the text shown, the wrong answers to it, the text last passed
        final Map<String, String> captchas = new HashMap<>();
        final Map<String, Integer> captchaMisses = new HashMap<>();
        final Map<String, String> captchasPassed = new HashMap<>();
        final int[] unusedLoginCodes = {0};
        final SecureRandom random = new SecureRandom();

        // A. start and ads
        server.on("user/appStartupPage/list", r -> {
            JSONArray pages = new JSONArray();
            for (Object row : data.getJSONArray("startPages")) {
                JSONObject page = (JSONObject) ((JSONObject) row).clone();
                page.put("hrefUrl", host() + page.getString("hrefUrl"));
                pages.add(page);
            }
            return PlatformServer.ok(pages);
        });
        server.on("user/app/version", r -> {
            JSONObject version = (JSONObject) data.getJSONObject("appVersion").clone();
            version.put("fileUrl", host() + version.getString("fileUrl"));
            return PlatformServer.ok(version);
        });

        // B. account: picture captcha, SMS and password login
        server.on("common/captcha/state", r -> {
            JSONObject state = new JSONObject();
            state.put("captchaState", unusedLoginCodes[0] >= SMS_BEFORE_CAPTCHA ? 1 : 0);
            return PlatformServer.datum(Collections.singletonList(state));
        });
        server.on("common/captcha", r -> {
            String key = r.param("imei", "") + ":" + r.param("phoneNo", "");
            if ("GET".equals(r.method)) {
                String text = captchas.get(key);
                if (text == null) {
                    text = String.format("%04d", random.nextInt(10000));
                    captchas.put(key, text);
                    captchaMisses.put(key, 0);
                }
                return captchaImage(text);
            }
            String text = captchas.get(key);
            if (text != null && text.equals(r.param("captchaStr"))) {
                captchas.remove(key);
                captchasPassed.put(key, text);
                return PlatformServer.datum(new JSONArray());
            }
            // a third wrong answer uses the picture up: the app then asks for a new one
            int misses = captchaMisses.containsKey(key) ? captchaMisses.get(key) + 1 : 1;
            captchaMisses.put(key, misses);
            if (misses >= 3) {
                captchas.remove(key);
            }
            return PlatformServer.datumFail(400, "图形验证码错误");
        });
        server.on("user/user/existUser", r -> {
            JSONObject exist = new JSONObject();
            exist.put("exist", store.byTel(r.param("telephone")) != null);
            return PlatformServer.ok(exist);
        });
        server.on("user/user/regist/sendMsgLogin", r -> {
            // LoginActivity sends JSON {imei, phoneNo, captchaStr}; the code screen's resend a form telephone
            String tel = r.param("phoneNo", r.param("telephone", ""));
            if (!isPhone(tel)) {
                return PlatformServer.fail("请输入正确的手机号");
            }
            if (r.json != null && unusedLoginCodes[0] >= SMS_BEFORE_CAPTCHA) {
                String passed = captchasPassed.remove(r.param("imei", "") + ":" + tel);
                if (passed == null || !passed.equals(r.param("captchaStr"))) {
                    return PlatformServer.fail("请先输入图形验证码");
                }
            }
            store.sendSms("login", tel);
            unusedLoginCodes[0]++;
            return PlatformServer.ok("验证码已发送", null);
        });
        server.on("user/user/msglogin", r -> {
            String tel = r.param("telephone", "");
            if (!store.checkSms("login", tel, r.param("msgCode"))) {
                return PlatformServer.fail("验证码错误");
            }
            unusedLoginCodes[0] = 0;
            Store.User user = store.byTel(tel);
            if (user == null) {
                user = store.addUser(tel);
                user.city = r.param("city", "");
            }
            store.login(user);
            return PlatformServer.ok("登录成功", userBean(store, user));
        });
        server.on("user/user/login", r -> {
            Store.User user = store.byTel(r.param("username"));
            if (user == null) {
                return PlatformServer.fail("该手机号未注册");
            }
            if (user.loginPwd == null) {
                return PlatformServer.fail("未设置登录密码，请使用验证码登录");
            }
            if (!user.loginPwd.equals(Store.md5(r.param("password", "")))) {
                return PlatformServer.fail("密码错误");
            }
            store.login(user);
            return PlatformServer.ok("登录成功", userBean(store, user));
        });
        server.on("user/user/firstOrderPrizeValidate", r -> PlatformServer.ok(null));
        server.on("user/user/regist/sendMsg", r -> newPhoneSms(store, r, "regist", "验证码已发送"));
        server.on("user/user/regist", r -> {
            String tel = r.param("telephone", "");
            if (store.byTel(tel) != null) {
                return PlatformServer.fail("该手机号已注册");
            }
            if (!store.checkSms("regist", tel, r.param("msgCode"))) {
                return PlatformServer.fail("验证码错误");
            }
            store.addUser(tel).loginPwd = Store.md5(r.param("password", ""));
            return PlatformServer.ok("注册成功", null);
        });

        // B. passwords
        server.on("user/user/update/updatePwdMsg", r -> {
            String tel = r.param("phoneNo", "");
            if (store.byTel(tel) == null) {
                return PlatformServer.fail("该手机号未注册");
            }
            store.sendSms("reset", tel);
            return PlatformServer.ok("验证码已发送", null);
        });
        server.on("user/user/update/updatePwd", r -> {
            String tel = r.param("telephone", "");
            Store.User user = store.byTel(tel);
            if (user == null) {
                return PlatformServer.fail("该手机号未注册");
            }
            if (!store.checkSms("reset", tel, r.param("pwdMsgCode"))) {
                return PlatformServer.fail("验证码错误");
            }
            user.loginPwd = Store.md5(r.param("pwd", ""));
            return PlatformServer.ok("修改成功", null);
        });
        server.on("user/user/updatePwd", r -> {
            Store.User user = r.requireUser();
            String newPwd = r.param("newPwd", "");
            if (newPwd.isEmpty()) {
                return PlatformServer.fail("请输入新密码");
            }
            boolean pay = r.intParam("pwdType", 1) == 2;
            if (r.intParam("updatePwdWay", 2) == 1) {
                if (!store.checkSms("paypwd", user.tel, r.param("msgCode"))) {
                    return PlatformServer.fail("验证码错误");
                }
            } else {
                String old = pay ? user.payPwd : user.loginPwd;
                // a first pay password is set with the placeholder old one that the app sends
                if ((old == null && pay) ? !Store.md5("xxxxxx").equals(r.param("oldPwd")) : !r.param("oldPwd", "").equals(old)) {
                    return PlatformServer.fail("原密码错误");
                }
            }
            if (pay) {
                user.payPwd = newPwd;
            } else {
                user.loginPwd = newPwd;
            }
            return PlatformServer.ok("修改成功", null);
        });
        server.on("user/user/hasPayPwd", r -> PlatformServer.ok(r.requireUser().payPwd != null));
        server.on("user/user/checkPwd", r -> {
            Store.User user = r.requireUser();
            String pwd = r.intParam("pwdType", 2) == 2 ? user.payPwd : user.loginPwd;
            boolean right = pwd != null && pwd.equals(r.param("pwd"));
            return PlatformServer.ok(right ? "密码正确" : "支付密码错误", right);
        });
        server.on("user/user/updatePayPwdMsg", r -> {
            Store.User user = r.requireUser();
            store.sendSms("paypwd", user.tel);
            return PlatformServer.ok("验证码已发送至" + user.tel, null);
        });

        // B. phone and nickname
        server.on("driver_guild/tel/alterTelRemark", r -> {
            JSONObject remark = new JSONObject();
            remark.put("remark", data.getString("telChangeRemark"));
            return PlatformServer.datum(Collections.singletonList(remark));
        });
        server.on("driver_guild/tel/changeTelCheck", r -> {
            JSONObject check = new JSONObject();
            boolean taken = store.byTel(r.param("tel")) != null;
            check.put("exit", taken);
            check.put("msg", taken ? "该手机号已注册" : "");
            return PlatformServer.datum(Collections.singletonList(check));
        });
        server.on("user/user/update/updateTelMsg", r -> newPhoneSms(store, r, "tel", "短信发送成功"));
        server.on("user/user/update", r -> {
            Store.User user = r.requireUser();
            String tel = r.param("tel");
            String nick = r.param("nick");
            // two uses: the nickname screen sends nick, the phone change tel and msgCode
            if (nick == null && tel != null) {
                if (store.byTel(tel) != null) {
                    return PlatformServer.fail("该手机号已注册");
                }
                if (!store.checkSms("tel", tel, r.param("msgCode"))) {
                    return PlatformServer.fail("验证码错误");
                }
                store.users.remove(user.tel);
                user.tel = tel;
                store.users.put(tel, user);
            }
            if (nick != null) {
                if (nick.trim().isEmpty()) {
                    return PlatformServer.fail("昵称不能为空");
                }
                user.nick = nick.trim();
            }
            return PlatformServer.ok("修改成功", null);
        });

        // B. the blocked account: its notice and appeal (blocking and the appeal's decision are the platform's: set on
        // the user's status and data.appeal by a caller in the same JVM)
        server.on("user/user/titleDetail", r -> {
            Store.User user = r.requireUser();
            JSONObject detail = new JSONObject(true);
            detail.put("appealId", 0);
            detail.put("appealStatus", 0);
            detail.put("accountFreezeReason", user.data.getString("accountFreezeReason"));
            detail.put("accountFreezeTimeStr", user.data.getString("accountFreezeTimeStr"));
            JSONObject appeal = user.data.getJSONObject("appeal");
            if (appeal != null) {
                detail.putAll(appeal);
            }
            return PlatformServer.ok(detail);
        });
        server.on("user/biz/accountAppealTypeList", r -> PlatformServer.ok(data.getJSONArray("appealTypes")));
        server.on("user/user/accountAppeal", r -> {
            Store.User user = r.requireUser();
            int type = r.intParam("appealType", 0);
            String content = null;
            for (Object row : data.getJSONArray("appealTypes")) {
                if (((JSONObject) row).getIntValue("appealType") == type) {
                    content = ((JSONObject) row).getString("appealContent");
                }
            }
            if (content == null) {
                return PlatformServer.fail("请选择申诉原因");
            }
            if (type == 4) {
                content = r.param("reason", "").trim();
                if (content.isEmpty()) {
                    return PlatformServer.fail("请填写申诉原因");
                }
            }
            JSONObject appeal = new JSONObject(true);
            appeal.put("appealId", store.nextId());
            appeal.put("appealStatus", 1);
            appeal.put("appealType", type);
            appeal.put("appealContent", content);
            appeal.put("appealOperatorRemark", "");
            user.data.put("appeal", appeal);
            return PlatformServer.ok("申诉已提交", "");
        });

        // C. home screen
        server.on("user/userCenter/info/", r -> PlatformServer.ok(person(store, r.requireUser())));
        server.on("user/appMessage/systemMessage", r -> PlatformServer.ok(data.getJSONObject("systemNotice")));
        server.on("user/notice/listNotice", r -> {
            JSONArray notices = new JSONArray();
            for (Object row : data.getJSONArray("notices")) {
                JSONObject notice = (JSONObject) ((JSONObject) row).clone();
                if (notice.getString("city").equals(r.param("city"))) {
                    notice.put("hrefUrl", host() + notice.getString("hrefUrl"));
                    notices.add(notice);
                }
            }
            return PlatformServer.ok(notices);
        });
        server.on("user/bizOrder/pending", r -> {
            Store.User user = user(r);
            // the first kind of order that waits for the user: to pay, to sign for, to evaluate
            int[][] kinds = {{5, 13}, {12}, {8}};
            String[] labels = {"待支付", "待签收", "待评价"};
            JSONObject pending = new JSONObject(true);
            pending.put("orderType", 0);
            pending.put("content", "");
            pending.put("total", "0");
            pending.put("shareCoupon", "");
            pending.put("shareId", "");
            for (int kind = 0; user != null && kind < kinds.length && pending.getIntValue("orderType") == 0; kind++) {
                int count = 0;
                for (JSONObject order : store.orders.values()) {
                    for (int status : kinds[kind]) {
                        if (order.getIntValue("userId") == user.id && order.getIntValue("status") == status) {
                            count++;
                        }
                    }
                }
                if (count > 0) {
                    pending.put("orderType", kind + 1);
                    pending.put("content", labels[kind]);
                    pending.put("total", String.valueOf(count));
                }
            }
            return PlatformServer.ok(pending);
        });
        server.on("user/preBizOrder/waitPayPreOrder", r -> {
            Store.User user = user(r);
            JSONObject waiting = null;
            for (JSONObject preOrder : store.preOrders.values()) {
                if (user != null && preOrder.getIntValue("userId") == user.id && preOrder.getIntValue("payStatus") != 1) {
                    waiting = preOrder;
                }
            }
            return PlatformServer.ok(waiting);
        });
        server.on("user/preBizOrder/discardPreOrder", r -> {
            Store.User user = r.requireUser();
            JSONObject preOrder = store.preOrders.get(r.param("orderNo", ""));
            if (preOrder == null || preOrder.getIntValue("userId") != user.id) {
                return PlatformServer.fail("订单不存在");
            }
            store.preOrders.remove(r.param("orderNo"));
            return PlatformServer.ok("订单已取消", "");
        });
        server.on("user/user/uploadPos", r -> {
            Store.User user = r.requireUser();
            user.data.put("lat", r.doubleParam("lat", 0));
            user.data.put("lng", r.doubleParam("lng", 0));
            user.data.put("posTime", Store.now());
            return PlatformServer.ok(null);
        });
        server.on("user/integration/getTongduibaUrl", r -> PlatformServer.ok(host() + data.getString("pointsMallPath")
                + "?token=" + r.requireUser().token));

        // C. vehicles, the price quote, goods and cities
        server.on("user/biz/specialCar/category", r -> {
            String city = r.param("cityName", "深圳市");
            JSONArray cars = new JSONArray();
            if (openCity(data, city)) {
                for (Object row : data.getJSONArray("vehicles")) {
                    JSONObject car = new JSONObject(true);
                    car.put("category", category((JSONObject) row, Collections.<Integer>emptyList()));
                    car.put("specificationVos", ((JSONObject) row).getJSONArray("specificationVos"));
                    car.put("bizCityName", city);
                    cars.add(car);
                }
            }
            return PlatformServer.ok(cars);
        });
        server.on("user/biz/findSpecialCarByCondition", r -> {
            JSONObject vehicle = vehicle(data, r.intParam("categoryId", 0));
            if (vehicle == null) {
                return PlatformServer.fail("该车型暂未开通");
            }
            return PlatformServer.ok(category(vehicle, ids(r.param("specificationIds", ""))));
        });
        server.on("user/biz/calcPriceByModule", r -> {
            String city = r.param("cityName", "");
            if (!openCity(data, city)) {
                return PlatformServer.fail("当前城市暂未开通，敬请期待！");
            }
            JSONArray addrs = JSON.parseArray(r.param("bizOrderAddrsJson", "[]"));
            double km = 0;
            for (int i = 1; i < addrs.size(); i++) {
                km += distance(addrs.getJSONObject(i - 1), addrs.getJSONObject(i));
            }
            km = Math.round(km * 10) / 10.0;
            JSONObject quote = new JSONObject(true);
            quote.put("bizCityName", city);
            quote.put("bizOrderAddrsJson", r.param("bizOrderAddrsJson", "[]"));
            quote.put("expectedMileage", km);
            int module = r.intParam("bizModuleId", 1);
            double total;
            if (module == 1) {
                JSONObject vehicle = vehicle(data, r.intParam("categoryId", 0));
                if (vehicle == null) {
                    return PlatformServer.fail("请选择车型");
                }
                JSONObject category = category(vehicle, ids(r.param("specificationIds", "")));
                double start = category.getDoubleValue("flagFallPrice");
                double specFee = start - vehicle.getJSONObject("category").getDoubleValue("flagFallPrice");
                double free = category.getDoubleValue("freeMileage");
                double perKm = category.getDoubleValue("exceedKilometreCost");
                double exceed = Math.max(0, Math.round((km - free) * 10) / 10.0);
                quote.put("specialCarTypeId", category.getIntValue("categoryId"));
                quote.put("specialCarTypeName", category.getString("categoryName"));
                quote.put("specification", category.getString("specification"));
                quote.put("specificationFee", specFee);
                quote.put("flagFallPrice", start - specFee);
                quote.put("freeMileage", free);
                quote.put("exceedKilometre", exceed);
                quote.put("exceedKilometrePrice", perKm);
                quote.put("exceedKilometreCost", money(exceed * perKm));
                quote.put("freeWaitTime", vehicle.getIntValue("freeWaitTime"));
                total = start + exceed * perKm;
            } else {
                // pooling and express: a start price that covers a weight and a volume, then by kilogram, cubic metre
                // and kilometre
                JSONObject rule = data.getJSONObject(module == 2 ? "poolingPrice" : "expressPrice");
                double weight = r.doubleParam("weight", 0);
                double volume = r.doubleParam("volume", 0);
                double start = rule.getDoubleValue("flagFallPrice");
                double overWeight = Math.max(0, weight - rule.getDoubleValue("freeWeight")) * rule.getDoubleValue("perKg");
                double overVolume = Math.max(0, volume - rule.getDoubleValue("freeVolume")) * rule.getDoubleValue("perCubicMeter");
                double exceed = Math.max(0, Math.round((km - rule.getDoubleValue("freeMileage")) * 10) / 10.0);
                quote.put(module == 2 ? "poolingCarTypeId" : "expressCarTypeId", rule.getIntValue("typeId"));
                quote.put("flagFallPrice", start);
                quote.put("freeMileage", rule.getDoubleValue("freeMileage"));
                quote.put("exceedKilometre", exceed);
                quote.put("exceedKilometrePrice", rule.getDoubleValue("perKm"));
                quote.put("exceedKilometreCost", money(exceed * rule.getDoubleValue("perKm")));
                quote.put("costByOverload", money(overWeight + overVolume));
                total = start + overWeight + overVolume + exceed * rule.getDoubleValue("perKm");
            }
            quote.put("totalAmount", money(total));
            quote.put("userShouldPay", money(total));
            quote.put("couponPrice", 0);
            quote.put("userPriseStr", "");
            return PlatformServer.ok(quote);
        });
        server.on("user/biz/orderRepeatValidate", r -> {
            Store.User user = user(r);
            JSONArray addrs = JSON.parseArray(r.param("bizOrderAddrsJson", "[]"));
            boolean repeated = false;
            for (JSONObject order : store.orders.values()) {
                if (user != null && order.getIntValue("userId") == user.id && !CLOSED.contains(order.getIntValue("status"))) {
                    JSONArray stops = order.getJSONArray("orderAddrVos");
                    boolean same = stops != null && stops.size() == addrs.size();
                    for (int i = 0; same && i < stops.size(); i++) {
                        same = distance(stops.getJSONObject(i), addrs.getJSONObject(i)) < 0.01;
                    }
                    repeated |= same;
                }
            }
            return PlatformServer.ok(repeated);
        });
        server.on("user/item/itemInfoNames", r -> PlatformServer.ok(data.getJSONArray("goodsNames")));
        server.on("user/biz/cities", r -> {
            String keyword = r.param("keyword", "");
            JSONArray cities = new JSONArray();
            for (Object row : data.getJSONArray("cities")) {
                JSONObject city = (JSONObject) row;
                if (city.getString("city").contains(keyword)) {
                    cities.add(city);
                }
            }
            return PlatformServer.ok(cities);
        });
    }

    /** The stand-in's own address, where its h5 pages and files are. */
    private static String host() {
        return System.getProperty("calsabex.host", "http://127.0.0.1:18080/");
    }

    /** The logged-in user; null for a guest (no token), HTTP 401 for a token that names nobody. */
    private static Store.User user(Request r) {
        return r.token.isEmpty() ? null : r.requireUser();
    }

    /** Sends an SMS code for the purpose to a phone (`telephone`) that no user has yet. */
    private static JSONObject newPhoneSms(Store store, Request r, String purpose, String sent) {
        String tel = r.param("telephone", "");
        if (!isPhone(tel)) {
            return PlatformServer.fail("请输入正确的手机号");
        }
        if (store.byTel(tel) != null) {
            return PlatformServer.fail("该手机号已注册");
        }
        store.sendSms(purpose, tel);
        return PlatformServer.ok(sent, null);
    }

    private static boolean isPhone(String tel) {
        return tel != null && tel.matches("1\\d{10}");
    }

    private static double money(double amount) {
        return Math.round(amount * 100) / 100.0;
    }

    /** The login answers' UserBean. */
    static JSONObject userBean(Store store, Store.User user) {
        JSONObject bean = person(store, user);
        bean.put("token", user.token);
        bean.put("userName", user.tel);
        bean.put("chineseName", user.chineseName);
        bean.put("regCity", user.city);
        bean.put("ownCity", user.city);
        bean.put("imUsername", "u" + user.id);
        bean.put("imPassword", Store.md5("im" + user.id).substring(0, 12));
        bean.put("payPwd", user.payPwd == null ? "" : "hasPayPwd");
        bean.put("accountFreezeReason", user.data.getString("accountFreezeReason"));
        bean.put("accountFreezeTimeStr", user.data.getString("accountFreezeTimeStr"));
        bean.put("unfreezeTimeStr", user.data.getString("unfreezeTimeStr"));
        JSONObject appeal = user.data.getJSONObject("appeal");
        if (appeal != null) {
            bean.put("appealStatus", appeal.getIntValue("appealStatus"));
            bean.put("appealContent", appeal.getString("appealContent"));
            bean.put("appealOperatorRemark", appeal.getString("appealOperatorRemark"));
        }
        return bean;
    }

    /** userCenter/info: Person's fields (the drawer) with UserBean's (the profile). */
    private static JSONObject person(Store store, Store.User user) {
        int coupons = 0;
        for (JSONObject coupon : Store.of(store.coupons, user)) {
            coupons += coupon.getIntValue("status") == 1 ? 1 : 0;
        }
        int unread = 0;
        for (JSONObject message : Store.of(store.messages, user)) {
            unread += message.getIntValue("newMessage") == 1 ? 1 : 0;
        }
        JSONObject person = new JSONObject(true);
        person.put("id", user.id);
        person.put("tel", user.tel);
        person.put("nick", user.nick);
        person.put("chineseName", user.chineseName);
        person.put("picUrl", user.picUrl);
        person.put("status", user.status);
        person.put("balance", user.balance);
        person.put("avaliableIntegration", String.valueOf(user.points));
        person.put("integration", String.valueOf(user.points));
        person.put("couponsNum", String.valueOf(coupons));
        person.put("unReadMessageAmount", unread);
        return person;
    }

    private static boolean openCity(JSONObject data, String name) {
        for (Object city : data.getJSONArray("cities")) {
            if (((JSONObject) city).getString("city").equals(name)) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject vehicle(JSONObject data, int categoryId) {
        for (Object row : data.getJSONArray("vehicles")) {
            if (((JSONObject) row).getJSONObject("category").getIntValue("categoryId") == categoryId) {
                return (JSONObject) row;
            }
        }
        return null;
    }

    /** The vehicle's CategoryBean, its start price raised by the fees of the chosen specifications. */
    private static JSONObject category(JSONObject vehicle, List<Integer> specIds) {
        JSONObject category = (JSONObject) vehicle.getJSONObject("category").clone();
        double start = category.getDoubleValue("flagFallPrice");
        StringBuilder names = new StringBuilder(category.getString("categoryName"));
        for (Object row : vehicle.getJSONArray("specificationVos")) {
            JSONObject spec = (JSONObject) row;
            if (specIds.contains(spec.getIntValue("id"))) {
                start += spec.getDoubleValue("specificationFee");
                names.append(" ").append(spec.getString("specificationName"));
            }
        }
        category.put("flagFallPrice", start);
        category.put("specification", names.toString());
        return category;
    }

    private static List<Integer> ids(String text) {
        List<Integer> ids = new ArrayList<>();
        for (String id : text.split(",")) {
            if (id.trim().matches("\\d+")) {
                ids.add(Integer.valueOf(id.trim()));
            }
        }
        return ids;
    }

    /** The great-circle distance in km between two addresses' lat/lng (numbers or strings). */
    private static double distance(JSONObject a, JSONObject b) {
        double lat1 = Math.toRadians(a.getDoubleValue("lat"));
        double lat2 = Math.toRadians(b.getDoubleValue("lat"));
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.getDoubleValue("lng") - a.getDoubleValue("lng"));
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    /** The captcha's digits drawn as seven-segment figures (no fonts needed), as a PNG. */
    private static PlatformServer.Reply captchaImage(String text) throws java.io.IOException {
        // segments a-g of each digit, as bits 0-6
        int[] digits = {0x3f, 0x06, 0x5b, 0x4f, 0x66, 0x6d, 0x7d, 0x07, 0x7f, 0x6f};
        int w = 120;
        int h = 48;
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(new java.awt.Color(0xeef2f7));
        g.fillRect(0, 0, w, h);
        g.setColor(new java.awt.Color(0x23408e));
        for (int i = 0; i < text.length(); i++) {
            int bits = digits[text.charAt(i) - '0'];
            int x = 12 + i * 27;
            int y = 6;
            int[][] segments = {{x + 3, y, 14, 3}, {x + 17, y + 3, 3, 15}, {x + 17, y + 21, 3, 15}, {x + 3, y + 36, 14, 3},
                    {x, y + 21, 3, 15}, {x, y + 3, 3, 15}, {x + 3, y + 18, 14, 3}};
            for (int s = 0; s < 7; s++) {
                if ((bits & (1 << s)) != 0) {
                    g.fillRect(segments[s][0], segments[s][1], segments[s][2], segments[s][3]);
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new PlatformServer.Reply(200, "image/png", out.toByteArray());
    }
}
