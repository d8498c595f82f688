package com.calsabex.client.http;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Nullable;

import com.calsabex.client.MyApplication;
import com.calsabex.client.config.AppContext;
import com.calsabex.client.config.ConfigKey;

import h.a0;
import h.c0;
import h.d0;
import h.q;
import h.t;
import h.u;
import h.x;

import java.io.IOException;
import java.util.ArrayList;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import k.m_2;
import k.p.a.k_2;

/**
 * 初始化网络请求实体类
 */

public class HttpClient {

    /**
     * Holds the last context passed to getApi; every request overwrites it and it may be null.
     * Logging prints its class loader only when it is set.
     */
    private static Context appContext;

    public static ApiService getApi(@Nullable Context context) {
        appContext = context;
        return ApiHolder.api;
    }

    public static WeakHashMap<String, String> getGlobalHeaders() {
        return CacheHolder.globalHeaders;
    }

    public static WeakHashMap<String, Object> getGlobalParams() {
        return CacheHolder.globalParams;
    }

    /**
     * Each holder's static field is built once, on first use of that holder, by JVM class
     * initialization.
     */
    private final static class ApiHolder {
        private static final ApiService api = RetrofitHolder.retrofit.a(ApiService.class);
    }

    private final static class RetrofitHolder {
        /**
         * Read once when RetrofitHolder first loads; later config changes are not picked up.
         */
        private static final String baseUrl = AppContext.getValue(ConfigKey.API_HOST);
        private static final m_2 retrofit = createRetrofit();

        private static m_2 createRetrofit() {
            return new m_2.b_2()
                    .a(baseUrl)
                    .a(OkHttpHolder.client)
                    .a(k_2.a())
                    .a();
        }
    }

    private final static class CacheHolder {
        private static final WeakHashMap<String, Object> globalParams = new WeakHashMap<>();
        private static final WeakHashMap<String, String> globalHeaders = new WeakHashMap<>();
    }

    /**
     * Logs headers and form fields as a query-style string, then maps non-200 status codes to
     * MyApplication.handler messages: 401 sends 10, 408 shows a toast, anything else sends 20.
     */
    static u loggingInterceptor = new u() {
        @Override
        public c0 a(u.a_2 chain) throws IOException {
            a0 request = chain.request();
            long t1 = System.nanoTime();

            //add queryStr
            String queryStr = "";
            // For headers token=abc and platform=android, this builds
            // "token=abc&platform=android".
            t headers = request.g();
            for (String name : headers.m()) {
                if (queryStr == "") {
                    queryStr = name + "=" + headers.b(name);
                } else {
                    queryStr = queryStr + "&" + name + "=" + headers.b(name);
                }
            }

            //add requestBody
            if (request.a() instanceof q) {
                q body = (q) request.a();
                for (int i = 0; i < body.c(); i++) {
                    if (queryStr == "") {
                        queryStr = body.c(i) + "=" + body.d(i);
                    } else {
                        queryStr = queryStr + "&" + body.c(i) + "=" + body.d(i);
                    }
                }
            }

            queryStr = queryStr == null ? "" : queryStr;

            c0 response = chain.a(request);
            long t2 = System.nanoTime();
            d0 responseBody = response.a(1024L * 1024);
            //request
            Log.e("======request========", headers + "?" + queryStr);
            if (appContext != null)
                Log.e("======", appContext.getClassLoader().toString() + "======");
            //response
            Log.e("======response=======", "\r\n" + response.j().g() + ":" + responseBody.d() + ":" + (t2 - t1) / 1e6d + ":" + response.e());
            // An exception while handling the status is only printed, and the response is still
            // returned.
            try {
                int code = response.c();
                if (code != 200) {
                    String errorMsg = request.g().toString();
                    Log.d("" + code, errorMsg);
                    if (code == 401) {//身份验证失效
                        MyApplication.handler.sendEmptyMessage(10);
                    } else if (code == 408) {
                        com.blankj.utilcode.util.b_2.a("网络请求超时!");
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

    /**
     * Interceptors from config are registered before loggingInterceptor, and create() runs before
     * the remaining builder settings.
     */
    private final static class OkHttpHolder {
        private static final x.b_2 clientBuilder = new x.b_2();
        private static final ArrayList<u> interceptors = AppContext.getValue(ConfigKey.INTERCEPTOR);
        private static final x client = createClient();

        private static x createClient() {
            create();
            clientBuilder.a(30, TimeUnit.SECONDS);
            clientBuilder.a(true);
            clientBuilder.a(loggingInterceptor);
            return clientBuilder.a();
        }

        private static x.b_2 create() {
            // A null or empty interceptor list is skipped.
            if (interceptors != null && !interceptors.isEmpty()) {
                for (u interceptor : interceptors) {
                    clientBuilder.a(interceptor);
                }
            }
            clientBuilder.a(loggingInterceptor);
            return clientBuilder;
        }
    }
}
