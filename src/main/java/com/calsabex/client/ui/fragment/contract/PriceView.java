/*
 * Callbacks a pricing screen implements to receive availability, category tags and price detail,
 * plus a hideLoading call that ends its loading state.
 */
package com.calsabex.client.ui.fragment.contract;

import com.calsabex.client.callback.BaseView;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.PriceDetailDto;

import java.util.List;

/**
 * 车型价格相关视图回调接口
 */
public interface PriceView extends BaseView {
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
