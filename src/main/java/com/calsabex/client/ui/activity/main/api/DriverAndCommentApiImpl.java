/*
 * Implements DriverAndCommentApi with four requests built through HttpRequest.builder(): posting a
 * comment, shielding a driver, fetching data to prepare a comment, and changing attention on a
 * driver. Each method attaches a SuccessCallback that parses the response with fastjson into an
 * AppBean and forwards it to the caller's DataCallback. Three methods wrap the request setup in
 * try/catch and print the stack trace of any exception thrown while the request is built or sent.
 * Of the Context arguments, only shieldDriver's is used, to show a loading indicator.
 */
package com.calsabex.client.ui.activity.main.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.config.ImSession;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.CommentBean;
import com.calsabex.client.http.HttpRequest;
import com.calsabex.client.http.HttpRequestBuilder;
import com.calsabex.client.callback2.SuccessCallback;
import com.calsabex.client.ui.activity.main.view.DriverAndCommentApi;

import java.util.WeakHashMap;

public class DriverAndCommentApiImpl implements DriverAndCommentApi {
    @Override
    public void addComment(Context context, String orderNo, float overallRating, String appraisalContent, String commentDiaLabelIds, final DataCallback<AppBean> callback) {
        try {
            // Request keys differ from the parameter names: overallRating goes out as score,
            // appraisalContent as content, and commentDiaLabelIds as impressionDictIds. The float
            // is boxed into the Object-valued map.
            WeakHashMap<String, Object> params = new WeakHashMap<>();
            params.put("orderNo", orderNo);
            params.put("score", overallRating);
            params.put("content", appraisalContent);
            params.put("impressionDictIds", commentDiaLabelIds);
            HttpRequestBuilder builder = HttpRequest.builder();
            builder.setUrl("user/comment/addComment")
                    .addParams(params)
                    .setResultListener(new SuccessCallback() {
                        @Override
                        public void onSuccess(String response) {
                            AppBean data = JSON.parseObject(response, new TypeReference<AppBean>() {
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
    public void shieldDriver(Context context, String licenseNo, int type, final DataCallback<AppBean> callback) {
        HttpRequestBuilder builder = HttpRequest.builder();
        // withLoadingIndicator(context) ties a loading indicator to this call. licenseNo is sent
        // under the key driverUserName, and type under opType.
        builder.setUrl("user/driver/shielding")
                .withLoadingIndicator(context)
                .addParam("driverUserName", licenseNo)
                .addParam("opType", type)
                .setResultListener(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        AppBean data = JSON.parseObject(response, new TypeReference<AppBean>() {
                        });
                        callback.onSuccess(data);
                    }
                }).build().post();
    }


    @Override
    public void prepareComment(Context context, String orderNo, final DataCallback<AppBean<CommentBean>> callback) {
        try {
            HttpRequestBuilder builder = HttpRequest.builder();
            builder.setUrl("user/comment/preparedComment").addParam("orderNo", orderNo)
                    .setResultListener(new SuccessCallback() {
                        @Override
                        public void onSuccess(String response) {
                            AppBean<CommentBean> data = JSON.parseObject(response, new TypeReference<AppBean<CommentBean>>() {
                            });
                            // Only beans whose getCode() equals ImSession.SUCCESS_CODE are
                            // forwarded, so a response carrying any other code produces no
                            // callback at all.
                            if (data != null && data.getCode().equals(ImSession.SUCCESS_CODE)) {
                                callback.onSuccess(data);
                            }
                        }
                    }).build().get();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void attentionDriver(String driverUserName, int opType, final DataCallback<AppBean> callback) {
        try {
            HttpRequestBuilder builder = HttpRequest.builder();
            // driverUserName and opType are passed through unchanged as request parameters, the
            // int added directly without conversion.
            builder.setUrl("user/driver/attention").addParam("driverUserName", driverUserName)
                    .addParam("opType", opType)
                    .setResultListener(new SuccessCallback() {
                        @Override
                        public void onSuccess(String response) {
                            AppBean data = JSON.parseObject(response, new TypeReference<AppBean>() {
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
}
