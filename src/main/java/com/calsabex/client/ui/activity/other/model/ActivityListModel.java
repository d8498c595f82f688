/*
 * Requests one page of activities for the city held in PrefsHelper and routes the outcome to a
 * DataCallback. The builder gets the endpoint, the page parameters and three listeners before
 * post() starts the request. Parsed results go to onSuccess, server error codes go to onError, and
 * thrown failures go to onFailure.
 */
package com.calsabex.client.ui.activity.other.model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.callback2.ErrorCodeCallback;
import com.calsabex.client.callback2.FailureCallback;
import com.calsabex.client.callback2.SuccessCallback;
import com.calsabex.client.entity.ActivitBean;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.http.HttpRequest;
import com.calsabex.client.http.HttpRequestBuilder;
import com.calsabex.client.ui.activity.other.contract.ActivityListApi;
import com.calsabex.client.util.PrefsHelper;

public class ActivityListModel implements ActivityListApi{


	@Override
	public void loadActivityPage(Context context, int pageNum, int pageSize,
								 String city,final DataCallback<AppBeans<ActivitBean>> callback) {


		HttpRequestBuilder builder = HttpRequest.builder();
		builder.setUrl("user/activity/listActivities");
		builder.addParam("pageNum", pageNum);
		// the page size is fixed; the pageSize and city arguments are not sent
		builder.addParam("pageSize", 12);
		// The city is read from PrefsHelper each time a page is requested, so a changed setting
		// takes effect on the next page load.
		builder.addParam("city", PrefsHelper.getMarketingCity());
		builder.setResultListener(new SuccessCallback() {

			@Override
			public void onSuccess(String result) {
				// fastjson parses the body into an AppBeans of ActivitBean. A null result is
				// dropped without calling any callback method.
				AppBeans<ActivitBean> beans = JSON.parseObject(result,
						new TypeReference<AppBeans<ActivitBean>>() {
						});
				if (null != beans) {
					callback.onSuccess(beans);
				}

			}
		});
		builder.setCallback(new ErrorCodeCallback() {

			@Override
			public void onErrorCode(int errorCode, String errorMessage) {
				callback.onError(errorCode, errorMessage);

			}

		});
		// This FailureCallback is registered through setProgressListener and forwards the
		// Throwable unchanged to callback.onFailure.
		builder.setProgressListener(new FailureCallback() {

			@Override
			public void onFailure(Throwable e) {
				callback.onFailure(e);

			}
		});
		builder.build().post();
	}

}
