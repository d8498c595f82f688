/*
 * Keys for AppConfig's map: getValue throws a RuntimeException for every key before init, and
 * after that a NullPointerException naming the key for any key nothing has stored.
 */
package com.calsabex.client.config;

public enum ConfigKey {
    /**
     * 接口请求地址
     */
    API_HOST,

    /**
     * 应用程序全局环境
     */
    APPLICATION_CONTEXT,

    /**
     * 应用配置完成
     */
    CONFIG_READY,

    /**
     * AppIcon
     */
    ICON,

    /**
     * 加载器的延迟
     */
    LOADER_DELAYED,

    /**
     * 拦截器
     */
    INTERCEPTOR,


    /**
     * 微信AppId
     */
    WE_CHAT_APP_ID,

    /**
     * 微信AppSecret
     */
    WE_CHAT_APP_SECRET,

    /**
     * 当前的Activity
     */
    ACTIVITY,

    /**
     * 提供Handler处理延迟任务
     */
    HANDLER,

    /**
     * JavaScript接口
     */
    JAVASCRIPT_INTERFACE

}
