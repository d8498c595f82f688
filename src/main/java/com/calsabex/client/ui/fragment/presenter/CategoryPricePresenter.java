/*
 * Serves the category price screen through a CategoryModel: loading a category, calculating a
 * price from trip details, checking availability, and reading a settings string. Each public
 * method sends nothing unless a view is attached, but the callbacks test view for null instead of
 * calling isViewAttached. Only the price calculation reacts to errors, by hiding the loading
 * indicator; the other three flows make no view call on onError or onFailure.
 */
package com.calsabex.client.ui.fragment.presenter;

import com.calsabex.client.base.BasePresenter;
import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.CategoryBean;
import com.calsabex.client.entity.PriceDetailDto;
import com.calsabex.client.ui.fragment.contract.CategoryModel;
import com.calsabex.client.ui.fragment.contract.CategoryView;
import com.calsabex.client.ui.fragment.contract.Scheduler;
import com.calsabex.client.ui.fragment.model.SpecialCarApiImpl;

/**
 * 分类价格页面的Presenter
 */

public class CategoryPricePresenter extends BasePresenter<CategoryView> implements Scheduler{

    /**
     * One SpecialCarApiImpl instance backs all four requests.
     */
    CategoryModel model=new SpecialCarApiImpl();

    public void loadCategory(String remarks, int id, String address) {
        if (!isViewAttached()) return;
        model.loadCategory(remarks, id, address, new DataCallback<AppBean<CategoryBean>>() {
            @Override
            public void onSuccess(AppBean<CategoryBean> bean) {
                if (view!=null){
                    view.showCategory(bean);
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
     * The nine trip values are passed unchanged and in the same order to calculatePrice: driver
     * id, service id, city code, start and end times, mileage, total duration, apply start time
     * and remarks.
     */
    public void loadCategoryPrice(String driverId, int serviceId, String cityCode, String startTime, String endTime, int mileage, int totalDuration, String applyStartTime, String remarks) {
        if (!isViewAttached()) return;
        model.calculatePrice(driverId, serviceId, cityCode, startTime, endTime, mileage, totalDuration, applyStartTime, remarks, new DataCallback<AppBean<PriceDetailDto>>() {
            @Override
            public void onSuccess(AppBean<PriceDetailDto> bean) {
                if (view==null){
                    return;
                }
                // A null reply body is skipped, so showPrice is never called with null from this
                // presenter.
                if (bean != null) {
                    view.showPrice(bean);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                if (view!=null){
                    // Transport failures hide the loading indicator, and so do server errors in onError.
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

    public void checkCategoryPrice(String cityCode, String mileage, int serviceId, int page, int pageSize, String address) {
       if (!isViewAttached()) return;
        // mileage is a String here, unlike the int given to calculatePrice; the Boolean reply is
        // handed to showAvailable as it arrives.
        model.checkAvailable(cityCode, mileage, serviceId, page, pageSize, address, new DataCallback<Boolean>() {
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

    public void loadCategoryName() {
        if (!isViewAttached()) return;
        // The settings string fetched here is shown through view.showError, and a null string is
        // skipped.
        model.loadSettings(new DataCallback<String>() {
            @Override
            public void onSuccess(String name) {
                if (view==null){
                    return;
                }
                if (name != null) {
                    view.showError(name);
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
