/*
 * Loads one page of itineraries through an ItineraryListApiImpl model and shows it on the attached
 * ItineraryListView. The page and row count are forwarded to the model as given. The success
 * callback delivers the whole AppBeans wrapper to the view.
 */
package com.calsabex.client.ui.activity.order.presenter;

import android.content.Context;

import com.calsabex.client.base.BasePresenter;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.ItineraryBean;
import com.calsabex.client.ui.activity.order.api.ItineraryListMarker;
import com.calsabex.client.ui.activity.order.api.ItineraryListApi;
import com.calsabex.client.ui.activity.order.api.ItineraryListView;
import com.calsabex.client.ui.activity.order.impl.ItineraryListApiImpl;

public class ItineraryPresenter extends BasePresenter<ItineraryListView> implements ItineraryListMarker {
    Context context;
    ItineraryListApi model;

    public ItineraryPresenter(Context ctx) {
        context = ctx;
        model = new ItineraryListApiImpl();
    }

    /**
     * Neither value is checked here: for example, page 2 with 10 rows reaches getItineraryList as
     * exactly 2 and 10.
     */
    public void loadItineraries(int page, int rows) {
        // A call made while no view is attached sends no request at all.
        if (!isViewAttached()) return;
        model.getItineraryList(context, page, rows, new DataCallback<AppBeans<ItineraryBean>>() {
            @Override
            public void onSuccess(AppBeans<ItineraryBean> list) {
                view.showItineraries(list);
            }

            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });
    }
}
