/*
 * Single-method callback that is invoked to ask for an operation to be retried.
 */
package com.calsabex.client.callback;

public interface RetryCallback {

    void onRetry();
}
