/*
 * Supports the fare quote screen through a PriceModel backed by ItemPriceApiImpl: tag loading,
 * price calculation from trip details and an availability check. The public methods return early
 * when no view is attached, and the callbacks guard against a null view before each view call.
 * Price calculation is the only flow whose error callbacks touch the view, and they only hide the
 * loading indicator.
 */
package com.calsabex.client.ui.fragment.presenter;

import com.calsabex.client.base.BasePresenter;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.PriceDetailDto;
import com.calsabex.client.ui.fragment.contract.Checker;
import com.calsabex.client.ui.fragment.contract.PriceModel;
import com.calsabex.client.ui.fragment.contract.PriceView;
import com.calsabex.client.ui.fragment.model.ItemPriceApiImpl;

import java.util.List;

/**
 * 报价查询的Presenter
 */

public class FareQuotePresenter extends BasePresenter<PriceView> implements Checker {

    /**
     * One ItemPriceApiImpl instance is shared by all three methods.
     */
    PriceModel model = new ItemPriceApiImpl();

    /**
     * The request made is loadTags for the given id; its list of strings goes to showTags.
     */
    public void loadCityList(int id) {
        if (!isViewAttached()) return;
        model.loadTags(id, new DataCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> appList) {
                if (view != null) {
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

    public void loadPriceDetail(String driverId, int serviceId, String cityCode, String startTime, String endTime, int mileage, int totalDuration, String applyStartTime, String remarks) {
        if (!isViewAttached()) return;
        // Arguments pass straight through in the same order as in
        // CategoryPricePresenter.loadCategoryPrice, and the AppBean reply is given to showPrice
        // without a null test on the bean.
        model.calculatePrice(driverId, serviceId, cityCode, startTime, endTime, mileage, totalDuration, applyStartTime, remarks, new DataCallback<AppBean<PriceDetailDto>>() {
            @Override
            public void onSuccess(AppBean<PriceDetailDto> bean) {
                if (view!=null){
                    view.showPrice(bean);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                if (view!=null){
                    // On a transport failure only the loading indicator is hidden. onError hides
                    // it as well.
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
     * mileage arrives as a String, and id takes the position that CategoryPricePresenter gives to
     * serviceId; page and pageSize go along with the query, and the Boolean reply goes to
     * showAvailable.
     */
    public void checkQuote(String cityCode, String mileage, int id, int page, int pageSize, String address) {
        if (!isViewAttached()) return;
        model.checkAvailable(cityCode, mileage, id, page, pageSize, address, new DataCallback<Boolean>() {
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
