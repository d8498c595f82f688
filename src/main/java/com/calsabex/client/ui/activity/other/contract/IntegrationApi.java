/*
 * Two loads of IntegrationEntity results, each wrapped in AppBean and returned through a
 * DataCallback: a paged one taking page and size, and one taking an id.
 */
package com.calsabex.client.ui.activity.other.contract;

import android.content.Context;

import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.IntegrationEntity;

public interface IntegrationApi {
    void loadIntegrationPage(Context context, int page, int size, DataCallback<AppBean<IntegrationEntity>> callback);

    void loadIntegration(Context context, int id, DataCallback<AppBean<IntegrationEntity>> callback);
}
