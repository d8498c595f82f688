/*
 * Fetches one page of activities for a city through an ActivityView model and passes the reply to
 * the attached ActivityListView. Server errors go to showActivityError with their code and
 * message, and onFailure makes no view call.
 */
package com.calsabex.client.ui.fragment.presenter;

import com.calsabex.client.base.BasePresenter;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.ActivitBean;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.ui.fragment.contract.ActivityListView;
import com.calsabex.client.ui.fragment.contract.ActivityView;
import com.calsabex.client.ui.fragment.contract.DataSource;
import com.calsabex.client.ui.fragment.model.ActivityApiImpl;

/**
 * 活动的Presenter
 */

public class ActivityPresenter extends BasePresenter<ActivityListView> implements DataSource{

    /**
     * Model instance created together with the presenter and used for every request it sends;
     * nothing reassigns it.
     */
    ActivityView  model=new ActivityApiImpl();

    public void loadActivities(int page, int pageSize,String cityName) {
        if (!isViewAttached()) return;
        model.loadActivities(page,pageSize,cityName,new DataCallback<AppBeans<ActivitBean>>() {
            @Override
            public void onSuccess(AppBeans<ActivitBean> appBeans) {

                // The attachment check is repeated for the reply, so a reply arriving after the
                // view has detached is dropped instead of reaching a stale view.
                if (!isViewAttached()) return;
                view.showActivities(appBeans);
            }

            @Override
            public void onFailure(Throwable error) {

            }

            @Override
            public void onError(int errorCode, String msg) {
                if (!isViewAttached()) return;
                view.showActivityError(errorCode,msg);
            }
        });
    }
}
