package com.calsabex.client.interceptor;

import okhttp3.Interceptor;

/**
 * Abstract but adds no members, so subclasses must still implement every method of Interceptor.
 */
public abstract class BaseInterceptor implements Interceptor {}
