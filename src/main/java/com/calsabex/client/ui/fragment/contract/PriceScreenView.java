/*
 * View callbacks for a pricing screen: availability, the category's tag list, price detail and
 * hiding the loading state, with the same methods as PriceView.
 */
package com.calsabex.client.ui.fragment.contract;

import com.calsabex.client.callback.BaseView;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.PriceDetailDto;

import java.util.List;

public interface PriceScreenView extends BaseView {
    void showAvailable(Boolean result);

    void showTags(List<String> tags);

    void hideLoading();

    /**
     * 显示车型价格
     *
     * @param dto 车型价格
     */
    void showPrice(AppBean<PriceDetailDto> dto);

}
