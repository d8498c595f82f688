/*
 * Callback contract for failures reported as a Throwable instead of as a numeric code.
 */
package com.calsabex.client.callback2;

public interface FailureCallback {
    void onFailure(Throwable throwable);
}
