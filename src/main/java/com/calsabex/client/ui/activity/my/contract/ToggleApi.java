/*
 * Sets a toggle for an int userId, reporting an AppBean<Boolean> that matches ToggleCallback.
 */
package com.calsabex.client.ui.activity.my.contract;

import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;

/** 切换标识接口
 */
public interface ToggleApi {
    void setToggle(int userId, DataCallback<AppBean<Boolean>> callback);
}
