/*
 * Receives the untyped AppBean that RecordSaveApi.saveRecord delivers.
 */
package com.calsabex.client.ui.activity.my.contract;

import com.calsabex.client.callback.BaseView;
import com.calsabex.client.entity.AppBean;

/** 结果回调接口 */
public interface RecordSaveCallback extends BaseView {
    void onResult(AppBean data);
}
