/*
 * Loads pages of activities for an ActivityListView through ActivityListModel. loadActivities
 * skips the request when no view is attached. Otherwise it passes the page number, size and city
 * to the model and relays the results: pages go to showActivities, server error codes go to
 * showError, and failures end in an empty handler.
 */
package com.calsabex.client.ui.activity.other.presenter;

import android.content.Context;

import com.calsabex.client.base.BasePresenter;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.ActivitBean;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.ui.activity.other.contract.ActivityListApi;
import com.calsabex.client.ui.activity.other.contract.ActivityListView;
import com.calsabex.client.ui.activity.other.contract.ActivityMarker;
import com.calsabex.client.ui.activity.other.model.ActivityListModel;

public class ActivityListPresenter extends BasePresenter<ActivityListView> implements ActivityMarker{
    Context context;
    ActivityListApi model ;
    public ActivityListPresenter(Context context){
        this.context = context;
        model = new ActivityListModel();
    }
    public void loadActivities(int pageNum,int pageSize,String city){
        if (!isViewAttached()){
            return;
        }
        // Only pageNum changes what is sent; see ActivityListModel for the size and city it
        // actually uses.
        model.loadActivityPage(context,pageNum, pageSize, city, new DataCallback<AppBeans<ActivitBean>>() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                // The view may have been detached while the request was running, so attachment is
                // checked again before showError.
                if (!isViewAttached()){
                    return;
                }
                view.showError(errorCode,errorMessage);
            }

            @Override
            public void onSuccess(AppBeans<ActivitBean> response) {
                view.showActivities(response);
            }

            @Override
            public void onFailure(Throwable e) {

            }
        });

    }
}
