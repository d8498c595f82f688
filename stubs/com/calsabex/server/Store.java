package com.calsabex.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the platform server's stand-in (see PlatformServer): everything that it holds, in memory.
 * The areas keep their records as JSON objects under the field names that the app reads. What only the
 * drivers' apps or a completed payment would tell the platform is set here by a caller in the same JVM
 * (a test's own call, or a run that plays the driver); nothing changes on its own.
 */
public final class Store {

    /** A user of the app, found by phone or by the token of the last login. */
    public static final class User {
        public final int id;
        public String tel;
        public String token;
        public String nick = "";
        public String chineseName = "";
        public String picUrl = "";
        public String city = "";
        /** 1 normal, 3 blocked. */
        public int status = 1;
        /** md5 of the login password, of the pay password; null while none is set. */
        public String loginPwd;
        public String payPwd;
        /** The recharge balance and the cash-back balance. */
        public double balance;
        public double cashBackBalance;
        public int points;
        /** Per-user records of the areas (addresses, favourites, accounts, ...), by name. */
        public final JSONObject data = new JSONObject();

        User(int id, String tel) {
            this.id = id;
            this.tel = tel;
        }

        /** A named list of this user's records, made on first use. */
        public JSONArray records(String name) {
            JSONArray list = data.getJSONArray(name);
            if (list == null) {
                list = new JSONArray();
                data.put(name, list);
            }
            return list;
        }
    }

    /** The platform's reference data, from platform-data.json. */
    public final JSONObject data;
    public final Map<String, User> users = new LinkedHashMap<>();
    /** Orders and pre-orders by number, each with "userId" and the fields that OrderDetail reads. */
    public final Map<String, JSONObject> orders = new LinkedHashMap<>();
    public final Map<String, JSONObject> preOrders = new LinkedHashMap<>();
    /** Messages to users: "userId", "id", "no", "title", "content", "orderNo", "createTime", "newMessage". */
    public final List<JSONObject> messages = new ArrayList<>();
    /** Coupons granted to users: "userId" and CouponEntity's fields. */
    public final List<JSONObject> coupons = new ArrayList<>();
    /** Wallet transactions: "userId" and BalanceDetailEntity's fields. */
    public final List<JSONObject> transactions = new ArrayList<>();
    /** Uploaded files by their oss path (no leading slash). */
    public final Map<String, byte[]> files = new HashMap<>();
    /** SMS codes by purpose and phone ("login:138..."). */
    private final Map<String, String> smsCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 1;

    Store(JSONObject data) {
        this.data = data;
    }

    public synchronized int nextId() {
        return nextId++;
    }

    public User byTel(String tel) {
        return tel == null ? null : users.get(tel);
    }

    public User byId(int id) {
        for (User user : users.values()) {
            if (user.id == id) {
                return user;
            }
        }
        return null;
    }

    public User byToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (User user : users.values()) {
            if (token.equals(user.token)) {
                return user;
            }
        }
        return null;
    }

    /** A new user with this phone. */
    public User addUser(String tel) {
        User user = new User(nextId(), tel);
        user.nick = tel.length() > 4 ? "用户" + tel.substring(tel.length() - 4) : tel;
        users.put(tel, user);
        return user;
    }

    /** Gives the user a new token, which ends the sessions of the old one. */
    public String login(User user) {
        user.token = new BigInteger(130, random).toString(32);
        return user.token;
    }

    /**
     * Makes a new SMS code for the purpose and phone; SMS can't be sent here, so it is printed. Four digits, as the
     * login code screen's four boxes take.
     */
    public String sendSms(String purpose, String tel) {
        String code = String.format("%04d", random.nextInt(10000));
        smsCodes.put(purpose + ":" + tel, code);
        System.out.println("SMS " + tel + ": " + code);
        return code;
    }

    /** True when the code is the last one sent for the purpose and phone; a right code is used up. */
    public boolean checkSms(String purpose, String tel, String code) {
        String key = purpose + ":" + tel;
        if (code != null && code.equals(smsCodes.get(key))) {
            smsCodes.remove(key);
            return true;
        }
        return false;
    }

    /** Stores a message to the user about what happened. */
    public JSONObject message(User user, String no, String title, String content, String orderNo) {
        JSONObject message = new JSONObject(true);
        message.put("userId", user.id);
        message.put("id", nextId());
        message.put("no", no);
        message.put("title", title);
        message.put("content", content);
        message.put("orderNo", orderNo);
        message.put("createTime", now());
        message.put("newMessage", 1);
        messages.add(message);
        return message;
    }

    /** The records of a list whose "userId" is the user's. */
    public static List<JSONObject> of(List<JSONObject> records, User user) {
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject record : records) {
            if (record.getIntValue("userId") == user.id) {
                mine.add(record);
            }
        }
        return mine;
    }

    /** yyyy-MM-dd HH:mm:ss, as the app sends and shows times. */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Lowercase hex MD5, as util/PasswordEncoder sends passwords. */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
