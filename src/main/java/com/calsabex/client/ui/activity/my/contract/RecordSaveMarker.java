package com.calsabex.client.ui.activity.my.contract;

/** 标记接口 */
public interface RecordSaveMarker { }
