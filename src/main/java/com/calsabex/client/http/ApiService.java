package com.calsabex.client.http;

import okhttp3.RequestBody;
import okhttp3.MultipartBody;

import java.util.WeakHashMap;

import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Every method takes the full url first and the shared header map last. The raw-body methods take
 * no params argument, so params are never sent with them.
 */
public interface ApiService {
    @retrofit2.http.GET
    retrofit2.Call<String> get(@Url final String url,
                      @QueryMap final WeakHashMap<String, Object> params,
                      @HeaderMap final WeakHashMap<String, String> header
    );

    @retrofit2.http.FormUrlEncoded
    @POST
    retrofit2.Call<String> post(@Url final String url,
                       @retrofit2.http.FieldMap final WeakHashMap<String, Object> params,
                       @HeaderMap final WeakHashMap<String, String> header
    );

    @POST
    retrofit2.Call<String> postRaw(@Url final String url,
                          @retrofit2.http.Body final RequestBody body,
                          @HeaderMap final WeakHashMap<String, String> header
    );

    @retrofit2.http.FormUrlEncoded
    @PUT
    retrofit2.Call<String> putForm(@Url final String url,
                          @retrofit2.http.FieldMap final WeakHashMap<String, Object> params,
                          @HeaderMap final WeakHashMap<String, String> header
    );

    @PUT
    retrofit2.Call<String> putRaw(@Url final String url,
                         @retrofit2.http.Body final RequestBody body,
                         @HeaderMap final WeakHashMap<String, String> header
    );

    @retrofit2.http.DELETE
    retrofit2.Call<String> delete(@Url final String url,
                         @QueryMap final WeakHashMap<String, Object> params,
                         @HeaderMap final WeakHashMap<String, String> header
    );

    @Multipart
    @POST
    retrofit2.Call<String> uploadFile(@Url String url,
                             @Part MultipartBody.Part file,
                             @QueryMap WeakHashMap<String, Object> params,
                             @HeaderMap WeakHashMap<String, String> header
    );

    @Multipart
    @POST
    retrofit2.Call<String> uploadFiles(@Url String url,
                              @PartMap WeakHashMap<String, RequestBody> param,
                              @QueryMap WeakHashMap<String, Object> params,
                              @HeaderMap WeakHashMap<String, String> header
    );
}
