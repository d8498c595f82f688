/*
 * Builds the single Retrofit ApiService used by every HttpRequest and holds the param and header
 * maps they share. Each holder class is created lazily on first use. ApiHolder pulls in
 * RetrofitHolder, which pulls in OkHttpHolder, so the AppContext values for API_HOST and
 * INTERCEPTOR must be set before the first getApi call. Every response passes through
 * loggingInterceptor, which can log the call and turns non-200 status codes into app handler
 * messages or a toast.
 */
package com.calsabex.client.http;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.calsabex.client.MyApplication;
import com.calsabex.client.config.AppContext;
import com.calsabex.client.config.ConfigKey;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.util.ArrayList;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 初始化网络请求实体类
 */

public class HttpClient {

    /**
     * Holds the application context of the last context passed to getApi; every request overwrites it and it may be null.
     * Logging prints its class loader only when it is set.
     */
    private static Context appContext;

    /**
     * A null context clears the stored one. The first call triggers the holder chain, and later
     * calls return the same ApiService.
     */
    public static ApiService getApi(@Nullable Context context) {
        appContext = context == null ? null : context.getApplicationContext();
        return ApiHolder.api;
    }

    public static WeakHashMap<String, String> getGlobalHeaders() {
        return CacheHolder.globalHeaders;
    }

    public static WeakHashMap<String, Object> getGlobalParams() {
        return CacheHolder.globalParams;
    }

    /**
     * The JVM initializes a holder class once, on first access, so the api is created once even
     * with concurrent callers.
     */
    private final static class ApiHolder {
        private static final ApiService api = RetrofitHolder.retrofit.create(ApiService.class);
    }

    private final static class RetrofitHolder {
        /**
         * The base URL must be declared before retrofit, because static fields initialize in
         * textual order. A missing or malformed value, or a path that does not end in '/', makes
         * Retrofit fail the class initialization.
         */
        private static final String baseUrl = AppContext.getValue(ConfigKey.API_HOST);
        private static final Retrofit retrofit = createRetrofit();

        private static Retrofit createRetrofit() {
            return new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(OkHttpHolder.client)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .build();
        }
    }

    private final static class CacheHolder {
        /**
         * Being a WeakHashMap, an entry can disappear once nothing else references its key.
         */
        private static final WeakHashMap<String, Object> globalParams = new WeakHashMap<>();
        private static final WeakHashMap<String, String> globalHeaders = new WeakHashMap<>();
    }

    /**
     * Logs the request and its response and reacts to the status code. It always returns the
     * response unchanged, so callers still get error responses.
     */
    static Interceptor loggingInterceptor = new Interceptor() {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            long t1 = System.nanoTime();

            //add queryStr
            String queryStr = "";
            HttpUrl headers = request.url();
            // The log string joins URL query params first and then form fields: for ?a=1 with form
            // field b=2 it becomes a=1&b=2.
            for (String name : headers.queryParameterNames()) {
                if (queryStr == "") {
                    queryStr = name + "=" + headers.queryParameter(name);
                } else {
                    queryStr = queryStr + "&" + name + "=" + headers.queryParameter(name);
                }
            }

            //add requestBody
            if (request.body() instanceof FormBody) {
                FormBody body = (FormBody) request.body();
                for (int i = 0; i < body.size(); i++) {
                    if (queryStr == "") {
                        queryStr = body.name(i) + "=" + body.value(i);
                    } else {
                        queryStr = queryStr + "&" + body.name(i) + "=" + body.value(i);
                    }
                }
            }

            queryStr = queryStr == null ? "" : queryStr;

            Response response = chain.proceed(request);
            long t2 = System.nanoTime();
            // Copies up to 1 MiB of the body for logging without consuming the real stream, so the
            // callback can still read the body.
            ResponseBody responseBody = response.peekBody(1024L * 1024);
            // Logging only runs when the HttpClient tag is loggable at DEBUG, although the lines
            // are written at ERROR level.
            if (Log.isLoggable("HttpClient", Log.DEBUG)) {
                //request
                Log.e("======request========", headers + "?" + queryStr);
                if (appContext != null)
                    Log.e("======", appContext.getClassLoader().toString() + "======");
                //response
                Log.e("======response=======", "\r\n" + response.request().url() + ":" + responseBody.string() + ":" + (t2 - t1) / 1e6d + ":" + response.headers());
            }
            try {
                int code = response.code();
                // Any code other than 200, including other 2xx codes, takes this branch. It sends
                // message 10 to MyApplication.handler for 401 and message 20 for codes other than
                // 408.
                if (code != 200) {
                    String errorMsg = request.url().toString();
                    Log.d("" + code, errorMsg);
                    if (code == 401) {//身份验证失效
                        MyApplication.handler.sendEmptyMessage(10);
                    } else if (code == 408) {
                        ToastUtils.showShort("网络请求超时!");
                    } else {
                        MyApplication.handler.sendEmptyMessage(20);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }
    };

    private final static class OkHttpHolder {
        private static final OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        private static final ArrayList<Interceptor> interceptors = AppContext.getValue(ConfigKey.INTERCEPTOR);
        /**
         * This field must stay after clientBuilder and interceptors, or createClient would run
         * while they are still null.
         */
        private static final OkHttpClient client = createClient();

        private static OkHttpClient createClient() {
            create();
            // Connections time out after 30 seconds, and OkHttp retries a request on a failed
            // connection.
            clientBuilder.connectTimeout(30, TimeUnit.SECONDS);
            clientBuilder.retryOnConnectionFailure(true);
            return clientBuilder.build();
        }

        private static OkHttpClient.Builder create() {
            if (interceptors != null && !interceptors.isEmpty()) {
                for (Interceptor interceptor : interceptors) {
                    clientBuilder.addInterceptor(interceptor);
                }
            }
            // Because it is added last, the logging interceptor runs innermost. It sees the
            // request after the configured interceptors have changed it, and sees the response
            // before they do.
            clientBuilder.addInterceptor(loggingInterceptor);
            return clientBuilder;
        }
    }
}
