package com.calsabex.client.http;

import h.b0;
import h.w;

import java.util.WeakHashMap;

import k.q.j_2;
import k.q.l_2;
import k.q.o;
import k.q.p;
import k.q.q;
import k.q.r;
import k.q.u;
import k.q.x;

/**
 * Every method takes the full url first and the shared header map last. The raw-body methods take
 * no params argument, so params are never sent with them.
 */
public interface ApiService {
    @k.q.f_2
    k.b_2<String> get(@x final String url,
                      @u final WeakHashMap<String, Object> params,
                      @j_2 final WeakHashMap<String, String> header
    );

    @k.q.e_2
    @o
    k.b_2<String> post(@x final String url,
                       @k.q.d_2 final WeakHashMap<String, Object> params,
                       @j_2 final WeakHashMap<String, String> header
    );

    @o
    k.b_2<String> postRaw(@x final String url,
                          @k.q.a_2 final b0 body,
                          @j_2 final WeakHashMap<String, String> header
    );

    @k.q.e_2
    @p
    k.b_2<String> putForm(@x final String url,
                          @k.q.d_2 final WeakHashMap<String, Object> params,
                          @j_2 final WeakHashMap<String, String> header
    );

    @p
    k.b_2<String> putRaw(@x final String url,
                         @k.q.a_2 final b0 body,
                         @j_2 final WeakHashMap<String, String> header
    );

    @k.q.b_2
    k.b_2<String> delete(@x final String url,
                         @u final WeakHashMap<String, Object> params,
                         @j_2 final WeakHashMap<String, String> header
    );

    @l_2
    @o
    k.b_2<String> uploadFile(@x String url,
                             @q w.b_2 file,
                             @u WeakHashMap<String, Object> params,
                             @j_2 WeakHashMap<String, String> header
    );

    k.b_2<String> uploadFiles(@x String url,
                              @r WeakHashMap<String, b0> param,
                              @u WeakHashMap<String, Object> params,
                              @j_2 WeakHashMap<String, String> header
    );
}
