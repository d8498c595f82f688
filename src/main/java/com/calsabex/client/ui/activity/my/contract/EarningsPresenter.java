package com.calsabex.client.ui.activity.my.contract;

/** 推荐收益的 presenter 接口
 */
public interface EarningsPresenter {
    void loadRecommendEarnings(String nick);
}
