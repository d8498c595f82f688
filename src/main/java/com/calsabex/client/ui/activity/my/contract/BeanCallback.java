/*
 * View callback that receives a single AppBean; BaseView supplies the rest of its contract.
 */
package com.calsabex.client.ui.activity.my.contract;

import com.calsabex.client.callback.BaseView;
import com.calsabex.client.entity.AppBean;

/** 对象回调接口 */
public interface BeanCallback extends BaseView {
    void onDataReceived(AppBean data);
}
