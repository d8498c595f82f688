package com.calsabex.client.net;

/**
 * 旧版请求回调：onSuccess 收到响应文本，onError 收到失败。
 * Both run on the main thread. isOnCallback is true when onSuccess itself threw.
 */
public abstract class HttpCallback {

    public abstract void onSuccess(String result);

    public void onError(Throwable ex, boolean isOnCallback) {
    }
}
