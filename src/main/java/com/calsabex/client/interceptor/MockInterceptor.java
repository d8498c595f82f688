package com.calsabex.client.interceptor;

import androidx.annotation.NonNull;
import androidx.annotation.RawRes;

import com.calsabex.client.util.FileCopier;

import h.c0;
import h.d0;
import h.u;
import h.v;
import h.y;

import java.io.IOException;

/**
 * Requests whose URL text contains urlPattern are answered from raw resource rawResId; every other
 * request is passed on through chain.a unchanged.
 */
public class MockInterceptor extends BaseInterceptor {
    private final String urlPattern;
    private final int rawResId;

    public MockInterceptor(String urlPattern, int rawResId) {
        this.urlPattern = urlPattern;
        this.rawResId = rawResId;
    }

    /**
     * The raw resource is read again on each matching request; nothing is cached.
     */
    private c0 mockFromRawRes(u.a_2 chain, @RawRes int rawResId) {
        String mockData = FileCopier.readRaw(rawResId);
        return buildMockResponse(chain, mockData);
    }

    /**
     * The values 200, "OK" and "application/json" are fixed here, whatever the raw file holds.
     */
    private c0 buildMockResponse(u.a_2 chain, String json) {
        c0.a_2 builder = new c0.a_2();
        builder.a(200);
        builder.a("Content-Type", "application/json");
        builder.a(d0.a(v.a("application/json"), json));
        builder.a("OK");
        builder.a(chain.request());
        builder.a(y.HTTP_1_1);
        return builder.a();
    }

    @Override
    public c0 a(@NonNull u.a_2 chain) throws IOException {
        String url = chain.request().g().toString();
        // This is a plain, case-sensitive substring test on the whole URL string, so it also
        // matches text inside query strings.
        if (url.contains(urlPattern)) {
            return mockFromRawRes(chain, rawResId);
        }
        return chain.a(chain.request());
    }

}
