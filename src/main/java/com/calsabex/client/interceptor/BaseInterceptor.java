package com.calsabex.client.interceptor;

import h.u;

/**
 * Abstract but adds no members, so subclasses must still implement every method of u.
 */
public abstract class BaseInterceptor implements u {}
