/*
 * Message operations: loading a page of MessageEntity records and sending text content, each
 * answering through a DataCallback. A send yields an AppBean holding a String.
 */
package com.calsabex.client.ui.fragment.contract;

import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.MessageEntity;

public interface MessageModel {
    void loadMessages(int pageNum, int pageSize, DataCallback<AppBeans<MessageEntity>> callback);

    void sendMessage(String content, int pageNum, DataCallback<AppBean<String>> callback);
}
