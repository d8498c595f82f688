/*
 * Two calls an implementing presenter provides, each taking strings and returning nothing.
 */
package com.calsabex.client.ui.activity.my.contract;

/** 重置密码的 presenter 接口
 */
public interface CardPresenter {
    void loadCardDetail(String identityCon, String membId);

    void submitCard(String mobile, String verifyCode, String confirmation);
}
