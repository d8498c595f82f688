/*
 * Implements ShareApi with three stateless POST calls about an existing order, each keyed by
 * orderNo: opening a share reward, updating the order status and loading the order's details. Each
 * method builds a request with HttpRequest.builder(), parses the JSON reply with fastjson into an
 * AppBean, and passes it to the DataCallback from the success listener. No failure or error-code
 * listener is registered, so callers only hear about replies that arrive.
 */
package com.calsabex.client.ui.activity.main.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.callback2.SuccessCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.OrderDetail;
import com.calsabex.client.entity.ShareInfo;
import com.calsabex.client.http.HttpRequest;
import com.calsabex.client.http.HttpRequestBuilder;
import com.calsabex.client.ui.activity.main.view.ShareApi;

public class OrderStatusApiImpl implements ShareApi
{

    @Override
    public void getShareInfo(Context context, String orderNo, final DataCallback<AppBean<ShareInfo>> callback)
    {
        HttpRequestBuilder builder = HttpRequest.builder();
        builder.setUrl("user/bizOrder/openRedEnvelope");
        builder.withLoadingIndicator(context);
        builder.addParam("orderNo", orderNo);
        builder.setResultListener(new SuccessCallback()
        {
            @Override
            public void onSuccess(String result) {
                AppBean appBean  = JSON.parseObject(result, new TypeReference<AppBean<ShareInfo>>(){});
                // Unlike the other methods here, the reply must also report isSuccess(), so an
                // unsuccessful share result is dropped silently.
                if (appBean != null && appBean.isSuccess()){
                    callback.onSuccess(appBean);
                }
            }
        });
        builder.build().post();
    }

    /**
     * 更新订单状态
     *
     */
    @Override
    public void submitOrderAction( final String orderNo, int status, int orderType, int bizModuleId,
        int returnDepotType, final DataCallback<AppBean> callback)
    {
        // The keys differ from the argument names: orderType is sent as backFromAddr, bizModuleId
        // as shareStatus and returnDepotType as shareMode. Any exception thrown while building or
        // posting is printed and swallowed, and the callback is left uncalled.
        try
        {
            HttpRequestBuilder builder = HttpRequest.builder();
            builder.setUrl("user/bizOrder/updateOrderStatus");
            builder.addParam("orderNo", orderNo);
            builder.addParam("status", status);
            builder.addParam("backFromAddr",orderType);
            builder.addParam("shareStatus",bizModuleId);
            builder.addParam("shareMode",returnDepotType);
            builder.setResultListener(new SuccessCallback()
            {
                @Override
                public void onSuccess(String result)
                {
                    AppBean orderStatus = JSON.parseObject(result, new TypeReference<AppBean>()
                    {
                    });
                    // There is no null check here, so the callback receives null when the reply
                    // does not parse to an object and must handle that case.
                    callback.onSuccess(orderStatus);
                }
            });

            builder.build().post();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the order detail by orderNo. A null parse result is dropped, and exceptions thrown
     * while building are only printed.
     */
    @Override
    public void getOrderDetail(String orderNo, final DataCallback<AppBean<OrderDetail>> callback) {
        try
        {
            HttpRequestBuilder builder = HttpRequest.builder();
            builder.setUrl("user/bizOrder/detail");
            builder.addParam("orderNo", orderNo);
            builder.setResultListener(new SuccessCallback() {
                @Override
                public void onSuccess(String result)
                {
                    AppBean orderInfoByApp = JSON.parseObject(result, new TypeReference<AppBean<OrderDetail>>() {
                    });
                    if (orderInfoByApp != null) {
                        callback.onSuccess(orderInfoByApp);
                    }
                }
            });
            builder.build().post();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
