package com.calsabex.client.callback2;

/**
 * Neither hook takes arguments, so any per-request state must live in the implementer.
 */
public interface RequestLifecycleListener {

    /**
     * Is called when the request starts.
     */

    void onRequestStart();

    /**
     * Is called when the request ends.
     */

    void onRequestEnd();
}
