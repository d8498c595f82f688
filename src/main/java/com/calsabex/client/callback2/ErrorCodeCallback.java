/*
 * Callback contract for failures reported as a numeric error code together with its message text.
 */
package com.calsabex.client.callback2;

public interface ErrorCodeCallback {
    void onErrorCode(int code, String errorMessage);
}
