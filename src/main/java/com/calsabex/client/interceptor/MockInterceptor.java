/*
 * OkHttp interceptor that checks whether a request's full URL string contains the configured
 * substring. On a match, it skips chain.proceed and answers with a 200 JSON response whose body is
 * the raw resource text from FileCopier.readRaw. All other requests pass through unchanged.
 */
package com.calsabex.client.interceptor;

import androidx.annotation.NonNull;
import androidx.annotation.RawRes;

import com.calsabex.client.util.FileCopier;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;

/**
 * Requests whose URL text contains urlPattern are answered from raw resource rawResId; every other
 * request is passed on through chain.proceed unchanged.
 */
public class MockInterceptor extends BaseInterceptor {
    private final String urlPattern;
    private final int rawResId;

    public MockInterceptor(String urlPattern, int rawResId) {
        this.urlPattern = urlPattern;
        this.rawResId = rawResId;
    }

    private Response mockFromRawRes(Interceptor.Chain chain, @RawRes int rawResId) {
        String mockData = FileCopier.readRaw(rawResId);
        return buildMockResponse(chain, mockData);
    }

    private Response buildMockResponse(Interceptor.Chain chain, String json) {
        // OkHttp's builder needs request, protocol, code and message before build(), and all four
        // are set below.
        Response.Builder builder = new Response.Builder();
        builder.code(200);
        builder.addHeader("Content-Type", "application/json");
        builder.body(ResponseBody.create(MediaType.parse("application/json"), json));
        builder.message("OK");
        // Attaching the incoming request ties the canned response to the call that asked for it.
        builder.request(chain.request());
        builder.protocol(Protocol.HTTP_1_1);
        return builder.build();
    }

    @Override
    public Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
        String url = chain.request().url().toString();
        // This is a plain substring test on the whole URL, query included. For example, the
        // pattern "/order" also matches "/order/list" and "?from=/order". An empty pattern matches
        // every request.
        if (url.contains(urlPattern)) {
            return mockFromRawRes(chain, rawResId);
        }
        return chain.proceed(chain.request());
    }

}
