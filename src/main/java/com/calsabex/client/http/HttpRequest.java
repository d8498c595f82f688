/*
 * Sends one HTTP call through ApiService. HttpRequestBuilder collects the settings and calls the
 * package-private constructor, which merges params and headers into the static maps shared with
 * HttpClient. A public verb method then runs execute. It shows a loading dialog, writes token,
 * version and platform headers, applies the forced-update gate, picks the ApiService method,
 * enqueues it with an ApiRequest callback and clears the params. Since params wait in one static
 * map until that clear, build each request right before sending it.
 */
package com.calsabex.client.http;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.calsabex.client.config.AppContext;
import com.calsabex.client.config.ImSession;
import com.calsabex.client.callback2.BaseCallback;
import com.calsabex.client.callback2.ErrorCodeCallback;
import com.calsabex.client.callback2.FailureCallback;
import com.calsabex.client.callback2.RequestLifecycleListener;
import com.calsabex.client.callback2.SuccessCallback;
import com.calsabex.client.dialog.LoadingIndicator;
import com.calsabex.client.util.AppUtils;
import com.calsabex.client.util.NetworkUtil;
import com.calsabex.client.util.PrefsHelper;
import com.calsabex.client.util.StringUtils;
import com.calsabex.client.util.ToastUtil;
import com.calsabex.client.widget.LoadingDialog2;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import retrofit2.Call;
import retrofit2.Callback;

public final class HttpRequest {
    private final String url;
    private final ErrorCodeCallback callback;
    private final RequestBody body;
    private final File file;
    private final FailureCallback progressListener;
    private final RequestLifecycleListener requestListener;
    private final SuccessCallback resultListener;
    private final Context context;
    private final LoadingIndicator loadingIndicator;
    private final String loadingMessage;
    private final String fileKey;
    private final List<File> files;
    /**
     * -1 by default, and only getWithLoading changes it. A value of 0 suppresses the loading
     * dialog, and any other value allows it.
     */
    private int loadingStyle = -1;
    private final boolean forceUpdateCheck;
    /**
     * These are the same map objects as HttpClient's CacheHolder maps, so every HttpRequest reads
     * and writes one shared set of params and headers.
     */
    private static final WeakHashMap<String, Object> globalParams = HttpClient.getGlobalParams();
    private static final WeakHashMap<String, String> globalHeaders = HttpClient.getGlobalHeaders();

    HttpRequest(final String url,
                final Map<String, Object> params,
                final Map<String, String> headers,
                final String bodyName,
                final String baseUrl,
                final String requestTag,
                final RequestLifecycleListener requestListener,
                final SuccessCallback resultListener,
                final BaseCallback errorListener,
                final FailureCallback progressListener,
                final ErrorCodeCallback callback,
                final RequestBody body,
                final File file,
                final List<File> files,
                final String fileKey,
                final Context context,
                final boolean showLoading,
                boolean forceUpdateCheck,
                String loadingMessage,
                LoadingIndicator loadingIndicator
    ) {
        this.url = url;
        // Keys already present from a request that was never sent are overwritten by the builder's
        // values; other leftover keys go out with this request.
        globalParams.putAll(params);
        globalHeaders.putAll(headers);
        this.requestListener = requestListener;
        this.resultListener = resultListener;
        this.progressListener = progressListener;
        this.callback = callback;
        this.body = body;
        this.file = file;
        this.files = files;
        this.fileKey = fileKey;
        this.context = context;
        this.forceUpdateCheck = forceUpdateCheck;
        this.loadingMessage = loadingMessage;
        this.loadingIndicator = loadingIndicator;
    }


    public static HttpRequestBuilder builder() {
        return new HttpRequestBuilder();
    }

