package com.calsabex.client.ui.activity.my.contract;

/**
 * 结果回调接口占位
 */
public interface ResultCallback { }
