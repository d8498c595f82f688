/*
 * Combines an AppBean alert callback with two plain-string methods, one for error text and one for
 * general text.
 */
package com.calsabex.client.ui.activity.my.contract;

import com.calsabex.client.callback.BaseView;
import com.calsabex.client.entity.AppBean;

/** 文本回调/提示接口 */
public interface MessageCallback extends BaseView {
    void onAlert(AppBean data);
    void showError(String msg);
    void showText(String msg);
}
