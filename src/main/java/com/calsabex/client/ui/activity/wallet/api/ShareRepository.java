/*
 * Loads app share info and reports an order share, both by POST with no loading indicator and with
 * only a success listener, so error codes and transport failures never reach the caller.
 */
package com.calsabex.client.ui.activity.wallet.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.ShareInfo;
import com.calsabex.client.http.HttpRequest;
import com.calsabex.client.http.HttpRequestBuilder;
import com.calsabex.client.callback2.SuccessCallback;
import com.calsabex.client.ui.activity.wallet.contract.ShareApi;

public class ShareRepository implements ShareApi {
    @Override
    public void loadShareInfo(DataCallback<ShareInfo> callback) {
        HttpRequestBuilder builder = HttpRequest.builder();
        builder.setUrl("user/common/appShare/Info");
        builder.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                AppBean<ShareInfo> shareInfoAppBean = JSON.parseObject(result, new TypeReference<AppBean<ShareInfo>>() {});
                // Only the unwrapped ShareInfo goes out, and only when the success flag is set and
                // content is present; otherwise no callback fires.
                if (shareInfoAppBean.isSuccess() && shareInfoAppBean.getContent() != null){
                    ShareInfo shareInfo = shareInfoAppBean.getContent();
                    callback.onSuccess(shareInfo);
                }
            }
        }).build().post();
    }

    @Override
    public void requestShare(String orderNo, int mode, DataCallback<AppBean> callback) {
        HttpRequestBuilder builder = HttpRequest.builder();
        builder.setUrl("user/bizOrder/orderShare");
        // The orderNo argument is sent under the name shareId, and mode under shareMode.
        builder.addParam("shareId", orderNo);
        builder.addParam("shareMode", mode);
        builder.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                AppBean appBean = JSON.parseObject(result, new TypeReference<AppBean>() {
                });
                // The parsed bean goes to onSuccess with no null or success-flag check.
                callback.onSuccess(appBean);
            }
        }).build().post();
    }
}
