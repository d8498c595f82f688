/*
 * Fluent builder that collects the URL, params, JSON body, listeners and loading options for one
 * HttpRequest. Each setter stores its value and returns this. build passes everything to the
 * HttpRequest constructor, which merges the params copy and the shared headers into HttpClient's
 * static maps. Instances come from HttpRequest.builder(), because this constructor is
 * package-private.
 */
package com.calsabex.client.http;

import android.content.Context;

import com.calsabex.client.callback2.BaseCallback;
import com.calsabex.client.callback2.ErrorCodeCallback;
import com.calsabex.client.callback2.FailureCallback;
import com.calsabex.client.callback2.RequestLifecycleListener;
import com.calsabex.client.callback2.SuccessCallback;
import com.calsabex.client.dialog.LoadingIndicator;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.io.File;
import java.util.List;
import java.util.WeakHashMap;

/**
 * 类说明：网络请求的build
 */

public final class HttpRequestBuilder {
    /**
     * Params start as a copy of the shared HttpClient params and stay with this builder; headers
     * are the shared HttpClient map.
     */
    private final WeakHashMap<String, Object> globalParams = new WeakHashMap<>(HttpClient.getGlobalParams());
    /**
     * This is HttpClient's shared header map itself, so build hands that map back to be merged
     * into itself.
     */
    private final static WeakHashMap<String, String> globalHeaders = HttpClient.getGlobalHeaders();
    private String url = null;
    private RequestLifecycleListener requestListener = null;
    private SuccessCallback resultListener = null;
    private BaseCallback errorListener = null;
    private FailureCallback progressListener = null;
    private ErrorCodeCallback callback = null;
    private RequestBody body = null;
    private Context context = null;
    private LoadingIndicator loadingIndicator = null;
    private File file = null;
    private String fieldName = null;
    private String baseUrl = null;
    private String requestTag = null;
    private String fileKey = null;
    private List<File> files = null;
    /**
     * Both flags start as true, so the forced-update gate in HttpRequest.execute applies unless
     * setCheckUpdate(false) is called.
     */
    private boolean showLoading = true;
    private boolean checkUpdate = true;
    private String loadingMessage = null;

    HttpRequestBuilder() {
    }

    public final HttpRequest build() {
        return new HttpRequest(
                url,
                globalParams,
                globalHeaders,
                fieldName,
                baseUrl,
                requestTag,
                requestListener,
                resultListener,
                errorListener,
                progressListener,
                callback,
                body,
                file,
                files,
                fileKey,
                context,
                showLoading,
                checkUpdate,
                loadingMessage,
                loadingIndicator
        );
    }

    /**
     * The context later has to be an Activity, because HttpRequest casts it to one before showing
     * the loading dialog.
     */
    public final HttpRequestBuilder withLoadingIndicator(Context context) {
        this.context = context;
        this.loadingIndicator = LoadingIndicator.BallSpinFadeLoaderIndicator;
        return this;
    }

    /**
     * A null or empty message makes HttpRequest show the dialog without text.
     */
    public final HttpRequestBuilder withLoadingMessage(Context context, String loadingMessage) {
        this.context = context;
        this.loadingMessage = loadingMessage;
        return this;
    }

    public final HttpRequestBuilder setCallback(ErrorCodeCallback callback) {
        this.callback = callback;
        return this;
    }

    public final HttpRequestBuilder setProgressListener(FailureCallback progressListener) {
        this.progressListener = progressListener;
        return this;
    }

    public final HttpRequestBuilder setResultListener(SuccessCallback resultListener) {
        this.resultListener = resultListener;
        return this;
    }

    public final HttpRequestBuilder setJsonBody(String json) {
        // The string is encoded with the platform default charset, which is UTF-8 on Android. The
        // body then makes post() use postRaw, so params must stay empty.
        this.body = RequestBody.create(MediaType.parse("application/json"), json.getBytes(), 0, json.getBytes().length);
        return this;
    }

    public final HttpRequestBuilder addParam(String key, Object value) {
        // Depending on the verb, these values become query parameters or form fields. A null value
        // is rejected by Retrofit when the call is built.
        globalParams.put(key, value);
        return this;
    }

    public final HttpRequestBuilder addParams(WeakHashMap<String, Object> params) {
        // An existing key takes the value from the given map.
        globalParams.putAll(params);
        return this;
    }

    public final HttpRequestBuilder setCheckUpdate(boolean checkUpdate) {
        this.checkUpdate = checkUpdate;
        return this;
    }

    public final HttpRequestBuilder setUrl(String Url) {
        this.url = Url;
        return this;
    }
}
