/*
 * Checks the server for a newer app version, shows an update dialog, downloads the APK with
 * progress, and starts the system installer. checkVersion posts the version request and hands the
 * reply to VersionCheckCallback. That callback compares version codes, records the update type in
 * preferences, and either shows a forced or optional dialog, broadcasts that a version exists, or
 * posts a 1031 event. The dialog's update listeners call downloadApk. downloadApk uses download,
 * which wraps an xUtils GET and forwards its events to a RequestCallback. postMultipart follows
 * the same pattern for multipart POSTs. The singleton's constructor swaps in a hostname verifier
 * that logs each host and then delegates to the previous default.
 */
package com.calsabex.client.http;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calsabex.client.R;
import com.calsabex.client.config.AppContext;
import com.calsabex.client.config.AppPrefs;
import com.calsabex.client.config.ImSession;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.AppVersion;
import com.calsabex.client.entity.EventMessage;
import com.calsabex.client.callback2.SuccessCallback;
import com.calsabex.client.util.AppUtils;
import com.calsabex.client.util.FileCopier;
import com.calsabex.client.util.LogUtil;
import com.calsabex.client.util.PrefsHelper;
import com.calsabex.client.util.ToastUtil;
import com.calsabex.client.widget.UpdateDialog;
import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnBindViewListener;