    /**
     * Sends the request with the given method through the API service.
     */
    private void execute(final HttpMethod method) {
        // This also records the context's application context for the logging interceptor.
        final ApiService apiService = HttpClient.getApi(context);
        if (requestListener != null) {
            requestListener.onRequestStart();
        }
        if (loadingStyle != 0) {
            // The dialog only shows when a context was given and its activity is neither finishing
            // nor destroyed.
            if (context != null && isActivityAlive(context)) {
                if (StringUtils.isEmpty(loadingMessage)) {
                    LoadingDialog2.show(context);
                } else {
                    LoadingDialog2.show(context, loadingMessage);
                }
            }
        }

        if (globalHeaders != null) {
            // These headers are written into the shared map on every send and are never cleared,
            // so each later request carries the latest values.
            globalHeaders.put("token", ImSession.getToken());
            globalHeaders.put("_version", AppUtils.getVersionName(AppContext.getAppContext()));
            globalHeaders.put("platform", "android");
        }
        // For example, a stored version_code of 12 with Update_Type 2 blocks a build whose version
        // code is 10, unless setCheckUpdate(false) was used.
        int version_code = (int) PrefsHelper.getPref(AppContext.getAppContext(), "version_code", 0);
        int update_type = (int) PrefsHelper.getPref(AppContext.getAppContext(), "Update_Type", 0);

        // When a newer forced update is stored, nothing is sent and the dialog closes here. The
        // params stay in the shared map and go out with the next request.
        if (forceUpdateCheck && update_type == 2 && version_code > AppUtils.getVersionCode(AppContext.getAppContext())) {
            ToastUtil.showLongToast(AppContext.getAppContext(),
                    "\u68c0\u6d4b\u5230\u6709\u65b0\u7248\u672c\uff0c\u4e3a\u4fdd\u8bc1App\u7684\u6b63\u5e38\u8fd0\u884c\uff0c\u8bf7\u53ca\u65f6\u66f4\u65b0\u5230\u6700\u65b0\u7248\u672c\u3002");
            LoadingDialog2.dismiss();
            return;
        }
        // This check only shows a toast; the call is still built and enqueued.
        if (!NetworkUtil.isNetworkAvailable(AppContext.getAppContext())) {
            ToastUtil.showCenterToast(AppContext.getAppContext(),
                    "\u5f53\u524d\u7f51\u7edc\u8fde\u63a5\u4e0d\u53ef\u7528\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5\u72b6\u6001\u518d\u91cd\u8bd5\uff01");
        }
        Call<String> call = null;
        switch (method) {
            case GET:
                call = apiService.get(url, globalParams, globalHeaders);
                break;
            case POST:
                call = apiService.post(url, globalParams, globalHeaders);
                break;
            case POST_RAW:
                call = apiService.postRaw(url, body, globalHeaders);
                break;
            case PUT:
                call = apiService.putForm(url, globalParams, globalHeaders);
                break;
            case PUT_RAW:
                call = apiService.putRaw(url, body, globalHeaders);
                break;
            case DELETE:
                call = apiService.delete(url, globalParams, globalHeaders);
                break;
            case UPLOAD:
                final File file = this.file;
                // The file is sent as a multipart form part under the field name fileKey, with the
                // file's own name as the filename.
                final RequestBody requestBody = RequestBody.create(MediaType.parse(MultipartBody.FORM.toString()), file);
                final MultipartBody.Part body =
                        MultipartBody.Part.createFormData(fileKey, file.getName(), requestBody);
                call = apiService.uploadFile(url, body, globalParams, globalHeaders);
                break;
            case UPLOADFILE:
                WeakHashMap<String, RequestBody> params = new WeakHashMap<>();
                for (File temp : files) {
                    final RequestBody rb = RequestBody.create(MediaType.parse(MultipartBody.FORM.toString()), temp);
                    MultipartBody.Part.createFormData(fileKey, this.file.getName(), rb);
                    params.put(fileKey, rb);
                }
                call = apiService.uploadFiles(url, params, globalParams, globalHeaders);
            default:
                break;
        }
        if (call != null) {
            // Retrofit builds the OkHttp request inside enqueue, so the params are read before the
            // clear. Clearing earlier would send them empty.
            call.enqueue(createCallback());
            globalParams.clear();
        }
    }

    private boolean isActivityAlive(Context context) {
        // The context must be an Activity; any other Context type fails this cast with
        // ClassCastException whenever the dialog would be shown.
        Activity activity = (Activity) context;
        boolean alive = true;
        if (activity.isDestroyed() || activity.isFinishing()) {
            alive = false;
            Log.i("ccc", "Activity is invalid. is Destroyed-->" +
                    activity.isDestroyed() + " isFinishing-->" + activity.isFinishing());
        }
        return alive;
    }

    private Callback<String> createCallback() {
        // The callback receives the shared params map itself, not a copy, so it sees the map after
        // execute clears it.
        return new ApiRequest(url,
                globalParams,
                requestListener,
                resultListener,
                progressListener,
                callback,
                loadingIndicator
        );
    }

    public final void delete() {
        execute(HttpMethod.DELETE);
    }

    /**
     * Passing 0 sends the GET without a dialog. The chosen style stays on this instance for any
     * later call.
     */
    public final void getWithLoading(int type) {
        this.loadingStyle = type;
        execute(HttpMethod.GET);
    }

    public final void get() {
        execute(HttpMethod.GET);
    }

    public final void post() {
        // Without a body the params go out as form fields. With a body, which setJsonBody sets,
        // the params must be empty: setJsonBody followed by addParam throws here before anything
        // is sent, and those params stay in the shared map.
        if (body == null) {
            execute(HttpMethod.POST);
        } else {
            if (!globalParams.isEmpty()) {
                throw new RuntimeException("params must be null!");
            }
            execute(HttpMethod.POST_RAW);
        }
    }
}
