/*
 * Declares the screen contract for complaints, receiving the list of complaint titles and the
 * server's reply once a complaint has been submitted.
 */
package com.calsabex.client.ui.activity.order.api;

import com.calsabex.client.callback.BaseView;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.ComplaintEntity;

public interface ComplaintView extends BaseView {
    void showComplaintCommitted(AppBean result);

    void showComplaintTitles(AppBeans<ComplaintEntity> titles);
}
