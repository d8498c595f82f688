/*
 * Fetches activity data from the server with HttpRequestBuilder and hands the parsed result to a
 * DataCallback. Each method builds one request and registers a SuccessCallback. That callback
 * parses the JSON body with fastjson into the AppBean type the caller expects, and the method then
 * starts the request. Only a success listener is registered, and a parsed result reaches the
 * caller only when it is non-null.
 */
package com.calsabex.client.ui.activity.other.model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.callback2.SuccessCallback;
import com.calsabex.client.entity.ActivitBean;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.http.HttpRequest;
import com.calsabex.client.http.HttpRequestBuilder;
import com.calsabex.client.ui.activity.other.contract.ActivityApi;

public class ActivityDetailModel implements ActivityApi{

	@Override
	public void loadActivity(Context context,int id,
							 final DataCallback<AppBean<ActivitBean>> callback) {


		HttpRequestBuilder builder = HttpRequest.builder();
		// The id is appended to the path, so id 42 requests user/activity/info/42. The request is
		// sent as a GET with no parameters.
		builder.setUrl("user/activity/info/" + id);
		builder.setResultListener(new SuccessCallback() {

			@Override
			public void onSuccess(String result) {
				// The anonymous TypeReference subclass keeps the full generic type, so fastjson
				// builds an ActivitBean inside the AppBean instead of a plain map.
				AppBean<ActivitBean> response = JSON.parseObject(result,
						new TypeReference<AppBean<ActivitBean>>() {
						});

				if (response != null) {
					callback.onSuccess(response);
				}
			}
		});
		builder.build().get();
	}

	@Override
	public void loadActivities(final DataCallback<AppBean<String>> callback) {


		HttpRequestBuilder builder = HttpRequest.builder();
		builder.setUrl("user/integration/getTongduibaUrl");
		builder.setResultListener(new SuccessCallback() {

			@Override
			public void onSuccess(String result) {
				AppBean<String> response = JSON.parseObject(result,
						new TypeReference<AppBean<String>>() {
						});

				if (response != null) {
					callback.onSuccess(response);
				}
			}
		});
		// Unlike loadActivity, this request is sent as a POST with no parameters, and its body is
		// parsed as an AppBean wrapping a String.
		builder.build().post();
	}

}
