/*
 * Callback with three outcomes: a result, an error code with its message, or a thrown failure.
 */
package com.calsabex.client.callback;

public interface DataCallback<T> {
     void onSuccess(T res);
     void onError(int errCode, String errMsg);
     void onFailure(Throwable ex);
}
