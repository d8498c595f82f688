package com.calsabex.client.ui.activity.other.contract;

import com.calsabex.client.callback.BaseView;
import com.calsabex.client.entity.AppBean;

/**
 * Receives a single string result, wrapped in AppBean, once it is loaded.
 */
public interface TextResultView extends BaseView {
    void onTextLoaded(AppBean<String> data);
}
