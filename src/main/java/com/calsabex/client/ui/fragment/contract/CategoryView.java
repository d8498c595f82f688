/*
 * Callbacks for the category pricing screen: availability, category data, price detail and error
 * text, plus a call that hides the loading state.
 */
package com.calsabex.client.ui.fragment.contract;

import com.calsabex.client.callback.BaseView;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.CategoryBean;
import com.calsabex.client.entity.PriceDetailDto;

/**
 * 车型价格相关视图回调接口
 */
public interface CategoryView extends BaseView {
    void showAvailable(Boolean result);

    void hideLoading();

    void showError(String error);

    void showCategory(AppBean<CategoryBean> dto);

    /**
     * 显示车型价格
     *
     * @param dto 车型价格
     */
    void showPrice(AppBean<PriceDetailDto> dto);
}
