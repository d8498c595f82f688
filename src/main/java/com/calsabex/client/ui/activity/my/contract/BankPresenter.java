/*
 * Four calls an implementing presenter provides; each takes strings and returns nothing through
 * this interface.
 */
package com.calsabex.client.ui.activity.my.contract;

/** 注册的 presenter 接口
 */
public interface BankPresenter {
    void loadBankInfo(String code);

    void verifyCode(String phoneNumber, String taxpayerName);

    void submitBank(String taxpayerId, String carNumber, String cusOrderId);

    void loadBankDetail(String code);
}
