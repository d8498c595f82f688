package com.calsabex.client.ui.activity.my.account;

import com.calsabex.client.ui.activity.my.contract.DetailBaseApi;

/**
 * DetailBaseApi 接口的空实现
 */
public class NoopAccountStub implements DetailBaseApi {
}
