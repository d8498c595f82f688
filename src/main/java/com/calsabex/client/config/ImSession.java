/*
 * Process-wide static state for the chat side: a random session id, shared user, flag and message
 * collections, save paths and the device id. It also has getters that read the stored token, user
 * id, name, phone and IM credentials from PrefsHelper. The collections are plain unsynchronised
 * ArrayList and HashMap instances shared by all callers.
 */
package com.calsabex.client.config;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.fragment.app.FragmentActivity;

import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

import com.blankj.utilcode.util.ToastUtils;
import com.calsabex.client.util.StringUtils;
import com.calsabex.client.util.PrefsHelper;
import com.tbruyelle.rxpermissions2.RxPermissions;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 缓存
 */
public class ImSession {

    /**
     * Generated once when the class loads, so it changes with each process start.
     */
    public static String sessionId = UUID.randomUUID().toString();

    public static List<UserInfo> userInfos = new ArrayList<>();

    public static List<UserInfo> otherUserInfos = new ArrayList<>();

    public static Map<Long, Boolean> userFlagMap = new HashMap<>();

    public static Map<Long, Boolean> groupFlagMap = new HashMap<>();

    public static List<Message> messages = new ArrayList<>();

    /**
     * 图片保存路径
     */
    public static String picturesPath = "sdcard/JChatDemo/pictures/";

    /**
     * 接收文件的保存路径
     */
    public static String recvFilesPath = "sdcard/JChatDemo/recvFiles/";

    public static String deviceId;

    /**
     * 申请权限后异步获取设备号，返回的是此前已获取到的值
     */
    public static String fetchDeviceId(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            // The context must be a FragmentActivity, because RxPermissions is built from it by a
            // cast.
            RxPermissions rxPermissions = new RxPermissions((FragmentActivity) context);
            rxPermissions.setLogging(true);
            // The result arrives later through the consumer, which writes the static deviceId.
            rxPermissions.request(Manifest.permission.READ_PHONE_STATE)
                    .subscribe(new Consumer<Boolean>() {
                        @SuppressLint("MissingPermission")
                        @Override
                        public void accept(Boolean granted) {
                            if (granted) {
                                // 权限通过
                                if (telephonyManager.getDeviceId() != null) {
                                    // Chooses by API level: 26 and up read getImei(1), 23 to 25
                                    // read getDeviceId(1), and older levels read getSubscriberId;
                                    // slot index 1 is the second SIM slot.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        deviceId = telephonyManager.getImei(1);
                                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        deviceId = telephonyManager.getDeviceId(1);
                                    } else {
                                        deviceId = telephonyManager.getSubscriberId();
                                    }
                                    // If the slot read gave null on API 23 or later, the
                                    // no-argument getDeviceId is tried.
                                    if (deviceId == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        deviceId = telephonyManager.getDeviceId();
                                    }
                                } else {
                                    // Reached when getDeviceId() is null; it falls back to the
                                    // ANDROID_ID secure setting.
                                    deviceId = Settings.Secure.getString(AppContext.getAppContext().getContentResolver(),
                                            Settings.Secure.ANDROID_ID);
                                }
                            } else {
                                // On denial deviceId keeps its earlier value and only a toast is
                                // shown.
                                ToastUtils.showLong("请允许获取设备号权限！");
                            }
                        }
                    });
        }
        // If no TelephonyManager exists, no permission is asked and this returns the current
        // value, which may be null.
        return deviceId;
    }

    /**
     * 接口返回成功的 code
     */
    public static final String SUCCESS_CODE = "1";

    public static String getToken(){
        String token = (String)PrefsHelper.getPref(AppContext.getAppContext(), "Token", "");
        // Any value that StringUtils.isNotEmpty rejects comes back as an empty string.
        if(StringUtils.isNotEmpty(token)){
            return token;
        }
        return "";
    }

    public static int getUserId(){
        // Returns 0 when no user id is stored; the cast assumes an Integer was saved.
        return (int)PrefsHelper.getPref(AppContext.getAppContext(), "UserId", 0);
    }

    public static String getNickName(){
        return (String)PrefsHelper.getPref(AppContext.getAppContext(), "NickName", "");
    }

    public static String getTel(){
        return (String)PrefsHelper.getPref(AppContext.getAppContext(), "Tel", "");
    }

    public static String getImUsername() {
        return (String)PrefsHelper.getPref(AppContext.getAppContext(), "im_Username", "");
    }

    public static String getImPassword() {
        return (String)PrefsHelper.getPref(AppContext.getAppContext(), "im_Password", "");
    }

}
