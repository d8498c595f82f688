/*
 * Sends scolor and typeEntry; the outcome comes back as AppBean<Boolean>, matching
 * FlagCallback.onBooleanUpdated.
 */
package com.calsabex.client.ui.activity.my.contract;

import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;

/**
 * 标记/标志设置接口
 */
public interface FlagApi {
    void setFlag(int scolor, String typeEntry, DataCallback<AppBean<Boolean>> callback);
}
