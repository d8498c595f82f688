/*
 * Holds app-wide settings in one static map keyed by ConfigKey, filled through chained setters and
 * read through getValue. Reads fail until init() marks the map ready, so callers run
 * AppContext.configure, then the setters, then init, before any getValue.
 */
package com.calsabex.client.config;

import android.app.Application;
import android.os.Handler;

import com.blankj.utilcode.util.Utils;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.DiskLogAdapter;
import com.orhanobut.logger.Logger;

import okhttp3.Interceptor;

import java.util.ArrayList;
import java.util.HashMap;

public final class AppConfig {
    private static final HashMap<Object, Object> configMap = new HashMap<>();
    /**
     * new Handler() binds to the Looper of the thread that first loads this class.
     */
    private static final Handler handler = new Handler();
    private static final ArrayList<Interceptor> interceptors = new ArrayList<>();

    static AppConfig getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private AppConfig() {
        // Put default values
        configMap.put(ConfigKey.CONFIG_READY, false);
        configMap.put(ConfigKey.HANDLER, handler);
    }

    private void checkConfigReady() {
        // CONFIG_READY is put in the constructor, so this unboxing always finds a value.
        if (!(Boolean) configMap.get(ConfigKey.CONFIG_READY)) {
            throw new RuntimeException("Configuration is not ready,call configure");
        }
    }

    public final AppConfig setLoaderDelay(long delay) {
        configMap.put(ConfigKey.LOADER_DELAYED, delay);
        return this;
    }

    public final AppConfig addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
        // The map holds this same growing list, and adding the same interceptor twice keeps both
        // entries.
        configMap.put(ConfigKey.INTERCEPTOR, interceptors);
        return this;
    }

    public final AppConfig setApiHost(String host) {
        configMap.put(ConfigKey.API_HOST, host);
        return this;
    }

    final <T> T getValue(Object key) {
        checkConfigReady();
        if (configMap.get(key) == null) {
            throw new NullPointerException(key.toString() + " IS NULL");
        }
        // The cast is unchecked, so a wrong type surfaces as a ClassCastException where the caller
        // assigns the result.
        return (T) configMap.get(key);
    }

    public final void init() {
        Logger.addLogAdapter(new AndroidLogAdapter());
        Logger.addLogAdapter(new DiskLogAdapter());
        // Must come before Utils.init, which reads the application context through getValue and
        // would throw otherwise.
        configMap.put(ConfigKey.CONFIG_READY, true);
        Utils.init((Application) AppContext.getAppContext());
    }

    final HashMap<Object, Object> getConfigMap() {
        return configMap;
    }

    private static class SingletonHolder {
        private static final AppConfig INSTANCE = new AppConfig();
    }
}
