/*
 * Three AppBean outcomes for done, verified and failed tasks, plus a plain-string method for task
 * text.
 */
package com.calsabex.client.ui.activity.my.contract;

import com.calsabex.client.callback.BaseView;
import com.calsabex.client.entity.AppBean;

/** 任务/执行回调接口 */
public interface TaskCallback extends BaseView {
    void onTaskDone(AppBean data);
    void onTaskVerified(AppBean data);
    void onTaskFailed(AppBean data);
    void onTaskText(String text);
}
