/*
 * Returns START_STICKY so the system recreates the service after killing it, and refuses binding
 * by returning null from onBind; the service does no other work.
 */
package com.calsabex.client.keeplive;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 常驻服务：MainActivity 启动后保持应用进程存活，不做其他工作；被系统回收后重新启动。
 */
public class KeepLongLiveService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
