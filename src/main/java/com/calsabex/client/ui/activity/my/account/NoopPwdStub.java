package com.calsabex.client.ui.activity.my.account;

import com.calsabex.client.ui.activity.my.contract.ActionApi;

/**
 * ActionApi 接口的空实现
 */
public class NoopPwdStub implements ActionApi {
}
