/*
 * Callback contract for success, handed a single message string.
 */
package com.calsabex.client.callback2;

public interface SuccessCallback {
    void onSuccess(String message);
}
