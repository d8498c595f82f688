package com.calsabex.client.ui.activity.my.contract;

/**
 * 基础回调接口占位
 */
public interface BaseCallback { }
