package com.calsabex.client.ui.activity.other.contract;

import com.calsabex.client.callback.BaseView;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.IntegrationEntity;

/**
 * Receives IntegrationEntity results in AppBean form, with one callback for a load and a separate
 * one for an update.
 */
public interface IntegrationView extends BaseView {
    void onIntegrationLoaded(AppBean<IntegrationEntity> data);
    void onIntegrationUpdated(AppBean<IntegrationEntity> data);
}
