/*
 * Supplies the base address of each backend service; every getter passes its fixed address through
 * redirect, so setting one system property moves all services to another host while each keeps its
 * path.
 */
package com.calsabex.client.config;

import java.util.Random;

/**
 * 各服务的主机地址
 */
public class ApiUrls {

    /**
     * 系统属性：把所有主机指向本机，如 -Dcalsabex.host=http://127.0.0.1:8080/ ；未设置时用下面的主机
     */
    public static final String HOST_PROPERTY = "calsabex.host";

    private static final Random random;

    static {
        random = new Random();
    }

    /**
     * 随机返回两个api主机之一
     * @return apiHost
     */
    public static String getApiHost() {
        // Each call flips a coin, so two calls may return different hosts.
        return redirect(random.nextBoolean() ? "https://api.freight-app.example/" : "https://api2.freight-app.example/");
    }

    public static String getOssHost() {
        return redirect("http://oss.freight-app.example/");
    }

    public static String getCommonApiHost() {
        return redirect("https://common.api.freight-app.example/");
    }

    public static String getManagerApiHost() {
        return redirect("https://manager.api.freight-app.example/driver_guild/");
    }

    public static String getH5Host() {
        return redirect("https://h5.freight-app.example/");
    }

    /**
     * 设置了 calsabex.host 时，把地址的主机换成它（路径不变）
     */
    public static String redirect(String url) {
        String host = System.getProperty(HOST_PROPERTY);
        if (host == null || host.isEmpty() || url == null) {
            return url;
        }
        // The pattern swaps the scheme, the host and at most one slash for the property value,
        // adding a slash if it is missing, so a path such as driver_guild/ still follows a single
        // slash.
        return url.replaceFirst("^https?://[^/]+/?", host.endsWith("/") ? host : host + "/");
    }
}
