/*
 * Base class for request callbacks. Every hook is an empty no-op except onFailure(String), which
 * is abstract, so each subclass must implement it.
 */
package com.calsabex.client.http;

import org.xutils.common.Callback;

public abstract class RequestCallback<ResultType> {

    public void onStart() {
    }

    public void onProgress(long total, long current, boolean isUploading) {
    }

    public void onSuccess(ResultType result) {
    }

    public abstract void onFailure(String error);

    public void onError(Throwable throwable, boolean isCallbackError) {
    }

    public void onCancelled(Callback.CancelledException cancelledException) {
    }

    public void onFinished() {
    }

    public void onCache() {
    }
}
