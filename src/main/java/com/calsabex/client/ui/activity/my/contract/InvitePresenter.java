package com.calsabex.client.ui.activity.my.contract;

/** 邀请记录的 presenter 接口
 */
public interface InvitePresenter {
    void loadInvite(int sn);
}
