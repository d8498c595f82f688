/*
 * Implements UserCenterApi: each method builds one request with HttpRequest.builder(), handles the
 * raw response string in a SuccessCallback, and hands the result to the caller's DataCallback.
 * Most responses are parsed with fastjson into an AppBean or AppBeans of the expected payload,
 * while getUserInfo passes the raw string through unparsed. Every request is sent with post()
 * except getUserInfo, which uses get() and puts the current ImSession user id in the path.
 * uploadPosition, listNotices and getUserInfo catch and print any exception thrown while the
 * request is built or sent.
 */
package com.calsabex.client.ui.activity.main.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.config.ImSession;
import com.calsabex.client.entity.AccountCloseDetail;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.NoticeEntity;
import com.calsabex.client.entity.PreOrderBean;
import com.calsabex.client.entity.RedBagAndOrderBean;
import com.calsabex.client.entity.SystemNoticeInfo;
import com.calsabex.client.http.HttpRequest;
import com.calsabex.client.http.HttpRequestBuilder;
import com.calsabex.client.callback2.SuccessCallback;
import com.calsabex.client.ui.activity.main.view.UserCenterApi;

import java.util.WeakHashMap;

public class UserCenterApiImpl implements UserCenterApi {

    @Override
    public void uploadPosition(double latitude, double longitude, final DataCallback<AppBean> callback) {
        try {
            WeakHashMap<String, Object> params = new WeakHashMap<>();
            // opType is fixed at 2 for every upload, and the coordinates go out under the keys lng
            // and lat, so keep longitude and latitude paired with the right keys when editing.
            params.put("opType", 2);
            params.put("lng", longitude);
            params.put("lat", latitude);
            HttpRequestBuilder builder = HttpRequest.builder();
            builder.setUrl("user/user/uploadPos")
                    .addParams(params)
                    .setResultListener(new SuccessCallback() {
                        @Override
                        public void onSuccess(String response) {
                            AppBean data = JSON.parseObject(response, new TypeReference<AppBean>() {
                            });
                            // isSuccess() gates the callback, so a parsed bean reporting failure
                            // is dropped silently rather than passed on.
                            if (data != null && data.isSuccess()) {
                                callback.onSuccess(data);
                            }
                        }
                    }).build().post();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getTongduibaUrl(final DataCallback<AppBean<String>> callback) {
        HttpRequestBuilder builder = HttpRequest.builder();
        // Same endpoint and handling as CouponApiImpl.getTongduibaUrl: a parameterless post whose
        // parsed AppBean<String> is forwarded when it is not null.
        builder.setUrl("user/integration/getTongduibaUrl").setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                AppBean<String> data = JSON.parseObject(response, new TypeReference<AppBean<String>>() {
                });
                if (data != null) {
                    callback.onSuccess(data);
                }
            }
        }).build().post();
    }

    @Override
    public void listNotices(String cityCode, final DataCallback<AppBeans<NoticeEntity>> callback) {
        try {
            HttpRequestBuilder builder = HttpRequest.builder();
            // The cityCode argument is sent under the key city.
            builder.setUrl("user/notice/listNotice").addParam("city", cityCode)
                    .setResultListener(new SuccessCallback() {
                        @Override
                        public void onSuccess(String response) {
                            // AppBeans is used here instead of AppBean, matching the
                            // AppBeans<NoticeEntity> callback type declared in UserCenterApi.
                            AppBeans<NoticeEntity> data = JSON.parseObject(response, new TypeReference<AppBeans<NoticeEntity>>() {
                            });
                            if (data != null) {
                                callback.onSuccess(data);
                            }
                        }
                    }).build().post();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getUserInfo(final DataCallback<String> callback) {
        try {
            HttpRequestBuilder builder = HttpRequest.builder();
            // The user id is read from ImSession when this method runs and appended to the path,
            // so the request carries whatever getUserId returns at that moment.
            builder.setUrl("user/userCenter/info/" + ImSession.getUserId())
                    .setResultListener(new SuccessCallback() {
                        @Override
                        public void onSuccess(String response) {
                            // No parsing happens here; a non-null response string goes to the
                            // callback unchanged, which is why this callback is typed
                            // DataCallback<String>.
                            if (response != null) {
                                callback.onSuccess(response);
                            }
                        }
                    }).build().get();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void discardPreOrder(String orderNo, final DataCallback<AppBean<String>> callback) {
        HttpRequestBuilder builder = HttpRequest.builder();
        // orderNo is the only parameter sent.
        builder.setUrl("user/preBizOrder/discardPreOrder").addParam("orderNo", orderNo)
                .setResultListener(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // The response is parsed as a raw AppBean and handed to a callback
                        // declared for AppBean<String>; the raw type lets this compile without a
                        // cast.
                        AppBean data = JSON.parseObject(response, new TypeReference<AppBean>() {
                        });
                        if (data != null) {
                            callback.onSuccess(data);
                        }
                    }
                }).build().post();
    }

    @Override
    public void getPendingOrder(final DataCallback<AppBean<RedBagAndOrderBean>> callback) {
        HttpRequestBuilder builder = HttpRequest.builder();
        builder.setUrl("user/bizOrder/pending").setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                AppBean<RedBagAndOrderBean> data = JSON.parseObject(response, new TypeReference<AppBean<RedBagAndOrderBean>>() {
                });
                callback.onSuccess(data);
            }
        }).build().post();
    }

    @Override
    public void getAccountDetail(final DataCallback<AppBean<AccountCloseDetail>> callback) {
        HttpRequestBuilder builder = HttpRequest.builder();
        // Posts with no parameters; the payload is parsed as AccountCloseDetail and forwarded if
        // the parse result is not null.
        builder.setUrl("user/user/titleDetail").setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                AppBean<AccountCloseDetail> data = JSON.parseObject(response, new TypeReference<AppBean<AccountCloseDetail>>() {
                });
                if (data != null) {
                    callback.onSuccess(data);
                }
            }
        }).build().post();
    }

    @Override
    public void getSystemMessage(final DataCallback<AppBean<SystemNoticeInfo>> callback) {
        HttpRequestBuilder builder = HttpRequest.builder();
        // Sends no parameters; the parsed AppBean<SystemNoticeInfo> reaches the callback whenever
        // it is not null, whatever code it carries.
        builder.setUrl("user/appMessage/systemMessage")
                .setResultListener(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        AppBean<SystemNoticeInfo> data = JSON.parseObject(response, new TypeReference<AppBean<SystemNoticeInfo>>() {
                        });
                        if (data != null) {
                            callback.onSuccess(data);
                        }
                    }
                }).build()
                .post();
    }

    @Override
    public void getWaitPayPreOrder(final DataCallback<AppBean<PreOrderBean>> callback) {
        HttpRequestBuilder builder = HttpRequest.builder();
        // Sends no parameters and forwards the parsed AppBean<PreOrderBean> without checking its
        // code or success flag.
        builder.setUrl("user/preBizOrder/waitPayPreOrder")
                .setResultListener(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        AppBean<PreOrderBean> data = JSON.parseObject(response, new TypeReference<AppBean<PreOrderBean>>() {
                        });
                        if (data != null) {
                            callback.onSuccess(data);
                        }
                    }
                }).build()
                .post();
    }
}
