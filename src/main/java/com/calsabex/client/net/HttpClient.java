package com.calsabex.client.net;

import android.content.Context;

import com.calsabex.client.config.ApiUrls;
import com.calsabex.client.config.AppContext;
import com.calsabex.client.config.ImSession;
import com.calsabex.client.http.ApiService;
import com.calsabex.client.util.AppUtils;
import com.calsabex.client.util.LogUtil;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.util.Map;
import java.util.WeakHashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * 旧版页面的网络请求：地址是完整的地址，原样发送。
 * Sends through the ApiService and OkHttp client of http.HttpClient with the same headers as
 * HttpRequest; Retrofit runs the call on its background thread and calls back on the main thread.
 */
public class HttpClient {

    private static final HttpClient instance = new HttpClient();

    public static HttpClient getInstance() {
        return instance;
    }

    /**
     * Posts the params as a form. Null params send an empty form.
     */
    public void request(Context context, String url, Map<String, Object> params, HttpCallback callback) {
        api(context).post(ApiUrls.redirect(url), toParams(params), headers()).enqueue(new ResultCallback(url, callback));
    }

    public void get(Context context, String url, Map<String, Object> params, HttpCallback callback) {
        api(context).get(ApiUrls.redirect(url), toParams(params), headers()).enqueue(new ResultCallback(url, callback));
    }

    /**
     * A File value is sent as the multipart file part under its key; the other params go in the
     * query, as HttpRequest's upload does.
     */
    public void upload(Context context, String url, Map<String, Object> params, HttpCallback callback) {
        final WeakHashMap<String, Object> query = new WeakHashMap<>();
        MultipartBody.Part part = null;
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getValue() instanceof File) {
                final File file = (File) entry.getValue();
                final RequestBody requestBody = RequestBody.create(MediaType.parse(MultipartBody.FORM.toString()), file);
                part = MultipartBody.Part.createFormData(entry.getKey(), file.getName(), requestBody);
            } else {
                query.put(entry.getKey(), entry.getValue());
            }
        }
        api(context).uploadFile(ApiUrls.redirect(url), part, query, headers()).enqueue(new ResultCallback(url, callback));
    }

    private static ApiService api(Context context) {
        return com.calsabex.client.http.HttpClient.getApi(context);
    }

    private static WeakHashMap<String, Object> toParams(Map<String, Object> params) {
        final WeakHashMap<String, Object> map = new WeakHashMap<>();
        if (params != null) {
            map.putAll(params);
        }
        return map;
    }

    /**
     * The shared header map of http.HttpClient, with token, version and platform rewritten as
     * HttpRequest does before each call.
     */
    private static WeakHashMap<String, String> headers() {
        final WeakHashMap<String, String> globalHeaders = com.calsabex.client.http.HttpClient.getGlobalHeaders();
        globalHeaders.put("token", ImSession.getToken());
        globalHeaders.put("_version", AppUtils.getVersionName(AppContext.getAppContext()));
        globalHeaders.put("platform", "android");
        return globalHeaders;
    }

    private static final class ResultCallback implements Callback<String> {

        private final String url;

        private final HttpCallback callback;

        ResultCallback(String url, HttpCallback callback) {
            this.url = url;
            this.callback = callback;
        }

        @Override
        public void onResponse(Call<String> call, Response<String> response) {
            if (response.isSuccessful()) {
                try {
                    callback.onSuccess(response.body());
                } catch (Exception e) {
                    LogUtil.error("onResponse", "URL：" + url + "\n\n" + e.getMessage());
                    callback.onError(e, true);
                }
            } else {
                callback.onError(new HttpException(response), false);
            }
        }

        @Override
        public void onFailure(Call<String> call, Throwable throwable) {
            LogUtil.error("onFailure", "URL：" + url + "\n\n" + throwable.getMessage());
            callback.onError(throwable, false);
        }
    }
}
