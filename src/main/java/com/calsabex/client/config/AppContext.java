/*
 * Static entry point to the AppConfig singleton: configure stores the application context rather
 * than the given context, and the getters read through AppConfig.getValue, so they throw until
 * init has run.
 */
package com.calsabex.client.config;

import android.content.Context;
import android.os.Handler;

@SuppressWarnings({"WeakerAccess", "unused", "unchecked"})
public final class AppContext {

    public static AppConfig getConfig() {
        return AppConfig.getInstance();
    }

    public static AppConfig configure(Context context) {
        AppConfig.getInstance().getConfigMap().put(ConfigKey.APPLICATION_CONTEXT, context.getApplicationContext());
        return AppConfig.getInstance();
    }

    public static Context getAppContext() {
        return (Context) getValue(ConfigKey.APPLICATION_CONTEXT);
    }

    public static <T> T getValue(Object key) {
        return (T) getConfig().getValue(key);
    }

    public static Handler getHandler() {
        return (Handler) getValue(ConfigKey.HANDLER);
    }

}
