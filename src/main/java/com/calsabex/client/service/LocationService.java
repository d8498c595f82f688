/*
 * Runs as a started foreground service that keeps an AMap location client asking for high-accuracy
 * fixes every 10 seconds. onCreate runs first: it posts the foreground notification, creating its
 * channel on Android 8.0 and later, and then builds the client and its options. Each
 * onStartCommand applies the options again and starts the client. Fixes go to locationListener,
 * which logs them and saves the city as the marketing city only while none is stored. onDestroy
 * stops and releases the client.
 */
package com.calsabex.client.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.calsabex.client.config.AppContext;
import com.calsabex.client.util.LogUtil;
import com.calsabex.client.util.StringUtils;
import com.calsabex.client.util.ToastUtil;
import com.calsabex.client.util.PrefsHelper;

public class LocationService extends Service {
    /**
     * Assigned in initForegroundService; onCreate calls that before anything else.
     */
    NotificationManager notificationManager;
    //通道id
    String channelId = "channelId";
    //通道名称
    String channelName = "channelName";

    /**
     * 定位服务类
     */
    AMapLocationClient locationClient = null;
    //AMapLocationClientOption为定位参数
    public AMapLocationClientOption locationOption = null;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is only started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //创建通知
        initForegroundService();

        //初始化定位
        locationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        locationClient.setLocationListener(locationListener);

        //初始化定位参数
        locationOption = new AMapLocationClientOption();

        //设置每次定位的间隔
        locationOption.setInterval(10000);
        //设置高精度定位模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setOnceLocationLatest(true);
        //设置开启定位参数
        locationClient.setLocationOption(locationOption);
    }

    /**
     * 发送通知
     */
    private void initForegroundService() {
        // On Android 8.0 and later, the channel must exist before startForeground posts a
        // notification that names it. Creating a channel whose id already exists does not add a
        // second one.
        notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        //8.0 以上需要特殊处理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }
        //设置为前台服务
        startForeground(1, buildNotification());
    }

    /**
     * 获取通知
     */
    private Notification buildNotification() {
        //创建通知
        Notification.Builder builder = new Notification.Builder(this)
                .setContentTitle("定位服务")
                .setContentText("定位服务正在启动...");

        //8.0 以上需要特殊处理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Without the channel id, the notification built here would not be shown on Android
            // 8.0 and later.
            builder.setChannelId(channelId);
        }
        return builder.build();
    }

    /**
     * 开始定位
     */
    public void startLocation() {
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        //启动定位
        locationClient.startLocation();
    }

    /**
     * 开始定位的回调监听
     */
    public AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // A null result is ignored. Any result whose error code is nonzero also returns at
            // once, without a log or a toast.
            if (null == location) {
                return;
            }
            //解析定位结果
            if (location.getErrorCode() != 0) {
                return;
            } else {
                if (location != null) {
                    if (location.getErrorCode() == 0) {
                        //经度
                        Double lon = location.getLongitude();
                        //纬度
                        Double lat = location.getLatitude();
                        //获取当前城市名称
                        String mReceivingPlace = location.getCity();

                        LogUtil.log("LocationService", "定位成功:当前城市为：" + mReceivingPlace + "Lat:" + lat + "     Lng:" + lon);
                        // Only an empty stored value is replaced. For example, if nothing is
                        // stored, the first good fix saves its city, and later fixes, even from
                        // another city, only log.
                        if (StringUtils.isEmpty(PrefsHelper.getMarketingCity())) {
                            PrefsHelper.setMarketingCity(mReceivingPlace);
                        }
                    } else {
                        ToastUtil.showShortToast(AppContext.getAppContext(), "网络异常，请检查网络连接！");
                    }

                }

            }
        }
    };


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Every start request starts the same client again; no new client is built.
        startLocation();

        // The default return of Service.onStartCommand lets the system recreate the service after
        // killing it. The intent may then be null, and it is not read here.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // The order is stop, then release, then null. Nulling the field makes the null check skip
        // the release on any later call.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
        super.onDestroy();
    }
}
