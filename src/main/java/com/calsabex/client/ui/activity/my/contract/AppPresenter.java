/*
 * Presenter interface with two calls, taking an int type and plain strings.
 */
package com.calsabex.client.ui.activity.my.contract;

/** 更换手机号的 presenter 接口
 */
public interface AppPresenter {
    void checkVersion(int type, String metadata, String app_no);

    void loadAppDetail(String code);
}
