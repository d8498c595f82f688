/*
 * View callback that receives a page of BizOrder results wrapped in AppBeans.
 */
package com.calsabex.client.ui.fragment.contract;

import com.calsabex.client.callback.BaseView;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.BizOrder;

public interface BizOrderView extends BaseView {
    
    void showBizOrders(AppBeans<BizOrder> appBeans);
}
