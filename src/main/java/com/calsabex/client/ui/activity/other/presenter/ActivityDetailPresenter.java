/*
 * Connects an ActivityCallbackView to ActivityDetailModel. Each public method returns at once when
 * no view is attached. Otherwise it asks the model for data and, on success, passes the AppBean to
 * the view. The model is created in the constructor, and the stored Context is handed to
 * loadActivity. The error and failure handlers have empty bodies, so only successful loads reach
 * the view.
 */
package com.calsabex.client.ui.activity.other.presenter;

import android.content.Context;

import com.calsabex.client.base.BasePresenter;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.ActivitBean;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.ui.activity.other.contract.ActivityApi;
import com.calsabex.client.ui.activity.other.contract.ActivityCallbackMarker;
import com.calsabex.client.ui.activity.other.contract.ActivityCallbackView;
import com.calsabex.client.ui.activity.other.model.ActivityDetailModel;

public class ActivityDetailPresenter extends BasePresenter<ActivityCallbackView> implements ActivityCallbackMarker {
    Context context;
    ActivityApi model ;
    /**
     * The Context is stored for later model calls, and the model is fixed to ActivityDetailModel
     * here.
     */
    public ActivityDetailPresenter(Context context){
        this.context = context;
        model = new ActivityDetailModel();
    }
    public void loadActivity(int id){
        // Attachment is checked before the request, so a presenter without a view starts no
        // network call.
        if (!isViewAttached()){
            return;
        }
        model.loadActivity(context,id, new DataCallback<AppBean<ActivitBean>>() {
            @Override
            public void onError(int errorCode, String errorMessage) {

            }

            @Override
            public void onSuccess(AppBean<ActivitBean> response) {
                view.onActivityLoaded(response);
            }

            @Override
            public void onFailure(Throwable e) {

            }
        });

    }

    public void loadTongduibaUrl(){
        if (!isViewAttached()){
            return;
        }
        // The model's loadActivities posts to user/integration/getTongduibaUrl, and the returned
        // AppBean of String goes to onStringLoaded.
        model.loadActivities(new DataCallback<AppBean<String>>() {
            @Override
            public void onError(int errorCode, String errorMessage) {

            }

            @Override
            public void onSuccess(AppBean<String> response) {
                view.onStringLoaded(response);
            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }
}
