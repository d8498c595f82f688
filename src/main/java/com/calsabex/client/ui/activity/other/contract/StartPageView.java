package com.calsabex.client.ui.activity.other.contract;

import com.calsabex.client.callback.BaseView;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.StartPageEntity;

/**
 * WelcomeActivity implements this; its callback fills the start-page list read when the splash
 * delay ends.
 */
public interface StartPageView extends BaseView {
    void onStartPagesLoaded(AppBeans<StartPageEntity> data);
}
