/*
 * View callbacks for messaging: one receives a page of MessageEntity records, the other the String
 * result of a send.
 */
package com.calsabex.client.ui.fragment.contract;

import com.calsabex.client.callback.BaseView;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.MessageEntity;

public interface MessageView extends BaseView {
    void showMessages(AppBeans<MessageEntity> appBeans);

    void showSendResult(AppBean<String> appBeans);
}
