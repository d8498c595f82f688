package com.calsabex.client.ui.activity.my.contract;

/**
 * 标记接口占位
 */
public interface CommissionMarker { }