import java.io.File;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class AppUpdater {

    /**
     * Lazily created single instance. The progress views below are stored on it, so they are
     * rebound each time downloadApk shows its dialog.
     */
    private static AppUpdater instance;

    private ProgressBar progressBar;

    private TextView progressText, sizeText;

    /**
     * Installed process-wide for HttpsURLConnection when the singleton is first created. The new
     * verifier captures the current default in its field initializer before this call replaces it,
     * so it wraps the old verifier rather than itself.
     */
    private AppUpdater() {
        HttpsURLConnection.setDefaultHostnameVerifier(new CheckedHostnameVerifier());
    }

    /**
     * Double-checked creation: the unsynchronized check skips locking once the instance exists,
     * and the second check inside the lock keeps two racing threads from both constructing it.
     */
    public static AppUpdater getInstance() {
        if (instance == null) {
            synchronized (AppUpdater.class) {
                if (instance == null) {
                    instance = new AppUpdater();
                }
            }
        }
        return instance;
    }

    // 使用系统默认的证书校验
    public static SSLContext createSslContext() {
        // Passing null key and trust managers to init makes JSSE use the platform defaults. Any
        // exception yields null, and download and postMultipart then return without sending the
        // request or calling any callback.
        SSLContext sslContext;
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");

            sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, null, new SecureRandom());
        } catch (Exception e) {
            e.printStackTrace();
            sslContext = null;
        }
        return sslContext;
    }

    /**
     * 下载
     */
    public void downloadApk(final Context context, FragmentManager fragmentManager, AppVersion appVersion) {
        final String appName = context.getString(R.string.app_name);
        // Saves under external storage in a folder named after the app, as app name plus version
        // name plus ".apk". For example, name "App" and version "2.1" give
        // <external>/App/App2.1.apk.
        final String target = Environment.getExternalStorageDirectory().toString()
                + File.separator + appName + File.separator + appName
                + appVersion.getVersionName() + ".apk";

        TDialog.Builder builder = new TDialog.Builder(fragmentManager);
        builder.setLayoutRes(R.layout.dialog_loading_progress);
        builder.setScreenWidthAspect(context, 0.8f);
        builder.setCancelableOutside(false);
        // The views are bound when the dialog is shown. The progress callbacks below use these
        // fields and expect that binding to have happened first.
        builder.setOnBindViewListener(new OnBindViewListener() {
            @Override
            public void bindView(BindViewHolder holder) {
                progressBar = holder.getView(R.id.progress_bar);
                progressText = (TextView) holder.getView(R.id.tv_progress);
                sizeText = (TextView) holder.getView(R.id.tv_size);
            }
        });
        final TDialog dialog = builder.create().show();

        download(appVersion.getFileUrl(), target, new RequestCallback<File>() {
            @Override
            public void onProgress(long total, long current, boolean isDownloading) {
                super.onProgress(total, current, isDownloading);
                // Sizes are shown in whole decimal megabytes, truncated. For example, total
                // 25,400,000 and current 12,700,000 bytes give a bar of 12 out of 25, "50%" and
                // "12M/25M". The percentage uses the raw byte counts, not the truncated values.
                int maxSize = (int) (total / 1000000);
                int curretnSIze = (int) (current / 1000000);
                progressBar.setMax(maxSize);
                progressBar.setProgress(curretnSIze);
                progressText.setText((current * 100 / total) + "%");
                sizeText.setText(curretnSIze + "M" + "/" + maxSize + "M");
            }

            @Override
            public void onSuccess(File result) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                File apkFile = new File(target);
                if (apkFile.getName().endsWith(".apk")) {
                    Uri uri = null;
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(context, FileCopier.authority, apkFile);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        uri = Uri.fromFile(apkFile);
                    }
                    intent.setDataAndType(uri, "application/vnd.android.package-archive");
                    context.startActivity(intent);
                }
            }

            @Override
            public void onFailure(String message) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // On error the dialog stays open, with the progress text replaced by a failure
                // message and the size text cleared.
                progressText.setText("下载失败");
                sizeText.setText("");
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        });
    }

    /**
     * 检测新版本
     */
    public void checkVersion(final Context context, final FragmentManager fragmentManager,
                             final boolean showDialog, final boolean showToast, final boolean showUpdateDialog) {
        // The reply goes to VersionCheckCallback, which takes all three flags plus the context and
        // fragment manager so it can choose between a dialog, a broadcast or a toast.
        HttpRequest.builder().setUrl("user/app/version")
                .addParam("platform", "android")
                .addParam("_version", AppUtils.getVersionName(AppContext.getAppContext()))
                .addParam("platform", "android")
                .setCheckUpdate(false)
                .setResultListener(new VersionCheckCallback(this, context, showDialog,
                        showUpdateDialog, fragmentManager, showToast))
                .build().post();
    }

    /**
     * Sends the session token as a header and turns on auto-resume, so xUtils can continue a
     * partial file at fileSavePath. An https URL, checked case-insensitively after trimming, gets
     * the socket factory from createSslContext.
     */
    public void download(String url, String fileSavePath, final RequestCallback<File> callback) {
        RequestParams params = new RequestParams(url);
        params.addHeader("token", ImSession.getToken());
        params.setAutoResume(true);
        params.setSaveFilePath(fileSavePath);
        if (url.trim().toLowerCase().startsWith("https:")) {
            SSLContext context = createSslContext();
            if (context == null) {
                return;
            } else {
                params.setSslSocketFactory(context.getSocketFactory());
            }
        }
        // Maps the xUtils events one to one onto RequestCallback: onLoading goes to onProgress,
        // onStarted to onStart and onWaiting to onCache. The rest keep their names.
        x.http().get(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onCancelled(CancelledException cex) {
                callback.onCancelled(cex);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callback.onError(ex, isOnCallback);
            }

            @Override
            public void onFinished() {
                callback.onFinished();
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                callback.onProgress(total, current, isDownloading);
            }

            @Override
            public void onStarted() {
                callback.onStart();
            }

            @Override
            public void onSuccess(File result) {
                callback.onSuccess(result);
            }

            @Override
            public void onWaiting() {
                callback.onCache();
            }
        });
    }

    /**
     * Multipart POST with the token and app version as headers. Each map entry becomes one request
     * parameter. A null map sends only the headers. Results arrive as a String through the same
     * event mapping as download.
     */
    public void postMultipart(final String url, final HashMap<String, Object> values, final RequestCallback callback) {
        RequestParams params = new RequestParams(url);
        params.addHeader("token", ImSession.getToken());
        params.addHeader("_version", AppUtils.getVersionName(AppContext.getAppContext()));
        if (null != values) {
            Set<Map.Entry<String, Object>> set = values.entrySet();
            for (Map.Entry<String, Object> entry : set) {
                params.addParameter(entry.getKey(), entry.getValue());
            }
        }

        // Same https handling as download: if the SSL context cannot be built, the method returns
        // silently without posting.
        if (url.trim().toLowerCase().startsWith("https:")) {
            SSLContext sslContext = createSslContext();
            if (sslContext == null) {
                return;
            } else {
                params.setSslSocketFactory(sslContext.getSocketFactory());
            }
        }
        params.setMultipart(true);
        x.http().post(params, new Callback.ProgressCallback<String>() {
            @Override
            public void onCancelled(CancelledException cex) {
                callback.onCancelled(cex);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (ex instanceof HttpException) {
                    HttpException httpEx = (HttpException) ex;
                    httpEx.getCode();
                }
                callback.onError(ex, isOnCallback);
            }

            @Override
            public void onFinished() {
                callback.onFinished();
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                callback.onProgress(total, current, isDownloading);
            }

            @Override
            public void onStarted() {
                callback.onStart();
            }

            @Override
            public void onSuccess(String result) {
                callback.onSuccess(result);
            }

            @Override
            public void onWaiting() {
                callback.onCache();
            }
        });
    }

    /**
     * Logs each hostname under the "RestUtilImpl" tag and returns whatever the HttpsURLConnection
     * default verifier, captured when this object was built, decides.
     */
    class CheckedHostnameVerifier implements HostnameVerifier {
        // 保存替换前的系统默认校验器
        private final HostnameVerifier defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

        @Override
        public boolean verify(String hostname, SSLSession session) {
            LogUtil.debug("RestUtilImpl", "Approving certificate for " + hostname);
            return defaultVerifier.verify(hostname, session);
        }
    }

    /**
     * Receives the raw version reply and keeps everything the later dialog or download needs: the
     * updater used for downloadApk, the context, the fragment manager and the three display flags
     * from checkVersion.
     */
    private class VersionCheckCallback implements SuccessCallback {
        private final AppUpdater updater;

        private final Context context;

        private final boolean showDialog;

        private final boolean showUpdateDialog;

        private final FragmentManager manager;

        private final boolean showToast;

        VersionCheckCallback(AppUpdater updater, Context context, boolean showDialog,
                             boolean showUpdateDialog, FragmentManager manager, boolean showToast) {
            this.updater = updater;
            this.context = context;
            this.showDialog = showDialog;
            this.showUpdateDialog = showUpdateDialog;
            this.manager = manager;
            this.showToast = showToast;
        }

        @Override
        public void onSuccess(String response) {
            LogUtil.debug("detectionNewAppVersion", response);
            AppBean<AppVersion> bean = JSON.parseObject(response,
                    new TypeReference<AppBean<AppVersion>>() {
                    });
            // A reply that parses to null returns without any toast, preference change or 1031
            // event.
            if (bean == null) {
                return;
            }
            if (bean.isSuccess()) {
                // A missing or non-numeric version code becomes 0. So unless the installed code is
                // negative, the reply is handled as "already up to date".
                int serverVersion = 0;
                try {
                    String versionCodeStr = bean.getContent().getVersionCode();
                    serverVersion = Integer.parseInt(versionCodeStr);
                } catch (Exception e) {
                    serverVersion = 0;
                    e.printStackTrace();
                }
                // Both keys are cleared on each successful check, so they hold values only when
                // the server version is newer and showDialog is set.
                PrefsHelper.remove(AppContext.getAppContext(), "version_code");
                PrefsHelper.remove(AppContext.getAppContext(), "Update_Type");

                if (serverVersion > AppUtils.getVersionCode(context)) {
                    // With showDialog set, the update flag is set to false and stays that way
                    // until a dialog's close or update action sets it back. If showUpdateDialog is
                    // false, nothing in this branch sets it back or posts 1031.
                    if (showDialog) {
                        AppPrefs.setUpdateVisible(false);
                        final String content = bean.getContent().getVersionIntroduce();
                        final String appVersionName = bean.getContent().getVersionName();
                        final int updateType = bean.getContent().getUpdateType();
                        PrefsHelper.putPref(AppContext.getAppContext(), "version_code",
                                serverVersion);
                        PrefsHelper.putPref(AppContext.getAppContext(), "Update_Type",
                                updateType);
                        if (showUpdateDialog) {
                            // An update type of 2 selects the dialog whose close control is hidden
                            // (8 is View.GONE); any other value shows it (0 is View.VISIBLE). Both
                            // dialogs are non-cancelable.
                            if (updateType == 2) {
                                UpdateDialog.Builder forcedUpdate = UpdateDialog.builder(context);
                                forcedUpdate.setCloseVisibility(8);
                                forcedUpdate.setCancelable(false);
                                forcedUpdate.setVersion(appVersionName);
                                forcedUpdate.setContent(content);
                                forcedUpdate.setUpdateListener(new ForcedUpdateListener(this, bean));
                                // Closing the dialog restores the update flag and posts event
                                // 1031, the same step that ends the other outcomes of a finished
                                // check.
                                forcedUpdate.setCloseListener(new UpdateDialog.OnCloseListener() {
                                    @Override
                                    public void close() {
                                        AppPrefs.setUpdateVisible(true);
                                        EventBus.getDefault()
                                                .post(new EventMessage(1031));
                                    }
                                });
                                forcedUpdate.create();
                            } else {
                                UpdateDialog.Builder optionalUpdate = UpdateDialog.builder(context);
                                optionalUpdate.setCloseVisibility(0);
                                optionalUpdate.setCancelable(false);
                                optionalUpdate.setVersion(appVersionName);
                                optionalUpdate.setContent(content);
                                optionalUpdate.setUpdateListener(new OptionalUpdateListener(this, bean));
                                optionalUpdate.setCloseListener(new UpdateDialog.OnCloseListener() {
                                    @Override
                                    public void close() {
                                        AppPrefs.setUpdateVisible(true);
                                        EventBus.getDefault()
                                                .post(new EventMessage(1031));
                                    }
                                });
                                optionalUpdate.create();
                            }
                        }
                    } else {
                        // When no dialog is wanted, a newer version is announced only through this
                        // broadcast with the version name. No preference or event is changed.
                        Intent intent = new Intent("com.calsabex.client.ACTION_NEW_VERSION");
                        intent.putExtra("versionName", bean.getContent().getVersionName());
                        context.sendBroadcast(intent);
                    }
                } else {
                    // The toast is optional, but the flag reset and the 1031 event always follow
                    // when the server version is not newer.
                    if (showToast) {
                        Toast.makeText(context, "已是最新版本", Toast.LENGTH_SHORT).show();
                    }
                    AppPrefs.setUpdateVisible(true);
                    EventBus.getDefault().post(new EventMessage(1031));
                }
            } else {
                // A reply whose success flag is false shows the server's message if toasts are on,
                // then ends the same way as the up-to-date case.
                if (showToast) {
                    ToastUtil.showShortToast(AppContext.getAppContext(), bean.getMessage());
                }
                AppPrefs.setUpdateVisible(true);
                EventBus.getDefault().post(new EventMessage(1031));
            }
        }

        /**
         * Starts the download with the stored reply's content, cast to AppVersion because the bean
         * is kept as a raw type. It then restores the update flag and posts 1031 right away,
         * without waiting for the download to finish.
         */
        private class ForcedUpdateListener implements UpdateDialog.OnUpdateListener {
            private final VersionCheckCallback versionCallback;

            private final AppBean bean;

            ForcedUpdateListener(VersionCheckCallback versionCallback, AppBean bean) {
                this.versionCallback = versionCallback;
                this.bean = bean;
            }

            @Override
            public void onUpdate() {
                VersionCheckCallback callback = versionCallback;
                callback.updater.downloadApk(callback.context, callback.manager,
                        (AppVersion) bean.getContent());
                AppPrefs.setUpdateVisible(true);
                EventBus.getDefault().post(new EventMessage(1031));
            }
        }

        /**
         * Identical in behavior to ForcedUpdateListener; only the dialog it is attached to
         * differs.
         */
        private class OptionalUpdateListener implements UpdateDialog.OnUpdateListener {
            private final VersionCheckCallback versionCallback;

            private final AppBean bean;

            OptionalUpdateListener(VersionCheckCallback versionCallback, AppBean bean) {
                this.versionCallback = versionCallback;
                this.bean = bean;
            }

            @Override
            public void onUpdate() {
                VersionCheckCallback callback = versionCallback;
                callback.updater.downloadApk(callback.context, callback.manager,
                        (AppVersion) bean.getContent());
                AppPrefs.setUpdateVisible(true);
                EventBus.getDefault().post(new EventMessage(1031));
            }
        }
    }
}
