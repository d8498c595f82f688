package com.calsabex.client.config;

import java.util.Random;

/**
 * 各服务的主机地址
 */
public class ApiUrls {

    private static final Random random;

    static {
        random = new Random();
    }

    /**
     * 随机返回两个api主机之一
     * @return apiHost
     */
    public static String getApiHost() {
        // Picks a host on each call, so two calls may differ. UrlConstants reads it once, which
        // fixes one host for the process.
        return random.nextBoolean() ? "https://api.freight-app.example/" : "https://api2.freight-app.example/";
    }

    public static String getOssHost() {
        return "http://oss.freight-app.example/";
    }

    public static String getCommonApiHost() {
        return "https://common.api.freight-app.example/";
    }

    public static String getManagerApiHost() {
        return "https://manager.api.freight-app.example/driver_guild/";
    }

    public static String getH5Host() {
        return "https://h5.freight-app.example/";
    }


}
