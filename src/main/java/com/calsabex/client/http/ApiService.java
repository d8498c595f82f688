/*
 * Declares the Retrofit endpoints that HttpRequest.execute chooses between for each HttpMethod.
 * Every method takes a full or relative @Url resolved against the base URL set in HttpClient, plus
 * a header map. Each returns a Call<String> whose body arrives as plain text through the scalars
 * converter. Retrofit rejects a null value in any query, field or header map.
 */
package com.calsabex.client.http;

import okhttp3.RequestBody;
import okhttp3.MultipartBody;

import java.util.WeakHashMap;

import retrofit2.Call;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface ApiService {
    /**
     * Params become URL query parameters.
     */
    @retrofit2.http.GET
    Call<String> get(@Url final String url,
                      @QueryMap final WeakHashMap<String, Object> params,
                      @HeaderMap final WeakHashMap<String, String> header
    );

    @retrofit2.http.FormUrlEncoded
    @POST
    Call<String> post(@Url final String url,
                       @retrofit2.http.FieldMap final WeakHashMap<String, Object> params,
                       @HeaderMap final WeakHashMap<String, String> header
    );

    /**
     * Sends the prepared body as is, such as the JSON body from HttpRequestBuilder.setJsonBody.
     */
    @POST
    Call<String> postRaw(@Url final String url,
                          @retrofit2.http.Body final RequestBody body,
                          @HeaderMap final WeakHashMap<String, String> header
    );

    @retrofit2.http.FormUrlEncoded
    @PUT
    Call<String> putForm(@Url final String url,
                          @retrofit2.http.FieldMap final WeakHashMap<String, Object> params,
                          @HeaderMap final WeakHashMap<String, String> header
    );

    @PUT
    Call<String> putRaw(@Url final String url,
                         @retrofit2.http.Body final RequestBody body,
                         @HeaderMap final WeakHashMap<String, String> header
    );

    @retrofit2.http.DELETE
    Call<String> delete(@Url final String url,
                         @QueryMap final WeakHashMap<String, Object> params,
                         @HeaderMap final WeakHashMap<String, String> header
    );

    /**
     * Sends one file part in a multipart body while the params still travel in the query string.
     */
    @Multipart
    @POST
    Call<String> uploadFile(@Url String url,
                             @Part MultipartBody.Part file,
                             @QueryMap WeakHashMap<String, Object> params,
                             @HeaderMap WeakHashMap<String, String> header
    );

    @Multipart
    @POST
    Call<String> uploadFiles(@Url String url,
                              @PartMap WeakHashMap<String, RequestBody> param,
                              @QueryMap WeakHashMap<String, Object> params,
                              @HeaderMap WeakHashMap<String, String> header
    );
}
