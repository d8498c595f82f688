/*
 * Adapts a Retrofit string call to the app's own callbacks and clears loading UI when the call
 * ends. The constructor prefixes the configured API host to the relative path and copies the
 * parameters. Retrofit then calls either onResponse or onFailure. Each branch notifies the
 * matching listener, then the lifecycle listener's onRequestEnd, then finishRequest. finishRequest
 * closes the loading dialog at once and, when a loading indicator was supplied, also clears
 * HttpClient's global parameters and all managed dialogs after a configured delay.
 */
package com.calsabex.client.http;

import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.calsabex.client.config.AppContext;
import com.calsabex.client.config.ConfigKey;
import com.calsabex.client.callback2.ErrorCodeCallback;
import com.calsabex.client.callback2.FailureCallback;
import com.calsabex.client.callback2.RequestLifecycleListener;
import com.calsabex.client.callback2.SuccessCallback;
import com.calsabex.client.dialog.DialogManager;
import com.calsabex.client.dialog.LoadingIndicator;
import com.calsabex.client.util.LogUtil;
import com.calsabex.client.widget.LoadingDialog2;

import java.util.WeakHashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 请求结果回调：分发成功、失败和错误码，并关闭加载框
 * */
public final class ApiRequest implements Callback<String> {

    /**
     * Full address, built in the constructor as the API_HOST value followed by the relative path.
     * In this class it is used only in log output.
     */
    private final String url;

    /**
     * Holds a copy of the caller's map, filled by putAll in the constructor, so later changes to
     * the caller's map do not show up in the logged parameters.
     */
    private WeakHashMap<String,Object> params;

    private final RequestLifecycleListener requestListener;

    private final SuccessCallback successListener;

    private final FailureCallback failureListener;

    private final ErrorCodeCallback errorListener;

    /**
     * Only its null check is used here: when non-null, finishRequest also schedules the delayed
     * global cleanup.
     */
    private final LoadingIndicator cache;

    private static final Handler handler = AppContext.getHandler();

    public ApiRequest(String url, WeakHashMap<String, Object> params,
                      RequestLifecycleListener requestListener,
                      SuccessCallback successListener,
                      FailureCallback failureListener,
                      ErrorCodeCallback errorListener,
                      LoadingIndicator cache) {
        this.url = AppContext.getValue(ConfigKey.API_HOST) + url;
        this.params = new WeakHashMap<>();
        this.params.putAll(params);
        this.requestListener = requestListener;
        this.successListener = successListener;
        this.failureListener = failureListener;
        this.errorListener = errorListener;
        this.cache = cache;
    }

    /**
     * Called as the last step of both onResponse and onFailure. LoadingDialog2 is dismissed on
     * every call. The global parameter clear and DialogManager.dismissAll run only when cache is
     * set, and only after LOADER_DELAYED milliseconds on the shared handler. Any exception they
     * throw is printed and not rethrown.
     */
    private void finishRequest() {
        final long delayed = AppContext.getValue(ConfigKey.LOADER_DELAYED);
        if (cache != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        HttpClient.getGlobalParams().clear();
                        DialogManager.dismissAll();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, delayed);
        }
        LoadingDialog2.dismiss();
    }

    // 成功回调
    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (response.isSuccessful()) {
            // A successful response reaches successListener only if the call reports that it was
            // executed. Otherwise the success path does nothing, but the end notifications below
            // still run.
            if (call.isExecuted()){
                if (successListener != null) {
                    // The response is logged only after onSuccess returns. An exception from the
                    // listener skips the log, is caught here, and still lets onRequestEnd and
                    // finishRequest run.
                    try {
                        successListener.onSuccess(response.body());
                        String param = "";
                        if (params != null) {
                            param = JSON.toJSONString(params);
                        }
                        LogUtil.debug("response", "URL："+url+"\n\nparam："+param+"\n\n"+response.body());
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.error("onResponse", e.getMessage());
                    }
                }
            }
        } else {
            // Any non-2xx status goes to errorListener with the HTTP code and reason phrase, and
            // the body is not read.
            if (errorListener != null) {
                errorListener.onErrorCode(response.code(), response.message());
            }
        }
        // Runs on both success and error-code responses, after the result listeners and before the
        // loading UI is cleared.
        if (requestListener != null) {
            requestListener.onRequestEnd();
        }
        finishRequest();
    }

    // 错误回调
    @Override
    public void onFailure(Call<String> call, Throwable throwable) {
        LogUtil.error("onFailure", "URL："+url+"\n\n"+throwable.getMessage());
        if (failureListener != null) {
            failureListener.onFailure(throwable);
        }
        if (requestListener != null) {
            requestListener.onRequestEnd();
        }
        finishRequest();
    }


}
