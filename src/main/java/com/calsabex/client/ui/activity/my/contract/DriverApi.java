/*
 * Three driver operations that take the same Context, code and type inputs; only loadDriverInfo
 * delivers a typed DriverInformation payload.
 */
package com.calsabex.client.ui.activity.my.contract;

import android.content.Context;

import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.DriverInformation;

/**
 * 司机信息相关接口
 */
public interface DriverApi {
    void updateDriver(Context context, String code, int type, DataCallback<AppBean> callback);
    void applyDriver(Context context, String code, int type, DataCallback<AppBean> callback);
    /**
     * Its result type matches DriverInfoCallback.onDriverInfoLoaded, so the result needs no
     * conversion.
     */
    void loadDriverInfo(Context context, String code, int type, DataCallback<AppBean<DriverInformation>> callback);
}
