/*
 * Extends BaseView with one handler per ShareApi request, each taking the bean type that request's
 * callback delivers.
 */
package com.calsabex.client.ui.activity.main.view;

import com.calsabex.client.callback.BaseView;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.OrderDetail;
import com.calsabex.client.entity.ShareInfo;

public interface ShareView extends BaseView {
    void onActionSubmitted(AppBean bean);

    void onShareInfo(AppBean<ShareInfo> bean);

    void onOrderDetail(AppBean<OrderDetail> bean);



}
