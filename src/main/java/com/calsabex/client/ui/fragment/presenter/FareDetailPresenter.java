/*
 * Backs the fare detail screen through a PriceRequester: it loads tag strings for an id,
 * calculates a price from the paid trip values, and checks availability. Every method sends
 * nothing while no view is attached, and the callbacks test view for null instead. Only the price
 * calculation handles errors, hiding the loading indicator on either error path; tag loading and
 * the availability check make no view call on errors.
 */
package com.calsabex.client.ui.fragment.presenter;

import com.calsabex.client.base.BasePresenter;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.PriceDetailDto;
import com.calsabex.client.ui.fragment.contract.PriceRequester;
import com.calsabex.client.ui.fragment.contract.PriceScreenView;
import com.calsabex.client.ui.fragment.contract.Validator;
import com.calsabex.client.ui.fragment.model.LegacyItemPriceApiImpl;

import java.util.List;

/**
 * @description:费用详情的Presenter 
 */

public class FareDetailPresenter extends BasePresenter<PriceScreenView> implements Validator {
    /**
     * A LegacyItemPriceApiImpl instance serves all three requests.
     */
    PriceRequester model=new LegacyItemPriceApiImpl();

    /**
     * The id goes to loadTags, and the resulting list of strings is shown with showTags.
     */
    public void loadFareList(int id) {
        if (!isViewAttached()) return;
        model.loadTags(id, new DataCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> appList) {
                if (view!=null){
                    view.showTags(appList);
                }
            }

            @Override
            public void onFailure(Throwable error) {

            }

            @Override
            public void onError(int errorCode, String msg) {

            }
        });
    }

    /**
     * The pay start and end times, total mileage and duration, creation date and remarks fill the
     * positions that the other price presenters fill with start time, end time, mileage, duration,
     * apply start time and remarks.
     */
    public void loadFareDetail(String id, int serviceId, String cityCode, String payStartTime, String payEndTime, int payTotalMileage, int payTotalDuration, String createDate, String remarks) {
      if (!isViewAttached())  return;
        model.calculatePrice(id, serviceId, cityCode, payStartTime, payEndTime, payTotalMileage, payTotalDuration, createDate, remarks, new DataCallback<AppBean<PriceDetailDto>>() {
            @Override
            public void onSuccess(AppBean<PriceDetailDto> bean) {
                // Unlike CategoryPricePresenter, there is no null test on the bean here, so
                // showPrice receives whatever the model returns.
                if (view!=null) {
                    view.showPrice(bean);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                if (view!=null){
                    // A transport failure or an onError reply hides the loading indicator.
                    view.hideLoading();
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                if (view!=null){
                    view.hideLoading();
                }
            }
        });
    }

    /**
     * name fills the position that CategoryPricePresenter fills with mileage, and the Boolean
     * reply goes to showAvailable unchanged.
     */
    public void checkFare(String cityCode, String name, int id, int page, int pageSize, String address) {
        if (!isViewAttached()) return;
        model.checkAvailable(cityCode, name, id, page, pageSize, address, new DataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean showFragmentBean) {
                if (view!=null){
                    view.showAvailable(showFragmentBean);
                }
            }

            @Override
            public void onFailure(Throwable error) {

            }

            @Override
            public void onError(int errorCode, String msg) {

            }
        });
    }
}
